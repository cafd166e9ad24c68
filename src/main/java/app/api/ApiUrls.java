/*
 * Builds the HTTP addresses the app calls and wraps each one in a request object. Host names come
 * from PlugFacade and the site type from PlugRegistry, and device and version details feed a
 * shared query string. Each nested request class calls super(cb) and then sets three inherited
 * fields: url, cls (the bean class the response maps to) and needCache. Every URL is computed
 * once, in the constructor. A request built before the host or site type changes keeps its old
 * address.
 */
package app.api;

import android.content.res.Resources;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.ListBean;

import java.net.URLEncoder;

import app.util.AppContext;
import app.plugin.PlugFacade;
import app.plugin.PlugRegistry;
import app.util.VersionInfo;
import app.util.DeviceInfo;
import org.mivalor.comment.net.callback.ResponseCallback;
import org.mivalor.comment.net.bean.Wf_ClientBean;

/**
 * The private and public builders end their URLs with "/", so callers append relative paths with
 * no leading slash, as in publicUrl("h5") + "guide.htm".
 */
public class ApiUrls {
    public static String loginVersionUrl(String str) {
        // Unlike the other endpoints, this one uses the login host and sends the version value
        // passed by the caller as the v parameter, rather than the local VersionInfo value.
        return "http://login." + PlugFacade.getLoginHost() + "/api_Client/version?v=" + str + "&source=android&sitetype=" + PlugRegistry.getInstance().getSiteType();
    }

    public static String helpUrl() {
        return publicUrl("h5") + "about/help.htm";
    }

    public static String guideUrl() {
        return publicUrl("h5") + "guide.htm";
    }

    public static String guardHelpUrl() {
        // The host is fixed here, so neither PlugFacade nor the site type affects this address.
        return "http://m.novelsite.example/about/guardhelp.htm";
    }

    public static String serviceRuleUrl() {
        return publicUrl("h5") + "list/clientdefault/servicerule";
    }

    public static String strategyRuleUrl() {
        return publicUrl("h5") + "list/clientdefault/strategyrule";
    }

    public static String buildSiteTypeQuery() {
        // This fragment is reused at the end of the common query and on its own by
        // MonthlyTicketTop50Request.
        return "sitetype=" + PlugRegistry.getInstance().getSiteType();
    }

    public static String buildCommonQuery () {
        // The string has no leading "?" and no trailing "&", so callers add the separator
        // themselves. The same version value is sent twice, under v and under version. The channel
        // is read through the application context, so AppContext must already hold a context when
        // this runs.
        return "imei=" + DeviceInfo.getImei() +"&v=" + VersionInfo.getVersion() + "&version=" + VersionInfo.getVersion() + "&channel=" + VersionInfo.getChannel(AppContext.getContext()) + "&source=android&" + buildSiteTypeQuery();
    }

    /**
     * This method and publicUrl, siteTypeQuery and commonQuery only delegate to the build methods,
     * so the two names always give the same result.
     */
    public static String privateUrl(String controller) {
        return buildPrivateUrl(controller);
    }

    public static String publicUrl(String controller) {
        return buildPublicUrl(controller);
    }

    public static String siteTypeQuery(){return buildSiteTypeQuery();}

    public static String commonQuery(){return buildCommonQuery();}

    public static String buildPrivateUrl(String controller) {
        return "http://private.client.".format("http://private.client.%s/%s/%s/", new Object[]{PlugFacade.getClientHost() + "/v1708", controller, PlugRegistry.getInstance().getSiteType()});
    }

    public static String buildPublicUrl(String controller) {
        // This has the same shape as buildPrivateUrl but uses the public.client prefix. Both end
        // with "/" before the caller's path.
        return "http://public.client.".format("http://public.client.%s/%s/%s/", new Object[]{PlugFacade.getClientHost() + "/v1708", controller, PlugRegistry.getInstance().getSiteType()});
    }

    public static class AdCodeRequest extends Wf_ClientBean<ListBean.ADCodeBean> {
        public AdCodeRequest(ResponseCallback cb){
            super(cb);
            // The common query follows "?" directly, because the private URL ends in "/" and the
            // endpoint name comes before the query.
            url = privateUrl("login") + "getadbaseinfo?" + commonQuery();
            cls = ListBean.ADCodeBean.class;
            needCache = false;
        }
    }
    public static class TuiJianRequest extends Wf_ClientBean<ListBean.TuiJianClient> {
        public TuiJianRequest(ResponseCallback cb,String type){
            super(cb);
            // type is placed unencoded between the path and the common query, joined with "&".
            url = privateUrl("login") + "getTuiJianActivity?type="+type+"&" +commonQuery();
            cls = ListBean.TuiJianClient.class;
            needCache = false;
        }
    }
    public static class VoucherStatusRequest extends Wf_ClientBean<ListBean.GetActionStatus> {
        public VoucherStatusRequest(ResponseCallback cb){
            super(cb);
            url = privateUrl("login") + "getvoucheractivestatus?" + commonQuery();
            cls = ListBean.GetActionStatus.class;
            needCache = false;
        }
    }
    public static class RedPacketRequest extends Wf_ClientBean<ListBean.RedData> {
        public RedPacketRequest(ResponseCallback cb){
            super(cb);
            url = privateUrl("novel") + "getredpackitem?" + commonQuery();
            cls = ListBean.RedData.class;
            needCache = false;
        }
    }
    public static class SignRuleRequest extends Wf_ClientBean<ListBean.SignRule> {
        public SignRuleRequest(ResponseCallback cb){
            super(cb);
            // No query string is added, so the server sees neither device nor site-type parameters
            // beyond the site type already in the path.
            url = publicUrl("h5") + "list/clientdefault/signdesc";
            cls = ListBean.SignRule.class;
            needCache = false;
        }
    }
    public static class FeedAndPersonRequest extends Wf_ClientBean<ListBean.GetFeedAndPerson> {
        public FeedAndPersonRequest(ResponseCallback cb){
            super(cb);
            url = publicUrl("h5") + "list/clientdefault/fuli?" + commonQuery();
            cls = ListBean.GetFeedAndPerson.class;
            needCache = false;
        }
    }
    public static class PersonalDescRequest extends Wf_ClientBean<ListBean.GetPersonalDesc> {
        public PersonalDescRequest(ResponseCallback cb){
            super(cb);
            url = publicUrl("h5") + "list/clientdefault/personal";
            cls = ListBean.GetPersonalDesc.class;
            needCache = false;
        }
    }
    public static class LogoutDescRequest extends Wf_ClientBean<ListBean.GetLogoutDesc> {
        public LogoutDescRequest(ResponseCallback cb){
            super(cb);
            url = publicUrl("h5") + "list/clientdefault/logoutdesc";
            cls = ListBean.GetLogoutDesc.class;
            needCache = false;
        }
    }
    public static class PrivacyVersionRequest extends Wf_ClientBean<ListBean.GetYinsiVersion> {
        public PrivacyVersionRequest(ResponseCallback cb){
            super(cb);
            url = publicUrl("h5") + "list/clientdefault/strategyversion";
            cls = ListBean.GetYinsiVersion.class;
            needCache = false;
        }
    }
    public static class GivePointDescRequest extends Wf_ClientBean<ListBean.GetFenquanEx> {
        public GivePointDescRequest(ResponseCallback cb){
            super(cb);
            url = publicUrl("h5") + "list/clientdefault/givepointdesc?" + commonQuery();
            cls = ListBean.GetFenquanEx.class;
            needCache = false;
        }
    }
    public static class CommentSingleRequest extends Wf_ClientBean<ListBean.CommentSingle> {
        public CommentSingleRequest(String novelId, String cmtId,ResponseCallback cb){
            super(cb);
            // This uses a fixed comment host instead of the client builders, so the site type and
            // common query never appear in this URL.
            url  ="http://pl.novelsite.example/api_client/getcommentbycmtid?novelid=" + novelId + "&cmtid=" + cmtId;
            cls = ListBean.CommentSingle.class;
            needCache = false;
        }
    }
    public static class BookResultRequest extends Wf_ClientBean<ListBean.BookResult> {
        public BookResultRequest(ResponseCallback cb,String parameter){
            super(cb);
            // parameter is appended right after the trailing slash, so it must carry any further
            // path and query itself.
            url = publicUrl("novel") + parameter;
            cls = ListBean.BookResult.class;
            needCache = false;
        }
    }
    public static class PublicPathRequest extends Wf_ClientBean<ListBean.BookHomeList> {
        public PublicPathRequest(ResponseCallback cb,String parameter){
            super(cb);
            // The first path segment is the controller, the remaining segments are appended after the site type
            String [] mp = parameter.split("/");
            // Example: "book/12/list" splits into ["book","12","list"], giving str "book" and
            // query "/12/list", so the URL ends ".../v1708/book/<siteType>/12/list". String.split
            // drops trailing empty segments. A leading "/" or an empty parameter leaves mp[0]
            // empty, which produces an empty controller segment.
            String str = mp[0];
            String query = "";
            for(int i=1;i<mp.length;i++){
                query += "/"+mp[i];
            }
            // Unlike buildPublicUrl, this pattern has no trailing slash, because each appended
            // segment already starts with "/". With a single segment, query is empty and the URL
            // ends at the site type.
            url = "http://public.client.".format("http://public.client.%s/%s/%s", new Object[]{PlugFacade.getClientHost() + "/v1708", str, PlugRegistry.getInstance().getSiteType()}) + query;
            cls = ListBean.BookHomeList.class;
            needCache = false;
        }
    }
    public static class GaofenBookListRequest extends Wf_ClientBean<ListBean.BookList> {
        public GaofenBookListRequest(int order,int page,ResponseCallback cb){
            super(cb);
            // Only the ordering and page are sent. The common device and version query is not
            // added to this endpoint.
            url = privateUrl("novel") + "getgaofennovellist?ordertype=" + order + "&page="+page;
            cls = ListBean.BookList.class;
            needCache = false;
        }
    }
    public static class TopRankRequest extends Wf_ClientBean<ListBean.BookHomeList> {
        public TopRankRequest(ResponseCallback cb){
            super(cb);
            url = publicUrl("h5") + "list/clientdefault/top/default.htm?" + commonQuery();
            cls = ListBean.BookHomeList.class;
            needCache = false;
        }
    }
    public static class TopicListRequest extends Wf_ClientBean<ListBean.BookList> {
        public TopicListRequest(ResponseCallback cb){
            super(cb);
            url = publicUrl("h5") + "list/clientdefault/topic/default.htm";
            cls = ListBean.BookList.class;
            needCache = false;
        }
    }
    public static class BookAnnouncementRequest extends Wf_ClientBean<ListBean.BookHomeList> {
        public BookAnnouncementRequest(ResponseCallback cb){
            super(cb);
            url = publicUrl("h5") + "list/clientdefault/shujiagonggao?" + commonQuery();
            cls = ListBean.BookHomeList.class;
            needCache = false;
        }
    }
    public static class UrlBookListRequest extends Wf_ClientBean<ListBean.BookList> {
        public UrlBookListRequest(ResponseCallback cb,String url1,int page){
            super(cb);
            // url1 is used exactly as given. It must not already contain a query string, because
            // "?page=" is appended directly after it.
            url = url1 + "?page=" + page;
            cls = ListBean.BookList.class;
            needCache = false;
        }
    }
    public static class BookListRequest extends Wf_ClientBean<ListBean.BookList> {
        public BookListRequest(String type,int page,ResponseCallback cb){
            super(cb);
            // For type "hot" and page 2, the path ends "list/hot_2?size=20". The page is part of
            // the path segment, not a query parameter.
            url = publicUrl("novel") + "list/"+type+"_" + page + "?size=20";
            cls = ListBean.BookList.class;
            needCache = false;
        }
    }
    public static class WholeBookListRequest extends Wf_ClientBean<ListBean.BookList> {
        public WholeBookListRequest(int page,ResponseCallback cb){
            super(cb);
            url = privateUrl("novel") + "getwholelnovellist?page=" + page + "&size=20";
            cls = ListBean.BookList.class;
            needCache = false;
        }
    }
    public static class BookHomeListRequest extends Wf_ClientBean<ListBean.BookHomeList> {
        public BookHomeListRequest(int type,int page,ResponseCallback cb){
            super(cb);
            // A type outside 0 to 2 matches no case, so url keeps whatever value it had after
            // super(cb). Case 2 builds the same address as WholeBookListRequest but maps the
            // result to BookHomeList.
            switch (type){
                case 0:
                    url = publicUrl("h5") + "list/clientdefault/xinshu?page=" + page + "&size=20";
                    break;
                case 1:
                    url = publicUrl("h5") + "list/clientdefault/todaylimit?page=" + page + "&size=20";
                    break;
                case 2:
                    url = privateUrl("novel") + "getwholelnovellist?page=" + page + "&size=20";
                    break;
            }
            cls = ListBean.BookHomeList.class;
            needCache = false;
        }
    }
    public static class BookHomeTabRequest extends Wf_ClientBean<ListBean.BookHomeList> {
        public BookHomeTabRequest(int type,ResponseCallback cb){
            super(cb);
            // Only types 0 to 4 set url. Any other value leaves it as it was after super(cb).
            switch (type){
                case 0:
                    url = publicUrl("h5") + "list/clientdefault/jingxuanhome";
                    break;
                case 1:
                    url = publicUrl("h5") + "list/clientdefault/xiandan";
                    break;
                case 2:
                    url = publicUrl("h5") + "list/clientdefault/gudai";
                    break;
                case 3:
                    url = publicUrl("h5") + "list/clientdefault/chuban";
                    break;
                case 4:
                    url = publicUrl("h5") + "list/clientdefault/wanjie";
                    break;
            }
            cls = ListBean.BookHomeList.class;
            needCache = false;
        }
    }
    public static class BookTypeTabRequest extends Wf_ClientBean<ListBean.BookTypeTab> {
        public BookTypeTabRequest(ResponseCallback cb){
            super(cb);
            url = publicUrl("h5") + "list/clientdefault/sortnew";
            cls = ListBean.BookTypeTab.class;
            needCache = false;
        }
    }
    public static class SearchBookRequest extends Wf_ClientBean<ListBean.BookList> {
        public SearchBookRequest(ResponseCallback cb,String key,int page){
            super(cb);
            // The one-argument URLEncoder.encode uses the platform default charset, and a null key
            // throws NullPointerException. Since privateUrl ends in "/", the result reads
            // ".../search/<siteType>/?key=...".
            url = privateUrl("search") + "?key=" + URLEncoder.encode(key) + "&page=" + page;
            cls = ListBean.BookList.class;
            needCache = false;
        }
    }
    public static class SearchRecommendRequest extends Wf_ClientBean<ListBean.BookShop> {
        public SearchRecommendRequest(ResponseCallback cb){
            super(cb);
            url = publicUrl("h5") + "list/clientdefault/searchtuijian";
            cls = ListBean.BookShop.class;
            // This is the only request in the class that sets needCache to true.
            needCache = true;
        }
    }
    public static class BookChapterListRequest extends Wf_ClientBean<ListBean.BookChapteList> {
        public BookChapterListRequest(ResponseCallback cb,String bid){
            super(cb);
            // bid becomes a path segment followed by "/list". BookChapterRequest below uses the
            // same base with the chapter id in place of "list".
            url = publicUrl("novel") + bid + "/list";
            cls = ListBean.BookChapteList.class;
            needCache = false;
        }
    }
    public static class BookChapterRequest extends Wf_ClientBean<ListBean.BookChapterRes> {
        public BookChapterRequest(ResponseCallback cb,String bid,String cid){
            super(cb);
            url = publicUrl("novel") + bid + "/" + cid;
            cls = ListBean.BookChapterRes.class;
            needCache = false;
        }
    }
    public static class BookCommentListRequest extends Wf_ClientBean<ListBean.BookCommentList> {
        public BookCommentListRequest(String rid,int page,ResponseCallback cb){
            super(cb);
            // rid is a path segment after the comment controller. The reply list below adds cid as
            // a second segment before the page query.
            url = publicUrl("comment") + rid + "?page=" + page;
            cls = ListBean.BookCommentList.class;
            needCache = false;
        }
    }
    public static class CommentReplyListRequest extends Wf_ClientBean<ListBean.CommentReplyList> {
        public CommentReplyListRequest(String rid,String cid,int page,ResponseCallback cb){
            super(cb);
            url = publicUrl("comment") + rid + "/" + cid  + "?page=" + page;
            cls = ListBean.CommentReplyList.class;
            needCache = false;
        }
    }
    public static class ReadMoreRequest extends Wf_ClientBean<ListBean.BookResult> {
        public ReadMoreRequest(String qudao,ResponseCallback cb){
            super(cb);
            url = privateUrl("novel") + "readmore?novelid=" + qudao;
            cls = ListBean.BookResult.class;
            needCache = false;
        }
    }
    public static class BookUpdateTimeRequest extends Wf_ClientBean<ListBean.BookList> {
        public BookUpdateTimeRequest(ResponseCallback cb,String qudao){
            super(cb);
            url = publicUrl("novel") + "updatetime?novelids=" + qudao;
            cls = ListBean.BookList.class;
            needCache = false;
        }
    }
    public static class FavorBookListRequest extends Wf_ClientBean<ListBean.BookList> {
        public FavorBookListRequest(int type ,int page,ResponseCallback cb) {
            super(cb);
            // Types 1, 2 and 3 share order 8. Type 5 switches to order 7 and adds qb=2. Type 4
            // keeps order 8 and adds classid=8. Any other type leaves url unset. For example, type
            // 5, page 1 produces
            // "...getshuchengfavorlist?page=1&size=10&channeltype=5&order=7&qb=2".
            switch (type) {
                case 1:
                case 2:
                case 3:
                    url = privateUrl("novel") + "getshuchengfavorlist?page=" + page + "&size=10" + "&channeltype=" + type + "&order=8";
                    break;
                case 5:
                    url = privateUrl("novel") + "getshuchengfavorlist?page=" + page + "&size=10" + "&channeltype=" + type + "&order=7"+"&qb="+2;
                    break;
                case 4:
                    url = privateUrl("novel") + "getshuchengfavorlist?page=" + page + "&size=10" + "&channeltype=" + type + "&order=8"+"&classid="+8;
                    break;
            }
            cls = ListBean.BookList.class;
            needCache = false;
        }
    }
    public static class SameBookRequest extends Wf_ClientBean<ListBean.GetSameBook> {
        public SameBookRequest(ResponseCallback cb,String qudao,String classid){
            super(cb);
            url = privateUrl("novel") + "getnoveltuijianbyclass?novelid=" + qudao + "&classid=" + classid;
            cls = ListBean.GetSameBook.class;
            needCache = false;
        }
    }
    public static class ShelfRecommendRequest extends Wf_ClientBean<ListBean.BookShop> {
        public ShelfRecommendRequest(ResponseCallback cb){
            super(cb);
            url = publicUrl("h5") + "list/clientdefault/shujiatuijian";
            cls = ListBean.BookShop.class;
            needCache = false;
        }
    }
    public static class AuthorBookListRequest extends Wf_ClientBean<ListBean.BookList> {
        public AuthorBookListRequest(String qudao,ResponseCallback cb){
            super(cb);
            url = privateUrl("novel") + "getauthornovellist?authorid=" + qudao ;
            cls = ListBean.BookList.class;
            needCache = false;
        }
    }
    public static class MonthlyTicketTop50Request extends Wf_ClientBean<ListBean.GetYuepPaoTop50_> {
        public MonthlyTicketTop50Request(ResponseCallback cb,String qudao){
            super(cb);
            // qudao is used as a path segment, and only the site-type parameter follows, not the
            // full common query.
            url = publicUrl("novel") + qudao +"/getyuepiaotop50?"+siteTypeQuery();
            cls = ListBean.GetYuepPaoTop50_.class;
            needCache = false;
        }
    }
    public static class ForgetPasswordRequest extends Wf_ClientBean<Base_Bean> {
        public ForgetPasswordRequest(String qudao,ResponseCallback cb){
            super(cb);
            // The email is encoded with the platform default charset before it is placed in the
            // query. The common query is not added here.
            url = privateUrl("login") + "forgetpwd?email=" + URLEncoder.encode(qudao) ;
            cls = Base_Bean.class;
            needCache = false;
        }
    }

    public static Resources getResources() {
        // This goes through the shared application context, so it works only after AppContext has
        // been given a context.
        return AppContext.getContext().getResources();
    }
}

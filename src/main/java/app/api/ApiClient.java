/*
 * Builds the request objects for the app's HTTP API. Each nested class names one endpoint through
 * getUrl, keeps its arguments in public fields and writes them into a sorted parameter map in
 * fillParams. BaseRequest.commit drives every request: it adds shared device, site and version
 * parameters, calls the subclass's fillParams, copies the whole map into the inherited
 * requestParams, and then lets addSign append an MD5 signature for logged-in users. Endpoint URLs
 * come from buildUrl, which combines the host and site type supplied by plugins with a module
 * name. Many requests read the openid or username of UserPrefs' current user when commit runs, so
 * what they send depends on the login state at that moment.
 */
package app.api;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;

import app.util.VersionInfo;
import app.data.manager.UserPrefs;
import app.plugin.PlugFacade;
import app.plugin.PlugRegistry;
import app.util.Codec;
import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.BeanUserTicket;
import com.prinetra.commont.bean.ListBean;
import com.prinetra.commont.bean.UserBeans;
import app.util.AppContext;
import org.mivalor.comment.net.callback.ResponseCallback;
import app.util.DeviceInfo;
import app.util.Md5Util;

import org.mivalor.comment.net.RequestParams;

import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import org.mivalor.comment.net.bean.Wf_ClientBean;

/**
 * Holds no instance state: every member is a static helper, a static constant or a static nested
 * request class.
 */
public class ApiClient {

    /**
     * Evaluated when ApiClient is first loaded, so the plugin host and site-type providers that
     * buildUrl calls must already be usable at that point; the value is the login-module base with
     * a page path appended.
     */
    public static final String BASE_URL = buildUrl("login")+"h5/voucheractive";

    static {
        String questionnaireUrl = buildUrl("login")+"h5/questionnaireactive?reqmethod=post";
    }

    /**
     * Shortcut to the application Resources through the shared AppContext; BaseRequest carries an
     * identical helper for its subclasses.
     */
    public static Resources getResources(){
        return AppContext.getContext().getResources();
    }

    /** 拼接接口地址：主机/v1708、模块名、站点类型 */
    public static final String buildUrl(String translatedUrl) {
        // Fills a three-slot template in order: the PlugFacade host with /v1708 appended, the
        // module name passed in, and the site type from the URI host plug. The trailing slash lets
        // callers append an endpoint name directly, as in buildUrl("pay") + "getvippayitemlist".
        // Both plugin lookups run on every call, so a changed host or site type affects every URL
        // built afterwards.
        return String.format("http://private.client.%s/%s/%s/",
                PlugFacade.getHost() + "/v1708", translatedUrl, PlugRegistry.getUriHostPlug().getSiteType());
    }

    /**
     * Base for every endpoint here. T is the response bean type that the callback receives, and
     * each subclass sets the inherited cls to the matching class so the response can be parsed
     * into it. A subclass supplies getUrl and fillParams, and callers construct it and then call
     * commit.
     */
    public abstract static class BaseRequest<T extends Base_Bean> extends Wf_ClientBean<T> {

        /**
         * TreeMap keeps keys in ascending String order, and addSign relies on that to build the
         * same signature string whatever order the entries were put in. The map is public and
         * mutable, so entries placed here before commit, such as a preset sign, also reach the
         * request.
         */
        public SortedMap<String, String> params = new TreeMap<>();

        public BaseRequest(ResponseCallback<T> callback) {
            super(callback);
            // Every request starts with its own fresh RequestParams and with caching switched off,
            // so parameters from one request never leak into another.
            requestParams = new RequestParams();
            needCache = false;
            // getUrl is called while this superclass constructor is still running, before the
            // subclass's field initializers and constructor assignments have happened. An override
            // must therefore build its URL without reading subclass fields, and every override
            // here does. The URL is fixed for the life of the request.
            url = getUrl();
            httptype = 1;
        }

        /**
         * Static helpers that give request code the application Context and Resources without
         * holding a reference of its own.
         */
        public static Context getContext() {
            return AppContext.getContext();
        }

        public static Resources getResources() {
            return AppContext.getContext().getResources();
        }

        public abstract String getUrl();

        /**
         * Receives this request's own params map from commit. It runs after the shared keys have
         * been set, so putting a shared key here, such as imei, replaces the shared value.
         */
        public abstract void fillParams(Map<String, String> params);

        /**
         * Supplies the v parameter. commit reads it on every call, so a subclass can override it
         * to send a different value.
         */
        public String getAppVersion() {
            return "150310";
        }

        /**
         * Returns the current user's id only while the login flag is set, and an empty string
         * otherwise.
         */
        public String getUserId() {
            return UserPrefs.getInstance().isLoginFlagSet()?UserPrefs.getInstance().getCurrentUser().getUserid():"";
        }

        /**
         * The order of steps matters: shared keys first, then fillParams so endpoint values win on
         * key clashes, then the copy into requestParams, and only then addSign, so that the
         * signature covers every parameter that is sent.
         */
        @Override
        public void commit() {
            // 公共参数
            String IMEI = DeviceInfo.getImei();
            // The imei is set only when absent. fillParams runs afterwards, so a subclass that
            // also puts imei, as QuickLogin does, still replaces it; the check only protects a
            // value put into params before commit.
            if (!params.containsKey("imei")) params.put("imei", IMEI);
            // Shared keys sent with every request: the site type from the plugin, a fixed source,
            // the value from getAppVersion, the numeric version code as text and the build
            // channel.
            params.put("sitetype", PlugRegistry.getUriHostPlug().getSiteType());
            params.put("source", "android");
            params.put("v", getAppVersion());
            params.put("version", ""+ VersionInfo.getVersionCode());
            params.put("channel", VersionInfo.getChannel(AppContext.getContext()));
            fillParams(params);
            // Iterates in sorted key order and copies each pair into the RequestParams that the
            // transport sends; the log line prints only the keys, never the values.
            for (Map.Entry<String, String> param : params.entrySet()) {
                requestParams.put(param.getKey(), param.getValue());
                Log.i("aaa", "Tr_Encrypt.__Encrypt.commit()-->key:" + param.getKey());
            }
            // Must follow the copy loop, because it reads params, which by now holds both the
            // shared and the endpoint entries, and it writes sign straight into requestParams.
            addSign();
        }

        /** 已登录时，按参数名排序拼接键值并加上token计算签名 */
        public void addSign() {
            // Skipped when no user is logged in, because the token comes from the current user.
            // Also skipped when the subclass supplied its own sign, as SendPhoneVcode does; in
            // that case commit has already copied the subclass's sign into requestParams.
            if (!UserPrefs.getInstance().isLoginFlagSet() || params.containsKey("sign")) {
                return;
            }
            // Concatenates each key and value with no separator, in sorted key order. For params
            // {b=2, a=1} the string becomes a1b2, and the digest input is androidtimer + a1b2 +
            // token. A null value is appended as the text null.
            String signStr = "";
            for (Map.Entry<String, String> entry : params.entrySet()) {
                signStr += entry.getKey() + entry.getValue();
            }
            signStr = Md5Util.md5("androidtimer" + signStr + UserPrefs.getInstance().getCurrentUser().getToken());
            // Only requestParams receives sign, so params still holds exactly the signed entries
            // afterwards.
            requestParams.put("sign", signStr);
            Log.i("aaa", "Tr_Encrypt.__Encrypt.commit()-->key:sign");
        }
    }

    /**
     * Requests a phone verification code. It is the one request here that signs itself, so the
     * token-based signature in addSign never applies to it.
     */
    public static class SendPhoneVcode extends BaseRequest<UserBeans.User_LoginRes> {

        public String phone;

        public SendPhoneVcode(String phone, ResponseCallback<UserBeans.User_LoginRes> cb) {
            super(cb);
            cls = UserBeans.User_LoginRes.class;
            this.phone = phone;
        }
        @Override
        public String getUrl() {
            return buildUrl("login") + "sendphonevcode";
        }
        @Override
        public void fillParams(Map<String, String> params) {
            // The phone is sent through Codec.encode. The sign is computed from the raw phone with
            // a fixed suffix and hashed twice with MD5.
            params.put("phone", Codec.encode(phone));
            // Because params now contains sign, addSign returns early, and this double MD5 is the
            // only signature sent, whether or not a user is logged in.
            params.put("sign", Md5Util.md5(Md5Util.md5(phone +"YOUR_SIGN_SALT")));
        }
    }

    /** 快速登录   login/quicklogin/*/
    public static class QuickLogin extends BaseRequest<UserBeans.User_LoginRes> {
        public String imei;
        public QuickLogin(String imei, ResponseCallback<UserBeans.User_LoginRes> cb) {
            super(cb);
            cls = UserBeans.User_LoginRes.class;
            this.imei = imei;
        }
        @Override
        public String getUrl() {
            return buildUrl("login") + "quicklogin";
        }
        @Override
        public void fillParams(Map<String, String> params) {
            // Device manufacturer, model, system language and system version are sent by every
            // login-style request here; the same four keys repeat in PhoneLogin, SynchroLogin,
            // Login, WbLogin, WxLogin, QqLogin, Register and BrowseDuration.
            params.put("firm", DeviceInfo.getFirm());
            params.put("model", DeviceInfo.getModel());
            params.put("syslanguage", DeviceInfo.getSysLanguage());
            params.put("sysversion", DeviceInfo.getSysVersion());
            // This runs after commit has set the shared imei, so the caller's identifier is the
            // one that is actually sent.
            params.put("imei", imei);
        }
    }

    /** 手机号登录   login/PhoneLogin/*/
    public static class PhoneLogin extends BaseRequest<UserBeans.User_LoginRes> {
        public String phone;
        public String vcode;
        public PhoneLogin(String phone,String vcode, ResponseCallback<UserBeans.User_LoginRes> cb) {
            super(cb);
            cls = UserBeans.User_LoginRes.class;
            this.phone = phone;
            this.vcode = vcode;
        }
        @Override
        public String getUrl() {
            return buildUrl("login") + "PhoneLogin";
        }
        @Override
        public void fillParams(Map<String, String> params) {
            // The phone is encoded with Codec, but the verification code is sent exactly as given.
            params.put("phone", Codec.encode(phone));
            params.put("vcode", vcode);
            params.put("firm", DeviceInfo.getFirm());
            params.put("model", DeviceInfo.getModel());
            params.put("syslanguage", DeviceInfo.getSysLanguage());
            params.put("sysversion", DeviceInfo.getSysVersion());
        }
    }

    /** 同步登录   login/synchrologin/*/
    public static class SynchroLogin extends BaseRequest<UserBeans.User_LoginRes> {
        public String synchroAction;
        public SynchroLogin(String synchroAction, ResponseCallback<UserBeans.User_LoginRes> cb) {
            super(cb);
            cls = UserBeans.User_LoginRes.class;
            this.synchroAction = synchroAction;
        }
        @Override
        public String getUrl() {
            return buildUrl("login") + "synchrologin";
        }
        @Override
        public void fillParams(Map<String, String> params) {
            // synchroAction is forwarded unchanged as synchroaction; this code does no check on
            // its value.
            params.put("synchroaction", synchroAction);
            params.put("firm", DeviceInfo.getFirm());
            params.put("model", DeviceInfo.getModel());
            params.put("syslanguage", DeviceInfo.getSysLanguage());
            params.put("sysversion", DeviceInfo.getSysVersion());
        }
    }

    /** 获取用户最后一次阅读记录 */
    public static class UserLastRead extends BaseRequest<ListBean.BookResult> {

        /**
         * Supplied by the caller rather than read from UserPrefs, so this request does not need a
         * current user at commit time.
         */
        public String openid;

        public UserLastRead( String openid,ResponseCallback<ListBean.BookResult> cb) {
            super(cb);
            cls = ListBean.BookResult.class;
            this.openid = openid;
        }

        @Override
        public String getUrl() {
            return buildUrl("login") + "getuserlastread";
        }

        @Override
        public void fillParams(Map<String, String> params) {
            params.put("openid", openid);
        }
    }
    /** 整本订阅小说 */
    public static class WholeOrderNovel extends BaseRequest<ListBean.BookResult> {


        public String novelId;
        public String openid;
        public WholeOrderNovel(String novelId,String openid, ResponseCallback<ListBean.BookResult> cb) {
            super(cb);
            cls = ListBean.BookResult.class;
            this.novelId = novelId;
            this.openid = openid;
        }

        @Override
        public String getUrl() {
            // Novel-module endpoint. The response is parsed as ListBean.BookResult, the same type
            // used by UserWholeOrder and UserLastRead.
            return buildUrl("novel") + "wholeordernovel";
        }

        @Override
        public void fillParams(Map<String, String> params) {
            params.put("novelid", novelId);
            params.put("openid", openid);
        }
    }
    /** 获取用户整本是否订阅 */
    public static class UserWholeOrder extends BaseRequest<ListBean.BookResult> {


        public String novelId;
        public String openid;
        public UserWholeOrder( String novelId,String openid, ResponseCallback<ListBean.BookResult> cb) {
            super(cb);
            cls = ListBean.BookResult.class;
            this.novelId = novelId;
            this.openid = openid;
        }

        @Override
        public String getUrl() {
            return buildUrl("novel") + "getuserwholeorder";
        }

        @Override
        public void fillParams(Map<String, String> params) {
            params.put("novelid", novelId);
            params.put("openid", openid);
        }
    }
    /** 获取章节费用 */
    public static class ChapterFee extends BaseRequest<ListBean.GetChapterFee> {
        public String singleOrder;
        public String chapterId;
        public String novelId;
        public String openid;

        /**
         * Arguments come in the order novelId, chapterId, openid, singleOrder, which differs from
         * the order in which the fields are declared.
         */
        public ChapterFee(String novelId,String chapterId,String openid,String singleOrder, ResponseCallback<ListBean.GetChapterFee> cb) {
            super(cb);
            cls = ListBean.GetChapterFee.class;
            this.singleOrder = singleOrder;
            this.chapterId = chapterId;
            this.novelId = novelId;
            this.openid = openid;
        }

        @Override
        public String getUrl() {
            return buildUrl("novel") + "getchaptercostinfo";
        }

        @Override
        public void fillParams(Map<String, String> params) {
            params.put("novelid", novelId);
            params.put("chapterid", chapterId);
            // singleOrder is forwarded as issingleorder without conversion, so the caller decides
            // its text form; VipChapterInfo sends the same key in the same way.
            params.put("issingleorder", singleOrder);
            params.put("openid", openid);
        }
    }

    /** 小说点赞 */
    public static class GiftSupport extends BaseRequest<Base_Bean> {

        public String novelId;
        public String openid;

        public GiftSupport(String novelId,String openid, ResponseCallback<Base_Bean> cb) {
            super(cb);
            cls = Base_Bean.class;
            this.novelId = novelId;
            this.openid = openid;
        }

        @Override
        public String getUrl() {
            // GiftSupport, GiftTicket and GiftRedpack all post to this gift endpoint. The action
            // value, support here, tells them apart, and only ticket and redpack also send a num.
            return buildUrl("novel") + "gift";
        }

        @Override
        public void fillParams(Map<String, String> params) {
            params.put("novelid", novelId);
            params.put("action", "support");
            params.put("openid", openid);
        }
    }
    /** 小说投票 */
    public static class GiftTicket extends BaseRequest<BeanUserTicket> {

        public String novelId;
        public String openid;
        /**
         * Count kept as a String and sent unchanged as num; the client checks no range.
         */
        public String num;

        public GiftTicket(String novelId,String openid,String num, ResponseCallback<BeanUserTicket> cb) {
            super(cb);
            // Parsed as BeanUserTicket, the same response type as GetUserTicket, while the support
            // and redpack actions use Base_Bean.
            cls = BeanUserTicket.class;
            this.novelId = novelId;
            this.openid = openid;
            this.num = num;
        }

        @Override
        public String getUrl() {
            return buildUrl("novel") + "gift";
        }

        @Override
        public void fillParams(Map<String, String> params) {
            params.put("novelid", novelId);
            params.put("action", "ticket");
            params.put("openid", openid);
            params.put("num", num);
        }
    }
    /** 小说打赏 */
    public static class GiftRedpack extends BaseRequest<Base_Bean> {

        public String novelId;
        public String openid;
        public String num;

        public GiftRedpack(String novelId,String openid,String num, ResponseCallback<Base_Bean> cb) {
            super(cb);
            cls = Base_Bean.class;
            this.novelId = novelId;
            this.openid = openid;
            this.num = num;
        }

        @Override
        public String getUrl() {
            return buildUrl("novel") + "gift";
        }

        @Override
        public void fillParams(Map<String, String> params) {
            params.put("novelid", novelId);
            params.put("action", "redpack");
            params.put("openid", openid);
            params.put("num", num);
        }
    }
    /** 获取用户票券信息 */
    public static class GetUserTicket extends BaseRequest<BeanUserTicket> {

        public String openid;

        public GetUserTicket(String openid, ResponseCallback<BeanUserTicket> cb) {
            super(cb);
            cls = BeanUserTicket.class;
            this.openid = openid;
        }

        @Override
        public String getUrl() {
            return buildUrl("login") + "getUserTicket";
        }

        @Override
        public void fillParams(Map<String, String> params) {
            // Sends action redpack together with the caller's openid to the getUserTicket endpoint
            // in the login module.
            params.put("action", "redpack");
            params.put("openid", openid);
        }
    }

    /** 发表评论 */
    public static class AddComment extends BaseRequest<Base_Bean> {

        public String novelId;
        public String content;
        public String openid;

        public AddComment(String novelId,String content, String openid,ResponseCallback<Base_Bean> cb) {
            super(cb);
            cls = Base_Bean.class;
            this.novelId = novelId;
            this.content = content;
            this.openid = openid;
        }

        @Override
        public String getUrl() {
            // AddComment and AddReply post to the same comment endpoint. The action, addcomment or
            // addreply, selects the operation, and a reply also sends cmtid.
            return buildUrl("comment") + "add";
        }

        @Override
        public void fillParams(Map<String, String> params) {
            params.put("novelid", novelId);
            params.put("content", content);
            params.put("action", "addcomment");
            params.put("openid", openid);
        }
    }

    /** 评论回复 */
    public static class AddReply extends BaseRequest<Base_Bean> {

        public String novelId;
        public String content;
        public String cmtId;
        public String openid;

        /**
         * Arguments come in the order novelId, cmtId, content, openid. cmtId identifies the
         * comment being answered and is sent as cmtid.
         */
        public AddReply ( String novelId, String cmtId, String content, String openid, ResponseCallback<Base_Bean> cb) {
            super(cb);
            cls = Base_Bean.class;
            this.novelId = novelId;
            this.content = content;
            this.openid = openid;
            this.cmtId = cmtId;
        }

        @Override
        public String getUrl() {
            return buildUrl("comment") + "add";
        }

        @Override
        public void fillParams(Map<String, String> params) {
            params.put("novelid", novelId);
            params.put("cmtid", cmtId);
            params.put("content", content);
            params.put("action", "addreply");
            params.put("openid", openid);
        }
    }

    /** 发表弹幕 */
    public static class AddDanmaku extends BaseRequest<Base_Bean> {

        public String novelId; 
        public String chapterId;
        public String content;
        public String openid;

        public AddDanmaku(String novelId,String chapterId, String content, String openid,ResponseCallback<Base_Bean> cb) {
            super(cb);
            cls = Base_Bean.class;
            this.novelId = novelId;
            this.content = content;
            this.openid = openid;
            this.chapterId = chapterId;
        }

        @Override
        public String getUrl() {
            // A separate adddm endpoint: chapterid ties the text to a chapter, and the action
            // value repeats the endpoint name.
            return buildUrl("comment") + "adddm";
        }

        @Override
        public void fillParams(Map<String, String> params) {
            params.put("novelid", novelId);
            params.put("chapterid", chapterId);
            params.put("content", content);
            params.put("action", "adddm");
            params.put("openid", openid);
        }
    }


    /** 登陆   login/login/*/
    public static class Login extends BaseRequest<UserBeans.User_LoginRes> {
        public String username;
        public String password;
        public Login(String username,String password, ResponseCallback<UserBeans.User_LoginRes> cb) {
            super(cb);
            cls = UserBeans.User_LoginRes.class;
            this.username = username;
            this.password = password;
        }
        @Override
        public String getUrl() {
            return buildUrl("login") + "login";
        }
        @Override
        public void fillParams(Map<String, String> params) {
            // Username and password both go through Codec.encode before entering params. params is
            // also the signing input, so when a user is already logged in, addSign hashes the
            // encoded forms.
            params.put("username", Codec.encode(username));
            params.put("password", Codec.encode(password));
            params.put("firm", DeviceInfo.getFirm());
            params.put("model", DeviceInfo.getModel());
            params.put("syslanguage", DeviceInfo.getSysLanguage());
            params.put("sysversion", DeviceInfo.getSysVersion());
        }
    }

    public static class WbLogin extends BaseRequest<UserBeans.User_LoginRes> {
        public String username;
        public String uid;
        public WbLogin(String username,String uid, ResponseCallback<UserBeans.User_LoginRes> cb) {
            super(cb);
            cls = UserBeans.User_LoginRes.class;
            this.username = username;
            this.uid = uid;
        }
        @Override
        public String getUrl() {
            return buildUrl("login") + "wblogin";
        }
        @Override
        public void fillParams(Map<String, String> params) {
            params.put("username", Codec.encode(username));
            // The uid is sent as given, while the username is encoded.
            params.put("uid", uid);
            params.put("firm", DeviceInfo.getFirm());
            params.put("model", DeviceInfo.getModel());
            params.put("syslanguage", DeviceInfo.getSysLanguage());
            params.put("sysversion", DeviceInfo.getSysVersion());
        }
    }

    public static class WxLogin extends BaseRequest<UserBeans.User_LoginRes> {
        public String username;
        public String openid;
        public String unionId;
        public WxLogin(String username,String openid,String unionId, ResponseCallback<UserBeans.User_LoginRes> cb) {
            super(cb);
            cls = UserBeans.User_LoginRes.class;
            this.username = username;
            this.openid = openid;
            this.unionId = unionId;
        }
        @Override
        public String getUrl() {
            return buildUrl("login") + "wxlogin";
        }
        @Override
        public void fillParams(Map<String, String> params) {
            params.put("username", Codec.encode(username));
            params.put("openid", openid);
            params.put("unionid", unionId);
            // The appid is read from the token plug in PlugRegistry at commit time, and unionid is
            // sent next to openid.
            params.put("appid", PlugRegistry.getTokenPlug().getAppId());
            params.put("firm", DeviceInfo.getFirm());
            params.put("model", DeviceInfo.getModel());
            params.put("syslanguage", DeviceInfo.getSysLanguage());
            params.put("sysversion", DeviceInfo.getSysVersion());
        }
    }

    public static class QqLogin extends BaseRequest<UserBeans.User_LoginRes> {
        public String username;
        public String openid;
        public QqLogin(String username,String openid, ResponseCallback<UserBeans.User_LoginRes> cb) {
            super(cb);
            cls = UserBeans.User_LoginRes.class;
            this.username = username;
            this.openid = openid;
        }
        @Override
        public String getUrl() {
            return buildUrl("login") + "qqlogin";
        }
        @Override
        public void fillParams(Map<String, String> params) {
            // Same device keys as the other logins; only the username is encoded, and openid is
            // sent as given.
            params.put("username", Codec.encode(username));
            params.put("openid", openid);
            params.put("firm", DeviceInfo.getFirm());
            params.put("model", DeviceInfo.getModel());
            params.put("syslanguage", DeviceInfo.getSysLanguage());
            params.put("sysversion", DeviceInfo.getSysVersion());
        }
    }

    public static class Register extends BaseRequest<UserBeans.User_LoginRes> {
        public String loginName;
        public String nickname;
        public String password;

        public Register(String loginName,String nickname, String password, ResponseCallback<UserBeans.User_LoginRes> cb) {
            super(cb);
            cls = UserBeans.User_LoginRes.class;
            this.loginName = loginName;
            this.nickname = nickname;
            this.password = password;
        }

        @Override
        public String getUrl() {
            return buildUrl("login") + "reg";
        }

        @Override
        public void fillParams(Map<String, String> params) {
            // Login name, nickname and password are all encoded; the server keys are userloginname
            // and usernickname rather than the field names.
            params.put("userloginname", Codec.encode(loginName));
            params.put("usernickname", Codec.encode(nickname));
            params.put("password", Codec.encode(password));

            params.put("firm", DeviceInfo.getFirm());
            params.put("model", DeviceInfo.getModel());
            params.put("syslanguage", DeviceInfo.getSysLanguage());
            params.put("sysversion", DeviceInfo.getSysVersion());
        }
    }

    /** 获取用户点数 */
    public static class UserPoint extends BaseRequest<ListBean.UserPayUserpoint> {

       public String openid;
        public UserPoint(ResponseCallback<ListBean.UserPayUserpoint> cb,String openid,String uname) {
            super(cb);
            cls = ListBean.UserPayUserpoint.class;
            // openid comes from the caller and is the only endpoint parameter sent, besides the
            // shared keys.
            this.openid = openid;
        }
        @Override
        public String getUrl() {
            return buildUrl("login") + "userpoint";
        }
        @Override
        public void fillParams(Map<String, String> params) {
            params.put("openid", openid);
        }
    }
    /** 获取微信支付订单    pay/getWeChatOrder */
    public static class WeChatOrder extends BaseRequest<UserBeans.Order> {

        public String openid;
        public String expense;
        /**
         * Defaults to an empty string, so fillParams leaves month out unless the five-argument
         * constructor supplies a non-empty value.
         */
        public String month = "";

        public WeChatOrder(String expense,String openid,String uname, ResponseCallback<UserBeans.Order> cb) {
            super(cb);
            cls = UserBeans.Order.class;
            this.expense = expense;
            this.openid = openid;
        }
        public WeChatOrder(String expense,String openid,String uname,String month, ResponseCallback<UserBeans.Order> cb) {
            super(cb);
            cls = UserBeans.Order.class;
            this.expense = expense;
            this.openid = openid;
            this.month = month;
        }
        @Override
        public String getUrl() {
            return buildUrl("pay") + "getWeChatOrder";
        }
        @Override
        public void fillParams(Map<String, String> params) {
            params.put("expense", expense);
            params.put("openid", openid);
            // TextUtils.isEmpty is true for both null and the empty string, so either one keeps
            // month out of the request.
            if (!TextUtils.isEmpty(month)) {
                params.put("month",month);
            }
        }
    }
    /** 获取支付订单  pay/getVpayOrder */
    public static class VpayOrder extends BaseRequest<UserBeans.Order> {

        public String openid;
        public String expense;
        /**
         * Initialized empty and set by neither constructor here, so fillParams sends month only if
         * a caller assigns the public field before commit.
         */
        public String month = "";

        public VpayOrder(String expense,String openid,String uname, ResponseCallback<UserBeans.Order> cb) {
            super(cb);
            cls = UserBeans.Order.class;
            this.expense = expense;
            this.openid = openid;
        }

        @Override
        public String getUrl() {
            return buildUrl("pay") + "getVpayOrder";
        }

        @Override
        public void fillParams(Map<String, String> params) {
            params.put("expense", expense);
            params.put("openid", openid);
            if (!TextUtils.isEmpty(month)) {
                params.put("month",month);
            }
        }
    }
    /** 获取支付宝支付订单   pay/getAlipayOrderV2 */
    public static class AlipayOrder extends BaseRequest<UserBeans.Order> {

        public String openid;
        public String expense;
        public String month = "";

        public AlipayOrder(String expense,String openid,String uname, ResponseCallback<UserBeans.Order> cb) {
            super(cb);
            cls = UserBeans.Order.class;
            this.expense = expense;
            this.openid = openid;
        }
        /**
         * Overload that also records month. The four-argument form keeps month empty, so that form
         * sends no month key.
         */
        public AlipayOrder(String expense,String openid,String uname,String month, ResponseCallback<UserBeans.Order> cb) {
            super(cb);
            cls = UserBeans.Order.class;
            this.expense = expense;
            this.openid = openid;
            this.month = month;
        }
        @Override
        public String getUrl() {
            return buildUrl("pay") + "getAlipayOrderV2";
        }
        @Override
        public void fillParams(Map<String, String> params) {
            params.put("expense", expense);
            params.put("openid", openid);
            if (!TextUtils.isEmpty(month)) {
                params.put("month",month);
            }
        }
    }
    /** 充值记录 */
    public static class ChargeLog extends BaseRequest<ListBean.GetChargeLog> {
        /**
         * The page number is sent as decimal text, so page 2 becomes "2".
         */
        public int page=0;
        public ChargeLog(ResponseCallback<ListBean.GetChargeLog> cb,int page) {
            super(cb);
            cls = ListBean.GetChargeLog.class;
            this.page = page;
        }

        @Override
        public String getUrl() {
            return buildUrl("pay") + "getchargelog";
        }

        @Override
        public void fillParams(Map<String, String> params) {
            // The openid comes from UserPrefs' current user at commit time, not from the caller,
            // so a current user is expected to exist when this runs.
            params.put("openid", UserPrefs.getInstance().getCurrentUser().getOpenid());
            params.put("page", String.valueOf(page));
        }
    }
    /** 赠送记录 */
    public static class GiveLog extends BaseRequest<ListBean.GetGiveLog> {
        public int page=0;
        public GiveLog(ResponseCallback<ListBean.GetGiveLog> cb,int page) {
            super(cb);
            cls = ListBean.GetGiveLog.class;
            this.page = page;
        }

        @Override
        public String getUrl() {
            return buildUrl("pay") + "getgivelog";
        }

        @Override
        public void fillParams(Map<String, String> params) {
            params.put("openid", UserPrefs.getInstance().getCurrentUser().getOpenid());
            params.put("page", String.valueOf(page));
        }
    }
    /** 消费记录 */
    public static class ConsumeLog extends BaseRequest<ListBean.GetConsumeLog> {
        /**
         * Same shape as ChargeLog and GiveLog; only the endpoint and the response type differ.
         */
        public int page=0;
        public ConsumeLog(ResponseCallback<ListBean.GetConsumeLog> cb,int page) {
            super(cb);
            cls = ListBean.GetConsumeLog.class;
            this.page = page;
        }

        @Override
        public String getUrl() {
            return buildUrl("pay") + "getconsumelog";
        }

        @Override
        public void fillParams(Map<String, String> params) {
            params.put("openid", UserPrefs.getInstance().getCurrentUser().getOpenid());
            params.put("page", String.valueOf(page));
        }
    }

    /** 获取用户月票数量 */
    public static class MonthlyTicket extends BaseRequest<ListBean.Protect_Get> {
        /**
         * The page arrives as a String and is forwarded as is, unlike the int page of the log
         * requests.
         */
        public String page;

        public MonthlyTicket(ResponseCallback<ListBean.Protect_Get> cb,String page) {
            super(cb);
            cls = ListBean.Protect_Get.class;
            this.page = page;
        }

        @Override
        public String getUrl() {
            return buildUrl("login") + "getmonthlyticket";
        }

        @Override
        public void fillParams(Map<String, String> params) {
            params.put("openid", UserPrefs.getInstance().getCurrentUser().getOpenid());
            params.put("page", page);
        }
    }
    /** 获取当天签到信息 */
    public static class TodaySignInfo extends BaseRequest<ListBean.User_Sign> {

        public TodaySignInfo(ResponseCallback<ListBean.User_Sign> cb) {
            super(cb);
            cls = ListBean.User_Sign.class;
        }

        @Override
        public String getUrl() {
            return buildUrl("login") + "gettodaysigninfo";
        }

        @Override
        public void fillParams(Map<String, String> params) {
            // The openid is read from UserPrefs without checking the login flag, so this request
            // expects a current user. AutoRenewInfo, BindPhone and others guard the same lookup
            // with isLoginFlagSet.
            params.put("openid", UserPrefs.getInstance().getCurrentUser().getOpenid());
        }
    }
    /** 获取包月VIP信息 */
    public static class MonthlyVip extends BaseRequest<ListBean.User_Vip> {

        public MonthlyVip(ResponseCallback<ListBean.User_Vip> cb) {
            super(cb);
            cls = ListBean.User_Vip.class;
        }

        @Override
        public String getUrl() {
            return buildUrl("login") + "getmonthlyvip";
        }

        @Override
        public void fillParams(Map<String, String> params) {
            params.put("openid", UserPrefs.getInstance().getCurrentUser().getOpenid());
        }
    }
    /** 解除连续包月支付的合约 */
    public static class WeChatContractRelease extends BaseRequest<UserBeans.Order> {

        public WeChatContractRelease(ResponseCallback<UserBeans.Order> cb) {
            super(cb);
            cls = UserBeans.Order.class;
        }
        @Override
        public String getUrl() {
            return buildUrl("pay") + "getWeChatPayContractRelease";
        }
        @Override
        public void fillParams(Map<String, String> params) {
            params.put("openid", UserPrefs.getInstance().getCurrentUser().getOpenid());
            // uname is the current user's username passed through Codec.encode. param and remark
            // are fixed values sent with every release request; the remark is Chinese text for
            // cancelling the continuous monthly plan.
            params.put("uname", Codec.encode(UserPrefs.getInstance().getCurrentUser().getUsername()));
            params.put("param","app");
            params.put("remark","解除连续包月");
        }
    }
    /** 查询用户签约的包月信息 */
    public static class WeChatContractState extends BaseRequest<ListBean.User_Baoyue> {

        public WeChatContractState(ResponseCallback<ListBean.User_Baoyue> cb) {
            super(cb);
            cls = ListBean.User_Baoyue.class;
        }
        @Override
        public String getUrl() {
            return buildUrl("pay") + "getWeChatPayContractState";
        }
        @Override
        public void fillParams(Map<String, String> params) {
            params.put("openid", UserPrefs.getInstance().getCurrentUser().getOpenid());
            params.put("uname", Codec.encode(UserPrefs.getInstance().getCurrentUser().getUsername()));
        }
    }
    /** 获取微信支付包月合约 */
    public static class WeChatContract extends BaseRequest<UserBeans.Order> {
        public String month = "";

        public WeChatContract(String month,ResponseCallback<UserBeans.Order> cb) {
            super(cb);
            cls = UserBeans.Order.class;
            this.month = month;
        }
        @Override
        public String getUrl() {
            return buildUrl("pay") + "getWeChatContract";
        }
        @Override
        public void fillParams(Map<String, String> params) {
            params.put("openid", UserPrefs.getInstance().getCurrentUser().getOpenid());
            params.put("uname", Codec.encode(Codec.encode(UserPrefs.getInstance().getCurrentUser().getUsername())));
            // month is put into params whatever its value, unlike the order requests, which drop
            // an empty month.
            params.put("month", month);
        }
    }

    /**
     * Same endpoint as PayItemList. This form sends only the openid, while PayItemList also sends
     * the encoded username.
     */
    public static class PayItemListBasic extends BaseRequest<ListBean.GetPayClient> {

        public PayItemListBasic(ResponseCallback<ListBean.GetPayClient> cb) {
            super(cb);
            cls = ListBean.GetPayClient.class;
        }
        @Override
        public String getUrl() {
            return buildUrl("pay") + "getpayclientitemlist";
        }
        @Override
        public void fillParams(Map<String, String> params) {
            params.put("openid", UserPrefs.getInstance().getCurrentUser().getOpenid());
        }
    }
    public static class VipPayItemList extends BaseRequest<ListBean.GetVipPayItemList> {

        public VipPayItemList(ResponseCallback<ListBean.GetVipPayItemList> cb) {
            super(cb);
            cls = ListBean.GetVipPayItemList.class;
        }
        @Override
        public String getUrl() {
            return buildUrl("pay") + "getvippayitemlist";
        }
        @Override
        public void fillParams(Map<String, String> params) {
            params.put("openid", UserPrefs.getInstance().getCurrentUser().getOpenid());
        }
    }
    public static class VipMonthList extends BaseRequest<ListBean.GetVipMonthList> {

       /**
        * The page is sent as its decimal text next to the current user's openid.
        */
       public int page;
        public VipMonthList(ResponseCallback<ListBean.GetVipMonthList> cb, int page) {
            super(cb);
            cls = ListBean.GetVipMonthList.class;
            this.page = page;
        }
        @Override
        public String getUrl() {
            return buildUrl("pay") + "getvipmonthlist";
        }
        @Override
        public void fillParams(Map<String, String> params) {
            params.put("openid", UserPrefs.getInstance().getCurrentUser().getOpenid());
            params.put("page", String.valueOf(page));
        }
    }
    public static class PayItemList extends BaseRequest<ListBean.GetPayClient> {

        public PayItemList(ResponseCallback<ListBean.GetPayClient> cb) {
            super(cb);
            cls = ListBean.GetPayClient.class;
        }
        @Override
        public String getUrl() {
            return buildUrl("pay") + "getpayclientitemlist";
        }
        @Override
        public void fillParams(Map<String, String> params) {
            params.put("openid", UserPrefs.getInstance().getCurrentUser().getOpenid());
            params.put("uname", Codec.encode(UserPrefs.getInstance().getCurrentUser().getUsername()));
        }
    }
    public static class AutoRenewInfo extends BaseRequest<ListBean.GetManageBaoyue> {

        public AutoRenewInfo(ResponseCallback<ListBean.GetManageBaoyue> cb) {
            super(cb);
            cls = ListBean.GetManageBaoyue.class;
        }
        @Override
        public String getUrl() {
            return buildUrl("pay") + "getandoidautorenewinfo";
        }
        @Override
        public void fillParams(Map<String, String> params) {
            // openid is added only when the login flag is set. A logged-out user therefore gets a
            // request carrying just the shared keys, and since addSign is also skipped, no sign.
            if(UserPrefs.getInstance().isLoginFlagSet()) {
                params.put("openid", UserPrefs.getInstance().getCurrentUser().getOpenid());
            }
        }
    }

    public static class BindAccount extends BaseRequest<ListBean.User_Bind> {

        public BindAccount(ResponseCallback<ListBean.User_Bind> cb) {
            super(cb);
            cls = ListBean.User_Bind.class;
        }
        @Override
        public String getUrl() {
            return buildUrl("login") + "bindaccount";
        }
        @Override
        public void fillParams(Map<String, String> params) {
            params.put("openid", UserPrefs.getInstance().getCurrentUser().getOpenid());
        }
    }

    public static class BindPhone extends BaseRequest<UserBeans.User_LoginRes> {
        public String phone;
        public String vcode;
        /**
         * The callback comes first in the arguments here. openid is added only when logged in,
         * while phone and vcode are always sent, with the phone encoded.
         */
        public BindPhone(ResponseCallback<UserBeans.User_LoginRes> cb, String phone, String vcode) {
            super(cb);
            cls = UserBeans.User_LoginRes.class;
            this.phone = phone;
            this.vcode = vcode;
        }
        @Override
        public String getUrl() {
            return buildUrl("login") + "bindphone";
        }
        @Override
        public void fillParams(Map<String, String> params) {
            if(UserPrefs.getInstance().isLoginFlagSet()) {
                params.put("openid", UserPrefs.getInstance().getCurrentUser().getOpenid());
            }
            params.put("phone", Codec.encode(phone));
            params.put("vcode", vcode);
        }
    }

    public static class NewRegUserInfo extends BaseRequest<UserBeans.User_LoginRes> {
        public String openid;
        public NewRegUserInfo(String openid, ResponseCallback<UserBeans.User_LoginRes> cb) {
            super(cb);
            cls = UserBeans.User_LoginRes.class;
            this.openid = openid;
        }
        @Override
        public void fillParams(Map<String, String> params) {
            // Uses the caller's openid rather than the current user's, so it can run whatever the
            // login state is.
            params.put("openid", openid);
        }
        @Override
        public String getUrl() {
            return buildUrl("login") + "getnewreguserinfo";
        }
    }

    /** 删除评论或回复 */
    public static class DeleteCommentReply extends BaseRequest<Base_Bean> {
        public String cmtId;
        public String replyId;
        public String action;
        public String novelId;
        /**
         * action selects which record type is removed, and cmtid with replyid identify the target;
         * all four values are passed through unchanged.
         */
        public DeleteCommentReply(String action, String novelId, String cmtId, String replyId, ResponseCallback<Base_Bean> cb) {
            super(cb);
            cls = Base_Bean.class;
            this.cmtId = cmtId;
            this.replyId = replyId;
            this.action = action;
            this.novelId = novelId;
        }
        @Override
        public void fillParams(Map<String, String> params) {
            params.put("openid", UserPrefs.getInstance().getCurrentUser().getOpenid());
            params.put("action", action);
            params.put("novelid", novelId);
            params.put("cmtid", cmtId);
            params.put("replyid", replyId);
        }
        @Override
        public String getUrl() {
            // A fixed absolute URL rather than buildUrl, so neither the plugin host nor the site
            // type changes where this request goes; UserReplyList, UserCommentList and
            // BlockStatistics do the same.
            return "http://comments.example/api_client/delcommentandrelay";
        }
    }

    public static class UserReplyList extends BaseRequest<ListBean.CommentReplyList> {
        public int page;
        public UserReplyList(int page, ResponseCallback<ListBean.CommentReplyList> cb) {
            super(cb);
            cls = ListBean.CommentReplyList.class;
            this.page = page;
        }
        @Override
        public void fillParams(Map<String, String> params) {
            params.put("openid", UserPrefs.getInstance().getCurrentUser().getOpenid());
            // "" + page turns the int into its decimal text, the same result as
            // String.valueOf(page) in the other paged requests.
            params.put("page", "" + page);
        }
        @Override
        public String getUrl() {
            return "http://comments.example/api_client/userreplaylist";
        }
    }

    public static class UserCommentList extends BaseRequest<ListBean.BookCommentList> {
        public int page;
        public UserCommentList(int page, ResponseCallback<ListBean.BookCommentList> cb) {
            super(cb);
            cls = ListBean.BookCommentList.class;
            this.page = page;
        }
        @Override
        public void fillParams(Map<String, String> params) {
            params.put("openid", UserPrefs.getInstance().getCurrentUser().getOpenid());
            params.put("page", "" + page);
        }
        @Override
        public String getUrl() {
            return "http://comments.example/api_client/usercommentlist";
        }
    }

    public static class ChangeNickname extends BaseRequest<Base_Bean> {
        public String oldNickname;
        public String newNickname;
        public ChangeNickname(String oldNickname, String newNickname, ResponseCallback<Base_Bean> cb) {
            super(cb);
            cls = Base_Bean.class;
            this.oldNickname = oldNickname;
            this.newNickname = newNickname;
        }
        @Override
        public void fillParams(Map<String, String> params) {
            params.put("openid", UserPrefs.getInstance().getCurrentUser().getOpenid());
            // Both the old and the new nickname are encoded, and the openid comes from the current
            // user.
            params.put("oldnickname", Codec.encode(oldNickname));
            params.put("newnickname", Codec.encode(newNickname));
        }
        @Override
        public String getUrl() {
            return buildUrl("login") + "changenickname";
        }
    }

    public static class UserLogStatus extends BaseRequest<Base_Bean> {
        public UserLogStatus(ResponseCallback<Base_Bean> cb) {
            super(cb);
            cls = Base_Bean.class;
        }
        @Override
        public void fillParams(Map<String, String> params) {
            // Sends only the current user's openid; UserRegInfoLogout below has the same parameter
            // set with a different endpoint.
            params.put("openid", UserPrefs.getInstance().getCurrentUser().getOpenid());
        }
        @Override
        public String getUrl() {
            return buildUrl("login") + "getuserlogstatus";
        }
    }

    public static class UserRegInfoLogout extends BaseRequest<Base_Bean> {
        public UserRegInfoLogout(ResponseCallback<Base_Bean> cb) {
            super(cb);
            cls = Base_Bean.class;
        }
        @Override
        public void fillParams(Map<String, String> params) {
            params.put("openid", UserPrefs.getInstance().getCurrentUser().getOpenid());
        }
        @Override
        public String getUrl() {
            return buildUrl("login") + "userreginfologout";
        }
    }

    public static class Feedback extends BaseRequest<UserBeans.User_LoginRes> {
        public String openid;
        public String nickname;
        public String content;
        public Feedback(String openid, String nickname, String content, ResponseCallback<UserBeans.User_LoginRes> cb) {
            super(cb);
            cls = UserBeans.User_LoginRes.class;
            this.openid = openid;
            this.nickname = nickname;
            this.content = content;
        }
        @Override
        public void fillParams(Map<String, String> params) {
            params.put("openid", openid);
            params.put("usernickname", Codec.encode(nickname));
            // The content is sent under the key context, and only the nickname is encoded. The
            // response is parsed as the login response type.
            params.put("context", content);
        }
        @Override
        public String getUrl() {
            return buildUrl("login") + "feedback";
        }
    }

    public static class ActiveReward extends BaseRequest<ListBean.GetReward> {
        public String rewardType;
        public ActiveReward(ResponseCallback<ListBean.GetReward> cb, String rewardType) {
            super(cb);
            cls = ListBean.GetReward.class;
            this.rewardType = rewardType;
        }
        @Override
        public void fillParams(Map<String, String> params) {
            // openid is included only while logged in, but rewardtype is always sent, so the
            // request can be built for a logged-out user.
            if(UserPrefs.getInstance().isLoginFlagSet()) {
                params.put("openid", UserPrefs.getInstance().getCurrentUser().getOpenid());
            }
            params.put("rewardtype", rewardType);
        }
        @Override
        public String getUrl() {
            return buildUrl("login") + "getactivereward";
        }
    }

    public static class DayShareTask extends BaseRequest<ListBean.GetShareAward> {
        public DayShareTask(ResponseCallback<ListBean.GetShareAward> cb) {
            super(cb);
            cls = ListBean.GetShareAward.class;
        }
        @Override
        public void fillParams(Map<String, String> params) {
            params.put("openid", UserPrefs.getInstance().getCurrentUser().getOpenid());
        }
        @Override
        public String getUrl() {
            return buildUrl("login") + "getuserdaysharetask";
        }
    }

    public static class UserSignIn extends BaseRequest<ListBean.SigningResult> {
        public int position;
        public UserSignIn(int position, ResponseCallback<ListBean.SigningResult> cb) {
            super(cb);
            cls = ListBean.SigningResult.class;
            this.position = position;
        }
        @Override
        public void fillParams(Map<String, String> params) {
            params.put("openid", UserPrefs.getInstance().getCurrentUser().getOpenid());
            // position is turned into decimal text; for example, position 3 is sent as "3".
            params.put("position", "" + position);
        }
        @Override
        public String getUrl() {
            return buildUrl("login") + "usersignin";
        }
    }

    public static class DayTaskStatus extends BaseRequest<ListBean.GetTaskDay> {
        public DayTaskStatus(ResponseCallback<ListBean.GetTaskDay> cb) {
            super(cb);
            cls = ListBean.GetTaskDay.class;
        }
        @Override
        public void fillParams(Map<String, String> params) {
            params.put("openid", UserPrefs.getInstance().getCurrentUser().getOpenid());
        }
        @Override
        public String getUrl() {
            return buildUrl("login") + "getuserdaytaskstatus";
        }
    }

    public static class UserOrderList extends BaseRequest<ListBean.GetuserorderlistClient> {
        public int page = 0;
        public UserOrderList(ResponseCallback<ListBean.GetuserorderlistClient> cb, int page) {
            super(cb);
            cls = ListBean.GetuserorderlistClient.class;
            this.page = page;
        }
        @Override
        public void fillParams(Map<String, String> params) {
            // A logged-out user still sends page, just without openid and, since addSign is
            // skipped, without a sign.
            if(UserPrefs.getInstance().isLoginFlagSet()) {
                params.put("openid", UserPrefs.getInstance().getCurrentUser().getOpenid());
            }
            params.put("page", String.valueOf(page));
        }
        @Override
        public String getUrl() {
            return buildUrl("login") + "getuserorderlist";
        }
    }

    /** 上报每日阅读在线时长，type为1时才带上时长 */
    public static class ReadDayOnlineTime extends BaseRequest<ListBean.GetReadTime> {
        public long onlineTime;
        public int type;
        public ReadDayOnlineTime(long onlineTime, int type, ResponseCallback<ListBean.GetReadTime> cb) {
            super(cb);
            cls = ListBean.GetReadTime.class;
            this.onlineTime = onlineTime;
            this.type = type;
        }
        @Override
        public void fillParams(Map<String, String> params) {
            if(UserPrefs.getInstance().isLoginFlagSet()) {
                params.put("openid", UserPrefs.getInstance().getCurrentUser().getOpenid());
            }
            // Any type other than 1 leaves online out. For example, type 1 with onlineTime 300
            // sends online=300, while type 0 sends only the shared keys plus openid when logged
            // in.
            if (type == 1) {
                params.put("online", "" + onlineTime);
            }
        }
        @Override
        public String getUrl() {
            return buildUrl("login") + "readdayonlinetime";
        }
    }

    public static class BrowseDuration extends BaseRequest<Base_Bean> {
        public long onlineTime;
        public BrowseDuration(long onlineTime, ResponseCallback<Base_Bean> cb) {
            super(cb);
            this.onlineTime = onlineTime;
            cls = Base_Bean.class;
            needCache = false;
        }
        @Override
        public void fillParams(Map<String, String> params) {
            // online is always sent here, unlike in ReadDayOnlineTime, together with the four
            // device keys; openid is added only when logged in.
            params.put("online", "" + onlineTime);
            params.put("firm", DeviceInfo.getFirm());
            params.put("model", DeviceInfo.getModel());
            params.put("syslanguage", DeviceInfo.getSysLanguage());
            params.put("sysversion", DeviceInfo.getSysVersion());
            if(UserPrefs.getInstance().isLoginFlagSet()) {
                params.put("openid", UserPrefs.getInstance().getCurrentUser().getOpenid());
            }
        }
        @Override
        public String getUrl() {
            return buildUrl("login") + "browseduration";
        }
    }

    public static class ActivationInfo extends BaseRequest<Base_Bean> {
        public String deeplinkChannel;
        public ActivationInfo(String deeplinkChannel, ResponseCallback<Base_Bean> cb) {
            super(cb);
            cls = Base_Bean.class;
            this.deeplinkChannel = deeplinkChannel;
            needCache = false;
        }
        @Override
        public void fillParams(Map<String, String> params) {
            // Sends only the deeplink channel beside the shared keys and reads no user data, so it
            // works before login.
            params.put("deeplinkchannel", deeplinkChannel);
        }
        @Override
        public String getUrl() {
            return buildUrl("login") + "activationinfo";
        }
    }

    public static class BlockStatistics extends BaseRequest<Base_Bean> {
        public String areaId;
        public String blockId;
        public String blockName;
        public int num;
        public String userId;
        public BlockStatistics(String areaId, String blockId, String blockName, int num, ResponseCallback<Base_Bean> cb) {
            super(cb);
            this.areaId = areaId;
            this.blockId = blockId;
            this.blockName = blockName;
            this.num = num;
            // userId is captured when the request is constructed, not at commit, so a login or
            // logout in between does not change what is sent. It is an empty string if the login
            // flag was unset at construction.
            userId = getUserId();
            cls = Base_Bean.class;
            needCache = false;
        }
        @Override
        public void fillParams(Map<String, String> params) {
            params.put("areaid", areaId);
            params.put("blockid", blockId);
            params.put("blockname", blockName);
            // num is turned into decimal text, while the area and block identifiers and the block
            // name are sent as given.
            params.put("num", "" + num);
            params.put("userid", userId);
        }
        @Override
        public String getUrl() {
            return "http://stats.example/client/blockstatistics/";
        }
    }

    /** 获取VIP章节内容 */
    public static class VipChapterInfo extends BaseRequest<ListBean.BookChapterRes> {
        public String novelId;
        public String chapterId;
        public String openid;
        public String isDown;
        public String singleOrder;
        public VipChapterInfo(String novelId, String chapterId, String openid, String extra, String isDown, String singleOrder, ResponseCallback<ListBean.BookChapterRes> cb) {
            super(cb);
            cls = ListBean.BookChapterRes.class;
            this.novelId = novelId;
            this.chapterId = chapterId;
            this.openid = openid;
            this.isDown = isDown;
            this.singleOrder = singleOrder;
        }
        @Override
        public void fillParams(Map<String, String> params) {
            params.put("novelid", novelId);
            params.put("chapterid", chapterId);
            params.put("openid", openid);
            // isDown and singleOrder are sent unchanged as isdown and issingleorder, and novelId,
            // chapterId and openid all come from the caller, so this request reads nothing from
            // UserPrefs.
            params.put("isdown", isDown);
            params.put("issingleorder", singleOrder);
        }
        @Override
        public String getUrl() {
            return buildUrl("novel") + "vipchapterinfo";
        }
    }
}

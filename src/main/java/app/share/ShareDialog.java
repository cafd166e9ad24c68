/*
 * Shows a full-screen grid of six share targets for one book and sends the book's link through the
 * Umeng share SDK or the system chooser. The two-argument constructor turns urlTemplate into the
 * book's link. onCreate then builds the grid, the web media with title, cover and one-line intro,
 * and the progress dialog. Tapping a cell first asks for storage permissions, then picks the
 * target by cell position and checks that its app is installed. shareListener shows and hides the
 * progress dialog around each SDK share and, for a logged-in user, runs ApiClient.DayShareTask and
 * toasts any award remark.
 */
package app.share;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_ShareAward;
import com.prinetra.commont.bean.ListBean;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;

import app.api.ApiClient;
import app.common.dialog.LoadingDialog;
import app.data.manager.UserPrefs;
import app.resource.DrawableIds;
import app.resource.LayoutIds;
import app.resource.StyleRes;
import app.resource.ViewIds;

import app.plugin.PlugFacade;
import app.util.AppContext;
import app.util.LoadingUtil;

import app.permission.PermissionCallback;
import app.permission.PermissionRequest;

import de.greenrobot.event.EventBus;

import app.util.ToastUtil;
import org.mivalor.comment.net.RequestExecutor;
import org.mivalor.comment.net.callback.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

import org.mivalor.comment.net.bean.Wf_BaseBean;

public class ShareDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Order matters: index i pairs with shareIcons[i] in buildShareItems, and the grid position
     * becomes the case number in onItemClick.
     */
    public static final String[] shareNames = {"微信", "朋友圈", "QQ", "QQ空间", "微博", "更多"};
    public static final int[] shareIcons = {DrawableIds.aa_share_wx, DrawableIds.aa_share_pyq, DrawableIds.aa_share_qq, DrawableIds.aa_share_qqzone, DrawableIds.aa_share_wb, DrawableIds.moreshare};
    /**
     * Title returned by buildShareText when context is null.
     */
    public static String defaultShareText = "";
    public LoadingDialog progressDialog;
    //链接模板，%s替换为域名
    public String urlTemplate = "http://m.%s/book/";
    public Context context;
    public GridView gridView;
    public Bean_Book book;
    public ArrayList<SnsPlatform> platforms = new ArrayList<SnsPlatform>();
    public UMWeb webMedia;
    public UMImage thumbImage;

    public ShareDialog(Context context) {
        super(context, StyleRes.shared_Dialog_Fullscreen);
        this.context = context;
    }

    public ShareDialog(Context context, Bean_Book book) {
        this(context);
        this.book = book;
        if (this.book != null) {
            // Fills %s with PlugFacade's fallback host and appends the novel id after the trailing
            // /book/ path; with a null book the template keeps its %s.
            urlTemplate = String.format(urlTemplate, PlugFacade.getFallbackHost()) + this.book.getNovelid();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before the media is built. webMedia, its cover and its intro read book
        // directly, so this dialog expects a non-null book.
        initView();
        initPlatforms();
        //UMWeb为网页分享对象
        webMedia = new UMWeb(urlTemplate);
        webMedia.setTitle(buildShareText());
        webMedia.setThumb(new UMImage(context, book.getBookimage()));
        webMedia.setDescription(book.getOnewordintro());

        // Each instance keeps the dialog made by its own onCreate, and the listener shows and hides
        // that one.
        progressDialog = new LoadingDialog(context);
        progressDialog.setMessage("正在分享...");
    }

    public final View createContentView() {
        // Inflated without a parent; initView adds it at match-parent size.
        View dlgView = LayoutInflater.from(getContext()).inflate(LayoutIds.share_dialog, null);
        gridView = (GridView) dlgView.findViewById(ViewIds.gridview_share);
        dlgView.findViewById(ViewIds.close_share).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ShareDialog.this.dismiss();
            }
        });
        ShareGridAdapter adapter = new ShareGridAdapter(context, buildShareItems());
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);

        // A tap on the root outside the grid also dismisses, like the close button.
        dlgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return dlgView;
    }

    public final List<ShareItem> buildShareItems() {
        //ShareItem类，保存分享应用名称与图标
        List<ShareItem> items = new ArrayList<ShareItem>();
        // Loops over shareNames and indexes shareIcons with the same i, so both arrays must keep
        // the same length.
        for (int i = 0; i < shareNames.length; i++) {
            ShareItem item = new ShareItem();
            item.setName(shareNames[i]);
            item.setImageRes(shareIcons[i]);
            items.add(item);
        }

        return items;
    }

    public final String buildShareText() {
        // The text embeds the book name, so it also reads book.
        if (context != null) {
            return "我发现了一本超赞的书《" + book.getBookname() + "》，一起来看呀!";
        } else {
            return defaultShareText;
        }
    }

    public UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            // Reads progressDialog when the callback fires, so it gets the dialog that onCreate
            // made.
            LoadingUtil.show(progressDialog);
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Toast.makeText(context, "分享成功了", Toast.LENGTH_LONG).show();
            // The award request runs only for a logged-in user; its response is toasted only when
            // it succeeds and is a GetShareAward with a non-null result.
            if (UserPrefs.getInstance().isLoggedIn()) {
                RequestExecutor.execute(new ApiClient.DayShareTask(new ResponseCallback() {
                    @Override
                    public void onResponse(Wf_BaseBean baseBean) {
                        if (baseBean.isSucess()) {
                            if (baseBean instanceof ListBean.GetShareAward) {
                                Bean_ShareAward shareAward = ((ListBean.GetShareAward) baseBean).getResult();
                                if (shareAward != null) {
                                    ToastUtil.show(true, shareAward.getRemark());
                                }
                            }
                        }
                    }

                }));
            }
            // Dismissed right after the request starts, without waiting for its response.
            LoadingUtil.dismiss(progressDialog);
        }


        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            LoadingUtil.dismiss(progressDialog);
            Toast.makeText(context, "失败" + throwable.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            LoadingUtil.dismiss(progressDialog);
            Toast.makeText(context, "取消了", Toast.LENGTH_LONG).show();
        }
    };


    public final void initPlatforms() {
        // Clearing first stops repeated calls from adding the six platforms again.
        platforms.clear();
        //SHARE_MEDIA为分享的媒体对象，WEIXIN微信，WEIXIN_CIRCLE朋友圈，QQ qq,QZONE QQ空间
        platforms.add(SHARE_MEDIA.WEIXIN.toSnsPlatform());
        platforms.add(SHARE_MEDIA.WEIXIN_CIRCLE.toSnsPlatform());
        platforms.add(SHARE_MEDIA.SINA.toSnsPlatform());
        platforms.add(SHARE_MEDIA.QQ.toSnsPlatform());
        platforms.add(SHARE_MEDIA.QZONE.toSnsPlatform());
        platforms.add(SHARE_MEDIA.MORE.toSnsPlatform());
    }

    public final void initView() {
        // -1 is MATCH_PARENT for both width and height, so the content fills the full-screen
        // dialog style.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(-1, -1);
        addContentView(createContentView(), lp);
        setCanceledOnTouchOutside(true);
    }


    @Override
    public void onClick(View v) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // Every target waits for both storage permissions; on denial the empty callback leaves the
        // dialog open and nothing is shared.
        PermissionRequest.with(context).permission(Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE).onGranted(new PermissionCallback() {
            @Override
            public void onResult(List<String> permissions) {
                switch (position) {
                    case 0:
                        // Cases 0 and 1 both need the WeChat package. If the app is missing, the
                        // code shows a toast and returns before dismiss, so the dialog stays open.
                        if (AppContext.isAppInstalled(context, "com.tencent.mm")) {
                            // The cast to Activity means the dialog must be built with an Activity
                            // context.
                            ShareAction shareAction = new ShareAction((Activity) context).withMedia(webMedia);
                            shareAction.setPlatform(SHARE_MEDIA.WEIXIN).setCallback(shareListener).share();
                        } else {
                            ToastUtil.show(false,"未安装微信客户端");
                            return;
                        }
                        break;
                    case 1:
                        if (AppContext.isAppInstalled(context, "com.tencent.mm")) {
                            ShareAction shareAction = new ShareAction((Activity) context).withMedia(webMedia);
                            shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(shareListener).share();
                        } else {
                            ToastUtil.show(false,"未安装微信客户端");
                            return;
                        }
                        break;
                    case 2:
                        // Either of the two QQ package names counts as installed.
                        if (AppContext.isAppInstalled(context, "com.tencent.mobileqq") || AppContext.isAppInstalled(context, "com.tencent.mqq")) {

                            ShareAction shareAction = new ShareAction((Activity) context).withMedia(webMedia);
                            shareAction.setPlatform(SHARE_MEDIA.QQ).setCallback(shareListener).share();
                        } else {
                            ToastUtil.show(false,"未安装QQ客户端");
                            return;
                        }
                        break;
                    case 3:
                        if (AppContext.isAppInstalled(context, "com.tencent.mobileqq") || AppContext.isAppInstalled(context, "com.tencent.mqq")) {
                            ShareAction shareAction = new ShareAction((Activity) context).withMedia(webMedia);
                            shareAction.setPlatform(SHARE_MEDIA.QZONE).setCallback(shareListener).share();
                        } else {
                            ToastUtil.show(false,"未安装QQ客户端");
                            return;
                        }
                        break;
                    case 4:
                        if (AppContext.isAppInstalled(context, "com.sina.weibo")) {
                            // Weibo gets the cover image plus text with the link appended, instead
                            // of webMedia.
                            thumbImage = new UMImage(context, book.getBookimage());
                            thumbImage.setThumb(new UMImage(context, book.getBookimage()));
                            ShareAction shareAction = new ShareAction((Activity) context).withMedia(thumbImage).withText(buildShareText() + urlTemplate);
                            shareAction.setPlatform(SHARE_MEDIA.SINA).setCallback(shareListener).share();
                        } else {
                            ToastUtil.show(false,"未安装新浪微博客户端");
                            return;
                        }
                        break;
                    case 5:
                        // The system chooser path has no install check and no shareListener, so no
                        // progress dialog or success toast appears; it posts a ShareItem event on
                        // EventBus instead.
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("text/plain");
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "好书推荐");
                        shareIntent.putExtra(Intent.EXTRA_TEXT, buildShareText() + urlTemplate);
                        context.startActivity(Intent.createChooser(shareIntent, "分享到"));
                        //发送分享事件
                        EventBus.getDefault().post(new ShareItem());
                }
                // Reached after a started share or the chooser; the early returns above skip it.
                dismiss();
            }
        }).onDenied(new PermissionCallback() {
            @Override
            public void onResult(List<String> permissions) {

            }
        }).start();
    }
}

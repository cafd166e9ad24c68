/*
 * Shows a book's chapter catalog with a whole-book download bar, and downloads chapter content
 * either one chapter at a time or for the whole book. registerEvents relies on readTitleFromIntent
 * having set bookId and bookInfo. It builds the views, then loads the catalog from a stored file
 * or from the server, depending on platform version, storage permission and network state. Server
 * replies reach onResponse, and UI updates go through either UiHandler message codes or TextItem
 * events handled in onEventMainThread. Whole-book downloads run on a DownloadThread kept in the
 * static downloadTasks map keyed by book id. That thread starts when a BookInfo event reaches
 * onEvent. The same numeric codes also serve as progress bar states, so the handler, event and
 * click code must agree on them.
 */
package app.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_Chapter;
import com.prinetra.commont.bean.ListBean;
import com.prinetra.commont.dbbean.Nomal_Book;
import com.prinetra.commont.dbbean.Nomal_Chapter;
import com.prinetra.customviews.CustomProgressBar;
import com.prinetra.reader.WL_Reader;
import com.umeng.analytics.MobclickAgent;
import com.wang.avi.AVLoadingIndicatorView;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.mivalor.comment.net.bean.Wf_BaseBean;

import lib.common.base.adapter.BaseListAdapter;
import app.adapter2.ChapterDelegate;
import app.api.ApiClient;
import app.api.ApiUrls;
import app.bookshelf.nav.BookNavigator;
import app.common.dialog.NomalDialog;
import app.common.dialog.PermissionPopup;
import app.data.local.BeanConverter;
import app.data.local.BookDao;
import app.data.manager.UserPrefs;
import app.data.sync.BookCache;
import app.fragment.BaseViewFragment;
import org.mivalor.comment.net.RequestExecutor;
import org.mivalor.comment.net.callback.ResponseCallback;
import app.reader.model.BookInfo;
import app.reader.model.TextItem;
import app.reader.page.ChapterInfo;
import app.resource.DrawableIds;
import app.resource.LayoutIds;
import app.resource.ResourceIds;
import app.resource.ResourceIds2;
import app.resource.ViewIds;
import app.util.ActivityUtil;
import app.util.Base64Util;
import app.util.JsonUtils;
import app.util.NetworkUtil;
import app.util.ToastUtil;
import reader.render.ReaderTextCrypto;

/**
 * Acts as its own network callback: each request built with this fragment as callback returns to
 * onResponse, which tells catalog and single-chapter replies apart by their response type.
 */
public class BookChapterFragment extends BaseViewFragment   implements ResponseCallback {
    /**
     * Must run before registerEvents, since that method finishes the activity when bookId is empty
     * and converts bookInfo into book.
     */
    @Override
    public void readTitleFromIntent(Intent intent) {
        super.readTitleFromIntent(intent);
        bookId = intent.getStringExtra("key_bookid");
        bookInfoJson = intent.getStringExtra("key_bookinfo");
        bookInfo = JsonUtils.fromJson(bookInfoJson, Bean_Book.class);


    }
    @Override
    public int getLayoutId() {
        return LayoutIds.aa_loading;
    }
    /**
     * Book id as a string from the intent; isDownloading and stopDownload parse it with
     * Long.valueOf, which throws NumberFormatException for non-numeric text.
     */
    public String bookId;
    /**
     * Built from bookInfo in loadBookFromInfo; the title, the catalog path, the cache and every
     * download read it.
     */
    public Nomal_Book book;
    public String bookInfoJson;

    public Bean_Book bookInfo;

    public AVLoadingIndicatorView loadingIndicator;
    /***加载失败**/
    public View noResultView;
    // 加载失败时显示的文字
    public TextView noResultText;
    /***加载中**/
    public View loadingView;
    /**
     * 底部的整本下载视图
     */
    public View loadAllView;
    public ListView chapterListView;

    public BaseListAdapter<Nomal_Chapter> adapter;
    /**
     * 自定义进度条
     */
    public CustomProgressBar progressBar;
    /**
     * 下载任务
     */
    public static Map<Long, DownloadThread> downloadTasks = new ConcurrentHashMap<>();
    /**
     * True while this fragment treats a whole-book download as running; onClick uses it to choose
     * between starting and stopping, and onEventMainThread clears it after most handled events.
     */
    public boolean downloading = false;
    /**
     * Count of chapters recorded as downloaded for this book in UserPrefs; compared with the
     * chapter count to pick the progress bar state.
     */
    public int readProgress;
    public NomalDialog rechargeDialog;
    public NomalDialog loginDialog;
    /**
     * Created in loadChapterList; fetchChapter reads its VIP flag, so single-chapter requests need
     * the catalog to be loaded first.
     */
    public BookCache chapterCache;
    /**
     * Sent with VIP chapter requests and inside each BookInfo posted to start or resume a
     * download.
     */
    public String source = "";
    /**
     * Main-thread handler that onResponse and requestVipChapter use to update the progress bar and
     * the list.
     */
    public Handler handler4;


    /**
     * Catalog decoded from the stored file in loadChapterList; null until then, which onResume
     * checks before touching it.
     */
    public List<Nomal_Chapter> chapters;
	public app.bar.ImmersionHelper immersionBar;


	/**
	 * Maps message codes to progress bar states. Codes 106 and 107 both set state 107 and toast a
	 * text from the tr_cobin_name resource. Codes 105 and 103 set their own state and show an
	 * empty toast. Code 110 only refreshes the list, with no toast, and any other code does
	 * nothing.
	 */
	public static final class UiHandler extends Handler {
        public BookChapterFragment fragment;

        public UiHandler(BookChapterFragment visit) {
            this.fragment = visit;
        }

        @Override
        public void handleMessage(Message msg) {
            String text = "";
            switch (msg.what) {
                case 105:
                    fragment.progressBar.setState(105);
                    break;
                case 106:
                    fragment.progressBar.setState(107);
                    text= fragment.getResources().getString(ResourceIds2.tr_cobin_name) + "";
                    break;
                case 110:
                    fragment.adapter.notifyDataSetChanged();
                    return;
                case 107:
                    fragment.progressBar.setState(107);
                    text= fragment.getResources().getString(ResourceIds2.tr_cobin_name) + "";
                    break;

                case 103:
                    fragment.progressBar.setState(103);
                    break;

                default:
                    return;
            }

            ToastUtil.show(false, text);
        }
    }

    /**
     * Must run before any of the show or hide methods, which use the views found here. The failure
     * view gets this fragment as its click listener, and the zz_quanzi_noresult branch of onClick
     * handles it by retrying the load.
     */
    public void initViews() {
        // 章节数
        progressBar = (CustomProgressBar) findView(ViewIds.aa_chapter_pd);
        chapterListView = (ListView) findView(ViewIds.chapter_list);
        chapterListView.setVerticalScrollBarEnabled(false);
        loadAllView = findView(ViewIds.aa_load_all);
        loadingView = findView(ViewIds.nomal_loadingcontent);
        loadingIndicator = (AVLoadingIndicatorView) findView(ViewIds.nomal_loading_img);
        // 加载失败
        noResultView = findView(ViewIds.zz_quanzi_noresult);
        noResultView.setOnClickListener(this);
        noResultText = (TextView) findView(ViewIds.zz_quanzi_noresult_txt);
    }
    /**
     * Without a book id the activity is finished before any view is set up. book has to be built
     * before setActivityTitle and before any catalog load, since both read it.
     */
    @Override
    public void registerEvents() {
        super.registerEvents();
        if (TextUtils.isEmpty(bookId)) {
            getActivity().finish();
            return;
        }
        // 初始化
        initViews();
        showLoadingView();
        loadBookFromInfo();
        handler4=new UiHandler(this);
        bindClick(ViewIds.aa_load_all);
        setActivityTitle(""+book.getBookname()+"");

         (rechargeDialog = new NomalDialog(getActivity()) {
            @Override
            public void onConfirm() {
                //先判断是否需要分包
                if(BookChapterFragment.this.getResources().getBoolean(ResourceIds.globel_fenbaner)){
                    BookNavigator.openRechargeDialog(BookChapterFragment.this.getActivity(),"");
                }else{
                    BookNavigator.openRecharge(BookChapterFragment.this.getActivity(),"");
                }
            }
        }).setTitleText("余额不足，去充值？");
         (loginDialog = new NomalDialog(getActivity()) {
            @Override
            public void onConfirm() {
                navigateToPage(BookChapterFragment.this, 3);
            }
        }).setTitleText("您还没有登录，无法阅读VIP章节，去登录？");


        // On API levels above 28 no storage permission is requested. The stored catalog is shown
        // only when clearCatalog(book) returns true and there is no network; otherwise the catalog
        // is fetched from the server, and its reply goes to onResponse.
        if (Build.VERSION.SDK_INT > 28 ) {
			// Android 10的处理方式如下：
        	//先判断文件存不存在，再直接加载
			if (BookCache.clearCatalog(book)) {
				if(!NetworkUtil.getInstance(getActivity().getApplicationContext()).isConnected()){
					loadChapterList();
				}else{
					RequestExecutor.execute(new ApiUrls.BookChapterListRequest(this, bookId));
				}
			}else{

				RequestExecutor.execute(new ApiUrls.BookChapterListRequest(this, bookId));
			}

        } else {
            // Android 10 以下
            checkStoragePermission();
        }
        // Configured after the catalog load has started, and released again in onDestroy.
        immersionBar = app.bar.ImmersionHelper.with(this);
        immersionBar.fitsSystemWindows(true);
        immersionBar.fullScreen(false);
        immersionBar.statusBarDarkFont(true);
        immersionBar.init();
    }





    /**
     * Routes a single-chapter request by the cache's VIP flag; both routes reply to onResponse on
     * this fragment.
     */
    public final void fetchChapter(String chapterId) {
        if (chapterCache.isVip(chapterId)) {
            requestVipChapter(chapterId);
        } else {
            requestFreeChapter(chapterId);
        }
    }
    /**
     * Used for failure codes not otherwise matched and for event code 112.
     */
    public final void showErrorToast() {
        ToastUtil.show(false, "");
    }

    /**
     * 请求vip章节
     *
     */
    public void requestVipChapter(String cid) {
        // Sends the user's openid and token with the request. When logged out, no request is made:
        // message 105 sets the bar to state 105, so the next tap on the download bar opens the
        // login dialog, and downloading is cleared.
        if (UserPrefs.getInstance().isLoggedIn()) {
            String userId = UserPrefs.getInstance().getCurrentUser().getOpenid();
            String token = UserPrefs.getInstance().getCurrentUser().getToken();
            RequestExecutor.execute(new ApiClient.VipChapterInfo(bookId, cid, userId, token, "1",source, this));
        } else {
            Message message = new Message();
            message.what = 105;
            handler4.sendMessage(message);
            downloading = false;
        }
    }


    /**
     * Calls startWlActivity on the given fragment; the login dialog's confirm uses it with index
     * 3.
     */
    public static void navigateToPage(BookChapterFragment activity,
                                      int targetTabIndex) {
        activity.startWlActivity(targetTabIndex);
    }

    public void setNoResultText(String content) {
        noResultText.setText(content);
    }

    /**
     * Hides the list and the download bar while the spinner shows; showContentView reverses these
     * same four changes.
     */
    public void showLoadingView() {
        loadingView.setVisibility(View.VISIBLE);
        loadingIndicator.show();
        chapterListView.setVisibility(View.GONE);
        loadAllView.setVisibility(View.GONE);
    }

    /**
     * Leaves the loading view untouched, so callers call showContentView first to hide the spinner
     * and then this to hide the list again.
     */
    public void showNoResultView() {
        noResultView.setVisibility(View.VISIBLE);
        chapterListView.setVisibility(View.GONE);
        loadAllView.setVisibility(View.GONE);
    }

    public void showContentView() {
        loadingView.setVisibility(View.GONE);
        loadingIndicator.hide();
        chapterListView.setVisibility(View.VISIBLE);
        loadAllView.setVisibility(View.VISIBLE);
    }

    /**
     * Makes the list visible but keeps the download bar hidden; the retry path follows it with
     * showLoadingView, which hides the list again.
     */
    public void hideNoResultView() {
        noResultView.setVisibility(View.GONE);
        chapterListView.setVisibility(View.VISIBLE);
        loadAllView.setVisibility(View.GONE);
    }
    public void loadBookFromInfo() {
        book = BeanConverter.toNomalBook(bookInfo);
    }

    /**
     * True only when an entry exists for the id and its thread is still alive; a finished thread
     * left in the map counts as not downloading.
     */
    public static boolean isDownloading(String bookId) {
        if (downloadTasks.containsKey(Long.valueOf(bookId))) {
            if (downloadTasks.get(Long.valueOf(bookId)) != null) {
                return downloadTasks.get(Long.valueOf(bookId)).isAlive();
            }
        }
        return false;
    }

    /**
     * cancel only sets flags, so the thread stops at its next check of running, for example after
     * its current 500 ms wait. The map entry is removed at once either way.
     */
    public static void stopDownload(String bookId, boolean showError) {
        if (isDownloading(bookId)) {
            downloadTasks.get(Long.valueOf(bookId)).cancel(showError);
        }
        downloadTasks.remove(Long.valueOf(bookId));
    }

    /**
     * Reads the catalog from the Base64-decoded file at BookCache.catalogPath for this book, so
     * that file must already be stored when this runs.
     */
    public final void loadChapterList() {
        showContentView();
        chapterCache = createBookCache(book);
        chapters = JsonUtils.toList(Base64Util.decodeFile(BookCache.catalogPath(String.valueOf(book.getBookid()))), Nomal_Chapter.class);
        progressBar.setMax(chapters.size());
        // Bar state from the saved position. With 50 chapters, 0 gives state 101, 20 gives state
        // 103 at progress 20, and 50 gives state 104.
        readProgress = UserPrefs.getInstance().getLoadingPosition(bookId);

        if (!chapters.isEmpty()) {
            // 初始化
            if (readProgress <= 0) {
                progressBar.setState(101);
            } else if (readProgress != chapters.size()) {
                progressBar.setState(103);
                progressBar.setProgress(readProgress);
            } else {
                // 已经下载完成
                progressBar.setState(104);
            }
        }

        adapter = new BaseListAdapter<>(new ChapterDelegate(this), getActivity());
        adapter.setData(chapters);
        chapterListView.setAdapter(adapter);

        // When this book's download thread is still alive, posting a BookInfo with false makes
        // onEvent replace it with a new thread over these chapters, and the bar switches to stop
        // mode on the next tap.
        if (isDownloading(bookId)) {
            EventBus.getDefault().post(new BookInfo(book, chapters, bookId, source, false));
            downloading = true;
        }


    }

    /**
     * 请求章节缓存
     *
     */
    public void requestFreeChapter(String cid) {
        // The reply arrives in onResponse as a BookChapterRes.
        RequestExecutor.execute(new ApiUrls.BookChapterRequest(this, bookId, cid));
    }

    public BookCache createBookCache(Nomal_Book book) {
        return new BookCache(book);
    }


    /**
     * For a catalog reply, the chapters are converted, serialized to JSON and checked with
     * checkDigest for this book. Only a true result builds the list from the stored file; an empty
     * list or a false result shows the failure view. Chapter content is formatted, serialized and
     * passed to checkEncrypted, and a true result refreshes the list through message 110.
     */
    @Override
    public void onResponse(Wf_BaseBean response) {
        Message message;
        int wfcode=response.getWf_code();
        if(response.isSucess()){
            if(response instanceof ListBean.BookChapteList) {
                List<Bean_Chapter> chapters = ((ListBean.BookChapteList) response).getResult();
                if (chapters == null || chapters.size() <= 0) {
                    showContentView();
                    showNoResultView();
                    return;
                }
                List<Nomal_Chapter> nchapters=BeanConverter.toNomalChapters(chapters);
                String chaptersStr=JsonUtils.toJson(nchapters);
                if(ReaderTextCrypto.checkDigest(bookId,chaptersStr)) {
                    loadChapterList();
                }else {
                    showContentView();
                    showNoResultView();
                }
                return;
            }
            if(response instanceof ListBean.BookChapterRes){
                Bean_Chapter chapter=((ListBean.BookChapterRes)response).getResult();
                ChapterInfo info=BeanConverter.toChapterContent(chapter);
                info.setChapter_content(formatContent(info.getChapter_content()));
                String jsonData = JsonUtils.toJson(info);
                if(ReaderTextCrypto.checkEncrypted(bookId,info.getChapter_id(),jsonData)) {
                    message=new Message();
                    message.what = 110;
                    handler4.sendMessage(message);
                }else {
                    ToastUtil.show(false,"下载出错，请重试");
                }
            }
        }else {
            // Failure codes -300 and -200 send message 107. That sets the bar to state 107, so the
            // next tap on the download bar opens the recharge dialog; any other failure only shows
            // a toast.
            if(wfcode==-300||wfcode==-200){
                message=new Message();
                message.what = 107;
                handler4.sendMessage(message);
            }else{
                showErrorToast();
            }
        }
    }
    /**
     * Turns raw chapter text into indented paragraphs. It removes every U+3000 and ASCII space,
     * turns each CRLF pair and each double newline into one CRLF, trims, then puts two U+3000
     * spaces after every CRLF and at the start. For example, "a\n\nb" becomes "a\r\nb", then two
     * U+3000 spaces, "a", CRLF, two U+3000 spaces, "b". Spaces inside sentences are removed as
     * well.
     */
    public String formatContent(String content) {
        content=content.replaceAll("\u3000","").replaceAll(" ", "");
        if(content.contains("\r\n\r\n")){
            content = content.replaceAll("\r\n\r\n", "\r\n");
        }
        if(content.contains("\n\n\n\n")){
            content = content.replaceAll("\n\n\n\n", "\r\n");
        }
        if(content.contains("\n\n")){
            content = content.replaceAll("\n\n", "\r\n");
        }
        content = content.trim();
        if(content.contains("\r\n")){
            content = content.replaceAll("\r\n", "\r\n\u3000\u3000");
        }
        return "　　"+content;
    }


    /**
     * Request code 400 is the settings screen opened by openAppSettings; on return the permission
     * request runs again, whatever resultCode is.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 400:
                requestStoragePermissions();
                break;
        }
    }
    /**
     * Android 10以下， 动态申请存储权限
     */
    public final void checkStoragePermission() {
        if (!UserPrefs.getInstance().isReadPermissionGranted()) {
            PermissionPopup permissionPopup = new PermissionPopup(getActivity(),
                    new PermissionPopup.Listener() {
                        @Override
                        public void onConfirm(View contentView) {
                            UserPrefs.getInstance().setReadPermission(true);
                            requestStoragePermissions();
                        }

                        @Override
                        public void onDismiss(View contentView) {
                            UserPrefs.getInstance().setReadPermission(true);
                            getActivity().finish();
                            ActivityUtil.afterFinish(getActivity());
                        }
                    });
            permissionPopup.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode,
                                     KeyEvent event) {
                    // Only the first back key event, with repeat count 0, is consumed; it closes
                    // both the popup and the activity.
                    if ((keyCode == KeyEvent.KEYCODE_BACK)
                            && (event.getRepeatCount() == 0)) {
                        permissionPopup.dismiss();
                        getActivity().finish();
                        ActivityUtil.afterFinish(getActivity());
                        return true;
                    }
                    return false;
                }
            });
            permissionPopup.setTitleDesc("开启存储权限", "下载小说内容，我们需要获取读写手机存储权限");
            permissionPopup.show();
        } else {
            requestStoragePermissions();
        }
    }
    /**
     * When permission is granted, the stored catalog is used only if clearCatalog returns true and
     * the device is offline; otherwise it is requested from the server. A permanent denial shows
     * the settings prompt, and a plain denial finishes the activity. The getActivity() checks skip
     * callbacks that arrive after the fragment is detached.
     */
    public final void requestStoragePermissions() {
        app.permission.PermissionRequest.with(getActivity()).permission(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE).onGranted(
                new app.permission.PermissionCallback() {
                    @Override
                    public void onResult(List<String> permissions) {
                        if (getActivity() != null) {
                            // 如果小说列表文件存在，就直接加载
                            if(BookCache.clearCatalog(book)&&!NetworkUtil.getInstance(getActivity().getApplicationContext()).isConnected()){
                                loadChapterList();
                            }else{
                                RequestExecutor.execute(new ApiUrls.BookChapterListRequest(BookChapterFragment.this, bookId));
                            }
                        }
                    }
                }).onDenied(new app.permission.PermissionCallback() {
            @Override
            public void onResult(List<String> permissions) {
                if (getActivity() != null) {
                    if (app.permission.PermissionRequest.hasPermanentlyDenied(getActivity(), permissions)) {
                        showPermissionRationale(getActivity());
                    } else {
                        getActivity().finish();
                    }
                }
            }
        }).start();
    }
    public static void requestPermissions(BookChapterFragment activity) {
        activity.requestStoragePermissions();
    }


    /**
     * The positive button opens this app's settings page, and coming back from it re-requests
     * permissions through onActivityResult; the negative button finishes the activity.
     */
    public final void showPermissionRationale(final Activity activity) {
        final AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        dialog.setIcon(DrawableIds.ic_launcher);
        dialog.setTitle(ResourceIds2.app_name);
        dialog.setMessage("下载小说内容，我们需要获取以下权限：\n\n"
                + "读写手机存储权限");
        dialog.setPositiveButton("", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                openAppSettingsFor(BookChapterFragment.this, activity);
            }
        });
        dialog.setNegativeButton("", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                getActivity().finish();
            }
        });
        dialog.show();
    }

    public static void showPermissionDialog(BookChapterFragment activity,
                                                  Activity act) {
        activity.showPermissionRationale(act);
    }

    public static void reloadChapters(BookChapterFragment activity) {
        activity.loadChapterList();
    }

    /**
     * 打开本应用的系统设置页，返回后重新申请权限
     */
    public final void openAppSettings(Activity activity) {
        // Opens the system application-details settings page for this package. NO_HISTORY and
        // EXCLUDE_FROM_RECENTS keep that screen out of the back stack and the recents list. Code
        // 400 lets onActivityResult react on return.
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        startActivityForResult(intent, 400);
    }

    public static void openAppSettingsFor(BookChapterFragment fragment, Activity activity) {
        fragment.openAppSettings(activity);
    }


    /**
     * Handles three click sources: a chapter row's download view carrying its Nomal_Chapter as
     * tag, the whole-book bar, and the failure view.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == ViewIds.load_view && v.getTag() instanceof Nomal_Chapter) {
            // Before downloading, the book is marked as on the shelf. This goes through
            // WL_Reader.instance when it is open and not finishing; otherwise the book is saved
            // directly with book_self set to 1.
            if (!BookDao.isMyBook(bookId)) {
                Activity act = WL_Reader.instance;
                if (act != null && !act.isFinishing()) {
                    WL_Reader.instance.setBookSelf(1);
                } else {
                    book.setBook_self(1);
                    BookDao.saveBook(book);
                }
            }
            Nomal_Chapter chapter = (Nomal_Chapter) v.getTag();
            // Only chapters with no stored content are requested; the check uses the stored book
            // found by the chapter's bid.
            if (!BookCache.hasChapterContent(BookDao.findBookById(chapter.getBid()), chapter.getTid())) {
                fetchChapter(chapter.getTid());
            }

        } else if (v.getId() == ViewIds.aa_load_all) {
            // 点击进度条，下载整本
            if (!BookDao.isMyBook(bookId)) {
                Activity act = WL_Reader.instance;
                if (act != null && !act.isFinishing()) {
                    WL_Reader.instance.setBookSelf(1);
                } else {
                    book.setBook_self(1);
                    BookDao.saveBook(book);
                }
            }
            // When idle, the bar state decides what a tap does. 105 opens the login dialog, 106
            // and 107 open the recharge dialog, and 101 and 103 start a download by posting a
            // BookInfo with true. States 102 and 104 do nothing. The isShowing checks stop a
            // second tap from reopening a dialog, and failures from show are swallowed.
            if (!downloading) {
                // 未开始，开始下载
                //判断是否登录或者余额是否额足
                if (progressBar.getState() == 105) {
                    if (loginDialog.isShowing()) {
                        return;
                    }
                    try {
                        loginDialog.show();
                    } catch (Exception e) {
                    }
                } else if (progressBar.getState() == 106) {
                    if (rechargeDialog.isShowing()) {
                        return;
                    }
                    try {
                        rechargeDialog.prepare();
                        rechargeDialog.show();
                    } catch (Exception e) {
                    }
                } else if (progressBar.getState() == 107) {
                    if (rechargeDialog.isShowing()) {
                        return;
                    }
                    try {
                        rechargeDialog.prepare();
                        rechargeDialog.show();
                    } catch (Exception e) {
                    }
                } else if (progressBar.getState() == 103 || progressBar.getState() == 101) {
                    downloading = true;
                    EventBus.getDefault().post(new BookInfo(book, chapters, bookId, source, true));
                }
            } else {
                // 已经开始下载，停止下载
            	downloading = false;
                stopDownload(bookId, true);
             
            }
        } else if(id == ViewIds.zz_quanzi_noresult){
            hideNoResultView();
            showLoadingView();
            if(BookCache.clearCatalog(book)){
                loadChapterList();
            }else{
                RequestExecutor.execute(new ApiUrls.BookChapterListRequest(this, bookId));
            }
        }
    }
	
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (immersionBar != null) {
            immersionBar.destroy();
        }
    }

    /**
     * Starts a DownloadThread for the event's book. An existing entry is stopped first, with the
     * event's finished flag passed as showError, and then replaced, so the map holds one thread
     * per book id. The stopped thread keeps running until it sees running is false.
     */
    public void onEvent(BookInfo info) {
        if(!downloadTasks.containsKey(info.book.getBookid())){
            downloadTasks.put(info.book.getBookid(), new DownloadThread(info));
        }else {
            stopDownload("" + info.book.getBookid(),info.finished);
            downloadTasks.put(info.book.getBookid(), new DownloadThread(info));
        }

		downloadTasks.get(info.book.getBookid()).start();

    }

    /**
     * Walks the chapter list in order on its own thread. It requests each missing chapter and
     * polls the cache every 500 ms until the content appears or running turns false. Request
     * callbacks report through TextItem events and clear running on failure, which ends both the
     * wait and the loop.
     */
    public  class DownloadThread extends Thread {
        public List<Nomal_Chapter> chapters;
        public Nomal_Book book;
        public String bookId;

        public int downloadedCount = 0;
        public BookCache bookCache;
        public String payType = "1";
        /**
         * Cleared by cancel and by any failed request; run stops at its next check.
         */
        public boolean running = true;
        /**
         * Decides whether run shows a toast with the book name when it ends after being stopped.
         */
        public boolean showErrorOnFail = true;
        public String currentTid;

        /**
         * Takes payType from info.name and builds its own BookCache for the same book, separate
         * from the fragment's chapterCache.
         */
        public DownloadThread( BookInfo info) {
            this.book = info.book;
            this.chapters = info.chapters;
            this.bookId = info.bookId;
            this.payType = info.name;
            this.bookCache = new BookCache(book);
        }

        /**
         * Routes by VIP flag like the fragment's fetchChapter, but replies go to this thread's
         * callbacks instead of onResponse.
         */
        public final void fetchChapter(String novelid, String cid, String payType) {
            if (bookCache.isVip(cid)) {
                fetchVipChapter(novelid, cid, payType);
            } else {
                fetchFreeChapter(novelid, cid);
            }
        }

        /**
         * 请求免费章节
         *
         */
        public void fetchFreeChapter(String novelid, String cid) {
            // On success, the formatted chapter JSON is passed to checkEncrypted with the
            // chapter's novel id. True posts 110 to refresh the list; false posts 112 and stops
            // the thread. A failed reply posts 103, shows a toast and stops too.
            RequestExecutor.execute(new ApiUrls.BookChapterRequest(new ResponseCallback() {
                @Override
                public void onResponse(Wf_BaseBean response) {
                    if(response.isSucess()){
                        if(response instanceof ListBean.BookChapterRes){
                            Bean_Chapter chapter=((ListBean.BookChapterRes)response).getResult();
                            ChapterInfo info=BeanConverter.toChapterContent(chapter);
                            info.setChapter_content(formatContent(info.getChapter_content()));
                            String jsonData = JsonUtils.toJson(info);
                            if(ReaderTextCrypto.checkEncrypted(chapter.getNovelid(),info.getChapter_id(),jsonData)) {
                                EventBus.getDefault().post(new TextItem(novelid, false, 110));
                            }else{
                                EventBus.getDefault().post(new TextItem(novelid, false, 112));
                                running=false;
                            }
                        }
                    }else{
                        EventBus.getDefault().post(new TextItem(novelid, false, 103));
                        ToastUtil.show(false,"下载章节失败，请重新下载");
                        running=false;
                        showErrorOnFail=true;
                    }

                }
            }, novelid, cid));
        }

        /**
         * 请求vip章节
         *
         */
        public void fetchVipChapter(String novelId, String cid,String payType) {
            // Failure codes -300 and -200 post 107 and show a toast with the tr_cobin_name text;
            // other failures post 103 with an empty toast. When logged out, 105 is posted and no
            // request is made. Every failure clears running, which ends the wait in run.
            if (UserPrefs.getInstance().isLoggedIn()) {
                String userId = UserPrefs.getInstance().getCurrentUser().getOpenid();
                String token = UserPrefs.getInstance().getCurrentUser().getToken();
                RequestExecutor.execute(new ApiClient.VipChapterInfo(novelId, cid, userId, token ,"1",payType, new ResponseCallback() {
                    @Override
                    public void onResponse(Wf_BaseBean response) {
                        String text="";
                        if(response.isSucess()){
                            if(response instanceof ListBean.BookChapterRes){
                                Bean_Chapter chapter=((ListBean.BookChapterRes)response).getResult();
                                ChapterInfo info=BeanConverter.toChapterContent(chapter);
                                info.setChapter_content(formatContent(info.getChapter_content()));
                                String jsonData = JsonUtils.toJson(info);
                                if(ReaderTextCrypto.checkEncrypted(chapter.getNovelid(),info.getChapter_id(),jsonData)) {
                                    EventBus.getDefault().post(new TextItem(novelId, false, 110));
                                }else{
                                    EventBus.getDefault().post(new TextItem(novelId, false, 112));
                                    running=false;
                                }
                            }
                        }else {
                            if(response.getWf_code()==-300||response.getWf_code()==-200){
                                EventBus.getDefault().post(new TextItem(novelId,false, 107));
                                text= getContext().getString(ResourceIds2.tr_cobin_name)+"不够辣，下载停止";
                            }else{
                                EventBus.getDefault().post(new TextItem(novelId, false, 103));
                            }
                            ToastUtil.show(false,text);
                            running=false;
                            showErrorOnFail=true;
                        }


                    }
                }));
            } else {
                EventBus.getDefault().post(new TextItem(novelId, false, 105));
                ToastUtil.show(false, "您需要登陆后下载……");
                running = false;
                showErrorOnFail = true;
            }
        }
        /**
         * Only sets flags and does not interrupt the thread, so a waiting loop notices within one
         * 500 ms sleep.
         */
        public void cancel(boolean showError) {
            this.running = false;
            this.showErrorOnFail = showError;
        }

        @Override
        public void run() {
            // The loop condition checks running again before each chapter.
            for (int i = 0; i < chapters.size() && running; i++) {
                currentTid = chapters.get(i).getTid();
                try {
                    // Stored chapters are counted without a request, so a restarted download
                    // passes quickly over chapters it already has.
                    if (BookCache.hasChapterContent(book, currentTid)) {
                        downloadedCount = i + 1;
                        EventBus.getDefault().post(new TextItem(bookId, downloadedCount, i == chapters.size() - 1, 102));
                    } else {
                        fetchChapter(bookId, currentTid, payType);
                        // 等待章节内容写入本地；停止、请求被拒或写入失败时不再等
                        while(running && !BookCache.hasChapterContent(book, currentTid)) {
                            Thread.sleep(500);
                        }
                        // Breaking here leaves downloadedCount at the previous chapter, and the
                        // final 103 event reports that count.
                        if (!running) break;
                        downloadedCount = i + 1;
                        EventBus.getDefault().post(new TextItem(bookId, downloadedCount, i == chapters.size() - 1, 102));
                    }
                    // The saved position is i + 1, the number of chapters passed so far; after the
                    // third chapter it is 3. onResume and loadChapterList read it back to restore
                    // the bar.
                    UserPrefs.getInstance().setLoadingPosition(bookId, i + 1);
                    // Only on the last chapter does downloadedCount equal the list size, which
                    // triggers the completion toast with the book name.
                    if (downloadedCount == chapters.size()) {
                        ToastUtil.show(true, ""+book.getBookname()+"");
                        downloadTasks.remove(bookId);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // Reached when the loop ends by completion or by stop; only a stop posts 103 with the
            // count so far and, when showErrorOnFail is set, shows a toast.
            if(!running){
            	 EventBus.getDefault().post(new TextItem(bookId, downloadedCount,false, 103));
            	if(showErrorOnFail){
            		ToastUtil.show(false, ""+book.getBookname()+"");
            	}

            }
        }
    }

    /**
     * Receives DownloadThread's TextItem events on the main thread and updates the bar. A checked
     * item sets state 104. For code 102 the bar shows the position and stays in state 102 until
     * the position equals the chapter count; with 50 chapters, 49 stays 102 and 50 sets 104. Codes
     * 110 and 112, unfinished progress and unknown codes return early and leave downloading
     * unchanged; every other case clears it.
     */
    public void onEventMainThread(TextItem textItem) {
        if (bookId==textItem.text) {
            if (textItem.checked) {
                progressBar.setState(104);
            } else {
        	switch (textItem.count) {
        		case 105:
        			progressBar.setState(105);
        			break;
        		case 106:
        			progressBar.setState(107);
        			break;
        		case 107:
        			progressBar.setState(107);
        			break;
        		case 110:
        			adapter.notifyDataSetChanged();
        			return;
        		case 111:
					showContentView();
					showNoResultView();
					setNoResultText("");
        			break;
        		case 112:
        			showErrorToast();
        			return;
        		case 102:
        			progressBar.setProgress(textItem.position);
        			if (textItem.position != chapters.size()) {
        				progressBar.setState(102);
        				return;
					} else {
						progressBar.setState(104);
					}
        			break;
        		case 103:
        			progressBar.setState(103);
        			break;
        		default:
        			return;
			}
            }
			downloading = false;
		}
    }
	
    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page view that onResume starts.
        MobclickAgent.onPageEnd("");
    }

    @Override
    public void onResume() {
    	super.onResume();
        MobclickAgent.onPageStart("");
        readProgress = UserPrefs.getInstance().getLoadingPosition(bookId);
        if (null!= chapters&&!chapters.isEmpty()) {
            // 初始化
            if (readProgress <= 0) {
                progressBar.setState(101);
            } else if (readProgress != chapters.size()) {
                progressBar.setProgress(readProgress);
                progressBar.setState(103);

            } else {
                // 已经下载完成
                progressBar.setState(104);
            }
        }

    }
}

/*
 * Full-screen Android reading activity that opens a book from its launch intent and makes sure the
 * catalog and start chapter are stored locally. It then hands them to the shared ReaderController
 * page view. Loading is a chain of network callbacks: loadReaderContent checks each precondition
 * in turn and fires the missing request, and the matching response calls loadReaderContent again.
 * The chain ends when the start chapter is on hand and the book is opened on a worker thread.
 * Neighbouring and paid chapters go through separate callbacks that push content straight into the
 * page manager, and fee checks, login prompts and top-up dialogs are raised through EventBus
 * TypeHolder events. A static instance field lets the message handler and late callbacks reach the
 * live activity, and teardown clears it.
 */
package com.prinetra.reader;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_Chapter;
import com.prinetra.commont.bean.Bean_ChapterFee;
import com.prinetra.commont.bean.Bean_Counts;
import com.prinetra.commont.bean.ListBean;
import com.prinetra.commont.dbbean.Nomal_Book;
import com.prinetra.commont.dbbean.Nomal_Chapter;
import com.prinetra.main.WL_NomalActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.wang.avi.AVLoadingIndicatorView;

import app.account.LoginGuard;
import app.api.ApiClient;
import app.api.ApiUrls;
import app.common.dialog.LoadingDialog;
import app.common.dialog.NomalDialog;
import app.common.dialog.PermissionPopup;
import app.bean.EmptyX;
import app.bean.EmptyY;
import app.bean.TypeHolder;
import app.data.local.BeanConverter;
import app.data.local.BookDao;
import app.reader.settings.DiscountDialog;
import app.reader.settings.ReaderSettingsDialog;
import reader.display.theme.ReaderFormats;
import app.data.sync.BookCache;
import app.data.sync.ChapterNavigator;
import app.reader.page.ChapterInfo;
import app.reader.page.ReaderIntentArgs;
import app.reader.page.ReaderPageInfo;
import reader.pageview.PageFlipListener;
import reader.render.ReaderController;
import reader.render.ReaderTextCrypto;
import reader.settings.ReaderSettings;
import base.app.res.R;
import app.task.TaskCenter;
import app.bookshelf.nav.BookNavigator;
import app.popup.ChapterFeePopup;
import app.popup.GuardPopup;
import app.popup.RedPacketPopup;
import app.data.manager.UserPrefs;
import app.util.AppContext;
import app.util.DeviceInfo;
import app.core.popup.BasePopup;
import app.util.ScreenUtil;
import app.base.BaseActivity;

import app.bar.ImmersionHelper;
import app.permission.PermissionCallback;
import app.permission.PermissionRequest;

import de.greenrobot.event.EventBus;

import app.util.ActivityUtil;
import app.util.JsonUtils;
import app.util.NetworkUtil;
import app.util.ToastUtil;
import org.mivalor.comment.net.RequestExecutor;
import org.mivalor.comment.net.callback.ResponseCallback;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;

import org.mivalor.comment.net.bean.Wf_BaseBean;

/**********************
 * 书籍阅读
 **********************/
public class WL_Reader extends BaseActivity implements PageFlipListener, ResponseCallback
        , ChapterNavigator.Listener, View.OnClickListener
{
    /**
     * Set to the newest reader in onCreate and cleared in releaseResources. ReaderHandler,
     * loadChapterByType and loadReaderContent read it and do nothing once it is null, so callbacks
     * that arrive after teardown are dropped.
     */
    public static WL_Reader instance;
    /**
     * Created while the activity is constructed, so its posts run on the main thread. It attaches
     * the page view and delays the back-key exit.
     */
    public Handler handler = new Handler();
    //------------书籍-----------------
    public  String bookId;  //当前小说ID
    /**
     * Local database record of the book. It is null until it is found by id or built from a
     * book-info response, and while it is null loadReaderContent requests book info.
     */
    public Nomal_Book book;//当前小说
    /**
     * Whole-book purchase info from the UserWholeOrder request. While it is null, loadVipChapter
     * fetches it before any VIP chapter, and DiscountDialog receives it when a chapter comes back
     * empty.
     */
    public Bean_Book fullBookInfo;  //vip书信息..

    /**
     * Catalog helper for the current book; loadReaderContent rebuilds it when the book object
     * changes.
     */
    public BookCache pageLoader;  //书籍章节加载
    /**
     * Shared page renderer singleton; chapter content from every load path ends up here.
     */
    public ReaderController pageManager;
    /**
     * Arguments parsed from the intent: getFirst is the book id and getSecond is the chapter id to
     * open, which may be empty.
     */
    public ReaderIntentArgs readInfo;
    public NetworkUtil networkChecker;
    //-------------加载提示--------------
    public AVLoadingIndicatorView loadingIndicator;
    /**
     * Loading overlay switched by showLoading and hideLoading.
     */
    public View loadingContent;
    //---------------阅读内容-----------
    public LinearLayout bookContainer;
    /**
     * Reader settings dialog, built on the first onPageTurned and reused after that.
     */
    public ReaderSettingsDialog waitDialog=null;
    //---------阅读  工具条-------------
    public LinearLayout lastPageBottom;
    public LinearLayout  ticketLayout ,giftLayout ,commentLayout ,supportLayout ;
    public ImageView guildTouch ,ticketIcon,  commentIcon ,supportIcon ;
    public TextView   ticketText , commentText, supportText;
    public ImageView  giftIcon;
    public TextView  giftText ;
    /**
     * Its checkLogin gates the ticket, gift and support buttons in onClick.
     */
    public LoginGuard accessChecker ;
    /**
     * True while the start chapter is being downloaded for the first open. The chapter response
     * then calls reloadIfPending, which reopens the book only in this state.
     */
    public boolean loadPending =false;
    public Bean_Book  bookInfo;  //书籍详情
    public ImmersionHelper statusBar;   //状态栏..
    /**
     * Set in onResume; onPause reports the seconds elapsed since then.
     */
    public long lastResumeTime;
    public NomalDialog addShelfDialog; //提示添加书架对话框..
    /**
     * Also set when a first-open chapter request fails with -300 or -200. onResume then reruns
     * loadReaderContent, and requestChapterWithAuth clears the flag.
     */
    public boolean waitingLoginRetry = false; //等待登录后 重试
    public boolean pendingFlag=false;
    //---------付费支付组件----------
    public ChapterFeePopup paidPopup, paidPopupAlt;
    public NomalDialog balanceDialog;
    /**
     * feeTypeA (1) marks the first-open path, which runs through loadChapterContent and the
     * activity's own onResponse. feeTypeB (2) marks navigation loads that answer through
     * chapterLoadCallback. loadChapterByType dispatches on these values.
     */
    public static int feeTypeA = 1;
    public static int feeTypeB = feeTypeA + 1;
    /**
     * Sent with VIP chapter and fee requests. A value of "-1" makes loadReaderContent refresh the
     * whole-order info before downloading, and both whole-order responses set it to the empty
     * string.
     */
    public String sourceId = "";
    /**
     * Whole-book type copied from fullBookInfo. Any non-zero value lets VIP chapters skip the
     * per-chapter fee check.
     */
    public int bookWholeType = 0;
    public ReaderPageInfo pageConfig;
    /**
     * Dialog shown when a chapter response arrives without content; the reference is replaced on
     * each such response.
     */
    public DiscountDialog chapterErrorDialog = null;
    public boolean destroyed = false;
    /**
     * Position handed to the page manager with the next chapter that arrives through
     * chapterLoadCallback. loadFreeChapter and loadVipChapter set it, and the callback resets it
     * to 0 after each response.
     */
    public int chapterPosition = 0;
    /**
     * Shared user preferences: login state, subscription, the guide-overlay flag and support
     * expiry.
     */
    public UserPrefs userManager;
    public NomalDialog rechargeDialog ,loginPromptDialog ,loginHintDialog;
    /**
     * Set when the login hint (event type 4) is shown. onResume redraws all pages once the user is
     * logged in and then clears it.
     */
    public boolean pendingPrompt = false;
    //---------预加载的章节ID----------
    public String nextChapterId;
    public String secondNextChapterId;
    public String thirdNextChapterId;
    public String prevChapterId;
    public String secondPrevChapterId;
    public String thirdPrevChapterId;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // On API 26 a separate theme is applied before the window is configured.
        if(Build.VERSION.SDK_INT == 26){
            setTheme(R.style.TraThemeStyle2);
        }
        // 首先去掉Window标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 再去掉Activity上面的状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //屏幕方向不随传感器变化
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
        // The window feature and the fullscreen flags are set before super.onCreate and
        // setContentView, because a window feature can't be requested once content has been added.
        super.onCreate(savedInstanceState);
        //为了适配Android 9.0及以上版本的全面屏
        if (Build.VERSION.SDK_INT >= 28) {
            // On API 28 and above the layout extends into the display cutout on the short edges
            // and behind the status bar.
            Window window = getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(attributes);
            // 内容延伸到状态栏下
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        // The immersion helper is configured with dark status-bar text and system-window fitting;
        // releaseResources destroys it.
        statusBar = ImmersionHelper.with(this);
        statusBar.fitsSystemWindows(true);
        statusBar.fullScreen(false);
        statusBar.statusBarDarkFont(true);
        statusBar.init();
        TaskCenter.getInstance().attach(this);
        // Any earlier reader's reference is replaced, so only the most recently created reader is
        // reachable through instance.
        if (instance != null) {
            instance = null;
        }
        instance =this;
        networkChecker  = NetworkUtil.from(this.getApplicationContext()) ;
        pageManager = ReaderController.getInstance();
        // The layout must be set before the findViewById calls below.
        setContentView(R.layout.tr_book_contaner);
        //注册事件
        EventBus.getDefault().register(this);
        //登录检查
        accessChecker = new LoginGuard(this);
        //初始化
        loadingIndicator= (AVLoadingIndicatorView) findViewById(R.id.nomal_loading_img);
        loadingContent= findViewById(R.id.nomal_loadingcontent);
        bookContainer = findViewById(R.id.inner_book_contain);
        lastPageBottom = findViewById(R.id.read_lastpage_bottom);
        ticketLayout=findViewById(R.id.read_ticket_ll);
        giftLayout=findViewById(R.id.read_gift_ll);
        commentLayout=findViewById(R.id.read_comment_ll);
        supportLayout=findViewById(R.id.read_support_ll);

        ticketIcon=findViewById(R.id.ticket_iv);
        giftIcon =findViewById(R.id.gift_iv);
        commentIcon=findViewById(R.id.comment_iv);
        supportIcon=findViewById(R.id.support_iv);
        ticketText=findViewById(R.id.ticket_tv);
        giftText=findViewById(R.id.gift_tv);
        supportText=findViewById(R.id.support_tv);
        commentText=findViewById(R.id.comment_tv);
        guildTouch=findViewById(R.id.guild_touch);
        ticketLayout.setOnClickListener(this);
        giftLayout.setOnClickListener(this);
        commentLayout.setOnClickListener(this);
        supportLayout.setOnClickListener(this);
        guildTouch.setOnClickListener(this);
        findViewById(R.id.read_comment_ll2).setOnClickListener(this);
        userManager =UserPrefs.getInstance();
        // Shown by exitReader when the book is not on the shelf. Confirm marks it shelved
        // (book_self = 1), saves it and leaves; the cancel button leaves without saving.
        addShelfDialog = new NomalDialog(this) {
            @Override
            public void onConfirm() {
                book.setBook_self(1);
                BookDao.saveBook(book);
                WL_Reader.this.finish();
                ActivityUtil.applyExitAnim(WL_Reader.this);
            }
            @Override
            public void onClick(View v) {//取消按钮
                // The base class handles the click first; only the cancel button id also closes
                // the reader.
                super.onClick(v);
                if(R.id.xm_dialog_cancel ==v.getId()){
                    cancel();
                    WL_Reader.this.finish();
                    ActivityUtil.applyExitAnim(WL_Reader.this);
                }
            }
        };
        addShelfDialog.setTitleText("是否要加入书架");

        // The spinner and overlay stay visible until attachPageView or a chapter callback hides
        // them.
        loadingIndicator.show();
        showLoading();
        // The page size is only known after the first layout pass, so the book is loaded from this
        // listener. It removes itself so it runs once, then stores the container's height and
        // width as the page size before starting the load.
        bookContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                bookContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                ReaderSettings.getInstance().setPageHeight(bookContainer.getHeight());
                ReaderSettings.getInstance().setPageWidth(bookContainer.getWidth());

                pageConfig = new ReaderPageInfo();
                // Above API 28 the book loads directly. On API 28 and below it goes through the
                // storage-permission flow, which calls loadBookFromIntent only once permission is
                // granted.
                if (Build.VERSION.SDK_INT > 28) {
                    loadBookFromIntent(getIntent());
                }else{
                    checkStoragePermissionOf(WL_Reader .this);
                }
            }
        });
    }

    // 在主线程挂载阅读视图
    public void attachPageView() {
        // Posted to the main-thread handler, because loadPageInBackground calls this from a worker
        // thread and views may only be touched on the main thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                pageManager.setPageListener(WL_Reader.this);
                // The page view is a shared singleton that may still sit in a previous reader's
                // container. A view that has a parent can't be added again, so it is detached
                // first and any failure is ignored.
                if (ReaderController.getInstance().getPageView().getParent() != null) {
                    try {
                        ((ViewGroup) ReaderController.getInstance().getPageView().getParent()).removeView(ReaderController.getInstance().getPageView());
                    } catch (Exception e) {

                    }
                }
                // The container ends up holding only the page view.
                if (bookContainer.getChildCount() != 0) {
                    bookContainer.removeAllViews();
                }
                bookContainer.addView(ReaderController.getInstance().getPageView());

                // The tap-guide overlay appears until the user has dismissed it once, through
                // onClick or the back key.
                if (!userManager.isGuildTouched()) {
                    guildTouch.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 400 is the one openAppSettings uses, so returning from the settings page
        // asks for the permission again. Every other result goes to the Umeng share SDK.
        if (requestCode == 400) { //从应用设置页返回，重新申请权限
            requestStoragePermission();
        } else {
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        }
    }
    //VIP章节加载 章节ID，章节位置，强制刷新
    public synchronized  void  loadVipChapter(String tid,int chapterPosition,boolean force ){
        if(!userManager.isLoggedIn()){
            TypeHolder event = new TypeHolder();
            event.setType(4);
            EventBus.getDefault().post(event);
            return;
        }
        // Hidden again by chapterLoadCallback, or by loadPaidChapterAndHide before it shows the
        // purchase popup.
        showLoading();
        String openId =UserPrefs.getInstance().getCurrentUser().getOpenid();
        String token =UserPrefs.getInstance().getCurrentUser().getToken();
        if(fullBookInfo==null){
            fetchBookAndLoadChapter(tid, openId, token );
        }else{
            this.chapterPosition=chapterPosition;
            // Example: not subscribed, bookWholeType 0 and force false gives the fee check. The
            // same with force true, as onResponse passes for an empty chapter, requests the
            // chapter directly.
            if (UserPrefs.getInstance().isSubscribed() || bookWholeType != 0 || force) {
                RequestExecutor.execute(new ApiClient.VipChapterInfo(bookId, tid, openId, token, "0", sourceId, chapterLoadCallback));
            } else {
                loadPaidChapterAndHide(tid, openId, token, feeTypeB);
            }
        }
    }

    //章节目录保存后重新加载
    public final void reloadBook() {
        // Called once the fetched catalog passes checkDigest, rerunning the load chain now that a
        // catalog exists.
        loadReaderContent();
    }
    //有待加载的内容时重新加载
    public final void reloadIfPending() {
        // Only the first-open download reopens the whole book. Other chapter responses leave the
        // open book alone.
        if (loadPending) {
            loadReaderContent();
        }
    }
    /**
     * First-open path for one chapter. A VIP chapter needs login; otherwise it posts event type 3,
     * whose cancel closes the reader, and sets waitingLoginRetry. A logged-in user gets the fee
     * check (loadPaidChapter) or the authenticated request. A free chapter uses requestChapter.
     * Responses land in onResponse.
     */
    public final void loadChapterContent(String tid,boolean force) {
        String openId;
        String token;
        if (pageLoader.isVip(tid)) {
            if (!UserPrefs.getInstance().isLoggedIn()) {
                TypeHolder event = new TypeHolder();
                event.setType(3);
                EventBus.getDefault().post(event);
                waitingLoginRetry = true;
            } else {
                openId = UserPrefs.getInstance().getCurrentUser().getOpenid();
                token = UserPrefs.getInstance().getCurrentUser().getToken();
                // Example: a logged-in user who is not subscribed, on a book with whole-book type
                // 0 and no force, is shown the fee popup path; setting any one of the three goes
                // straight to the chapter.
                if (!UserPrefs.getInstance().isSubscribed() && bookWholeType == 0&&!force) {
                    loadPaidChapter(tid, openId, token, feeTypeA);
                } else {
                    requestChapterWithAuth(tid, openId, token);
                }
            }
        } else {
            requestChapter(tid);
        }
    }
    //章节获取
    public void requestChapter(String tid) {
        // The activity itself is the callback, so the chapter is handled in onResponse.
        RequestExecutor.execute(new ApiUrls.BookChapterRequest(this, bookId, tid));
    }

    //带登录信息请求VIP章节
    public void requestChapterWithAuth(String chapterId, String openId, String token) {
        // A login-gated retry is no longer needed once an authenticated request goes out.
        waitingLoginRetry = false;
        ApiClient.VipChapterInfo tmp = new ApiClient.VipChapterInfo(bookId, chapterId, openId, token, "0", sourceId, this);
        RequestExecutor.execute(tmp);
    }

    //第一次进入的详情
    public final void fetchBookDetail(){
        // Refreshes the local book's size, cover, name and category from the server and saves it.
        // Comment counts are parsed from a JSON string, and a parse failure is ignored.
        ApiUrls.BookResultRequest request =new ApiUrls.BookResultRequest(new ResponseCallback() {
            @Override
            public void onResponse(Wf_BaseBean wf_baseBean) {
                if(wf_baseBean.isSucess()){
                    if(wf_baseBean instanceof ListBean.BookResult){
                        ListBean.BookResult temp =(ListBean.BookResult)wf_baseBean;
                        bookInfo = temp.getResult();
                        book.setSum(bookInfo.getContentbyte());
                        book.setBookimage(bookInfo.getBookimage());
                        book.setBookname(bookInfo.getBookname());
                        book.setCate(bookInfo.getNovelclass());
                        BookDao.saveBook(book);
                        try {
                            Bean_Counts data = JsonUtils.fromJson(
                                    bookInfo.getNovelcounts(),Bean_Counts.class);
                            UserPrefs.getInstance().setCommentCounts(data.getAllcomment());
                        }catch (Exception e){}
                    }
                }
                // Runs whether or not the detail request succeeded, so the load chain always
                // continues.
                loadReaderContent();
            }
        },bookId);
        RequestExecutor.execute(request);
    }

    // 在后台线程打开书籍
    public void loadPageInBackground() {
        // openBook runs off the main thread. attachPageView then posts the view insertion back to
        // the main thread, so it has to come after openBook returns.
        new Thread(new Runnable() {
            @Override
            public void run() {
                pageManager.openBook(WL_Reader.this,readInfo, pageLoader, book );
                attachPageView();
            }
        }).start();
    }

    /**
     * Entry point for callers that carry a fee type. Type A (1) uses the first-open path. Any
     * other type picks loadVipChapter or loadFreeChapter from the catalog's VIP flag, at position
     * 0. Nothing happens once the reader is torn down.
     */
    public void loadChapterByType(int type, String chapterId, boolean force){
        if(instance==null){
            return;
        }
        if(type==feeTypeA){
            this.loadChapterContent(chapterId,force);
        }else if (pageLoader.isVip(chapterId)) {
            loadVipChapter(chapterId, 0,force);
        } else {
            loadFreeChapter(chapterId, 0);
        }
    }

    //申请存储权限
    public final void requestStoragePermission(){
        // When granted, the book loads from the current intent. When denied, the outcome depends
        // on whether the system will still show its prompt.
        PermissionRequest.with(this)
                .permission("android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE")
                .onGranted(new PermissionCallback() {
                    @Override
                    public void onResult(List<String> permissions) {
                        loadBookFromIntent(getIntent());
                    }
                })
                .onDenied(new PermissionCallback() {
                    @Override
                    public void onResult(List<String> permissions) {
                        // A permanently denied permission can't be asked for again in the app, so
                        // the user is pointed to the app settings. A plain denial closes the
                        // reader.
                        if (PermissionRequest.hasPermanentlyDenied(WL_Reader.this, permissions)) {
                            showSettingsDialogOf(WL_Reader .this,WL_Reader.this);
                        } else {
                            finish();
                        }
                    }
                })
                .start();
    }
    /**
     * Static pass-through to requestStoragePermission for callers holding a reader reference.
     */
    public static void requestStoragePermissionOf(WL_Reader reader) {
        reader.requestStoragePermission();
    }
    public final void checkStoragePermission(){
        // The stored flag records that the explanation popup has been seen. The first call shows
        // it, and later calls go straight to the system request. Confirm and dismiss both set the
        // flag.
        boolean permission = UserPrefs.getInstance().isReadPermissionGranted();
        if(!permission){
            //弹窗提示
            PermissionPopup popup = new PermissionPopup(this, new PermissionPopup.Listener() {
                @Override
                public void onConfirm(View view) {
                    UserPrefs.getInstance().setReadPermission(true);
                    requestStoragePermissionOf(WL_Reader.this);
                }
                @Override
                public void onDismiss(View view) {
                    // Dismissing the popup closes the reader without asking for the permission.
                    finish();
                    UserPrefs.getInstance().setReadPermission(true);
                    ActivityUtil.applyExitAnim(WL_Reader.this);
                }
            });

            popup.setTitleDesc("开启存储权限","阅读小说内容，我们需要获取读写手机存储权限");
            popup.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Only the first back event is handled and consumed. It closes the popup and
                    // the reader but leaves the flag unset, so the popup shows again next time.
                    if (keyCode == KeyEvent.KEYCODE_BACK
                            && event.getRepeatCount() == 0) {
                        popup.dismiss();
                        finish();
                        ActivityUtil.applyExitAnim(WL_Reader.this);
                        return true;
                    }
                    return false;
                }
            });
            popup.show();
        }else{
            requestStoragePermission();
        }
    }
    /**
     * Static pass-through used by the layout listener in onCreate.
     */
    public static void checkStoragePermissionOf(WL_Reader reader) {
        reader.checkStoragePermission();
    }
    public void loadBookFromIntent(Intent intentNow) {
        // Also called from onNewIntent. If another book id arrives while a book is open, the old
        // page view is detached and its progress saved first.
        ReaderIntentArgs args = ReaderIntentArgs.fromIntent(intentNow);
        if (this.readInfo != null && !this.bookId.equals(args.getFirst().trim())) {
            showLoading();
            clearPageView();
        }
        this.readInfo = args;
        this.bookId = readInfo.getFirst().trim();
        this.book = BookDao.findBookById(bookId);
        // An unknown book goes to loadReaderContent with a null book, which requests the book
        // info.
        if (this.book == null) {
            loadReaderContent();
            return;
        }
        // Example: stored read_tid "12" with intent chapter "15" gives position 0 and read_tid
        // "15". An empty intent chapter also gives position 0, but read_tid stays "12".
        if (!this.readInfo.getSecond().equals(this.book.getRead_tid())) {
            this.book.setRead_position(0);
        }
        if (!TextUtils.isEmpty(this.readInfo.getSecond())) {
            this.book.setRead_tid(this.readInfo.getSecond());
        }
        //有更新或有网络时，请求书籍最新数据
        if (this.book.isHasupdata() || networkChecker.isNetworkAvailable()) {
            // The cached catalog is deleted before the detail request, whose callback continues
            // with loadReaderContent.
            BookCache.deleteCatalog(this.book);
            fetchBookDetail();
            return;
        }
        loadReaderContent();
    }
    public final void requestBookInfo(){
        // Answered in onResponse as a BookResult, which builds and saves the book and reruns the
        // load.
        ApiUrls.BookResultRequest temp = new ApiUrls.BookResultRequest(this,bookId);
        RequestExecutor.execute(temp);
    }
    /**
     * Answered in onResponse as a BookChapteList.
     */
    public final void requestChapterList(){
        //拿到章节列表
        RequestExecutor.execute(new ApiUrls.BookChapterListRequest(this,bookId));
    }

    //保存书籍后加载
    public final void saveBookAndLoad(){
        // Used after a book-info response, so the newly built book is stored before the chain
        // continues.
        BookDao.saveBook(book);
        loadReaderContent();
    }


    //加载时的条件
    public boolean loadReaderContent() {
        //先获取BOOK信息，
        if (instance==null){
            // Reader already torn down: nothing to load.
            return  false;
        }
        // Each missing precondition fires one request and returns false, and that request's
        // response calls back into this method. The order is book, catalog, start chapter, and the
        // method returns true only when the book is opened. Without a book, the book-info answer
        // goes through saveBookAndLoad and back here.
        if(book==null){
            requestBookInfo();
            return  false;
        }
        //没有章节目录时先请求目录
        if (!BookCache.clearCatalog(this.book)) {
            // The chapter-list answer goes to onResponse, and once checkDigest accepts it,
            // reloadBook comes back here.
            requestChapterList();
            return  false;
        }
        if (this.pageLoader != null) {
            // Compared by reference. A new Nomal_Book object, such as after loadBookFromIntent or
            // a book-info response, clears the old loader's chapters and builds a new loader, even
            // for the same id.
            if (this.pageLoader.getBook() != this.book) {
                this.pageLoader.clearChapters();
                this.pageLoader = this.createPageLoader(book);
            }
        } else {
            this.pageLoader = this.createPageLoader(book);
        }
        //获取起始TID
        String startTid = readInfo.getSecond();
        if (TextUtils.isEmpty(startTid)) {
            // Without a requested chapter the reader starts at the catalog's first chapter.
            startTid = pageLoader.firstTid();
        }
        book.setRead_tid(startTid);
        if(bookInfo==null){
            // The button popups in onClick read bookInfo, so it is built from the local book when
            // no server detail has arrived.
            bookInfo=BeanConverter.toBeanBook(book);
        }
        //获取本地章节
        if (!BookCache.hasChapterContent(this.book, startTid)) { //是否有数据
            if (sourceId.equals("-1")) {
                // reloadBookInfo sets sourceId to the empty string before calling back here, so
                // the rerun takes the download branch instead of repeating this one.
                reloadBookInfo();
                return  false;
            }
            // The chapter response checks this flag to reopen the book once the download is
            // stored.
            loadPending = true;
            loadChapterContent(startTid,false);
            return false;
        }
        loadPending = false;
        // All preconditions hold, so the pending flag is cleared and the book is opened.
        loadPageInBackground();
        return true;
    }


    public BookCache createPageLoader(Nomal_Book book){
        return new BookCache(book);
    }

    public void showLoading(){
        // Visibility changes only when the state actually differs.
        if (loadingContent.getVisibility()== View.GONE){
            loadingContent.setVisibility(View.VISIBLE);
        }
    }

    public void hideLoading(){
        if (loadingContent.getVisibility()== View.VISIBLE){
            loadingContent.setVisibility(View.GONE);
        }
    }

    public BookCache getPageLoader(){
        // Built on demand for the current book if loadReaderContent has not created one yet.
        if (this.pageLoader == null) {
            this.pageLoader = createPageLoader(book );
        }
        return pageLoader;
    }
    public void clearPageView(){
        // Unhooks the listener before removing the shared view, then saves read progress. Used
        // when switching books and in onDestroy.
        pageManager.setPageListener(null);
        bookContainer.removeView(ReaderController.getInstance().getPageView());
        ReaderController.getInstance().saveReadProgress();
    }

    /**
     * Static pass-through used by the permission-denied callback.
     */
    public static void showSettingsDialogOf(WL_Reader reader, Activity activity) {
        reader.showPermissionDialog(activity);
    }
    public static void goToAppSettings(Activity activity) {
        openAppSettings(activity);
    }
    public static void openAppSettings(Activity activity) {
        // Opens this app's system details page. NO_HISTORY and EXCLUDE_FROM_RECENTS keep that page
        // out of the back stack and recents. Request code 400 makes onActivityResult ask for the
        // permission again on return.
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY); // 不留存
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        activity.startActivityForResult(intent, 400);
    }
    //引导去应用设置开启权限
    public final void showPermissionDialog(Activity activity) {
        // The positive button leads to the app settings page, and the negative button closes the
        // reader.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setIcon(R.drawable.ic_launcher);
        builder.setTitle(R.string.app_name);
        builder.setMessage("阅读小说内容，我们需要获取以下权限：\n\n读写手机存储权限");
        builder.setPositiveButton("", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                goToAppSettings(activity);
            }
        });
        builder.setNegativeButton("", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                WL_Reader .this.finish();
            }
        });
        builder.show();
    }

    public void startNomalActivity(int type ){
        // Opens WL_NomalActivity with an empty title; the login dialogs pass type 3.
        this.startNomalActivityWithTitle(type,"");
    }

    public void startNomalActivityWithTitle(int type, String title ){
        Intent intent =new Intent(this, WL_NomalActivity.class);
        // The type is stored in the intent through ActivityUtil, and the title travels as the
        // key_title extra.
        ActivityUtil.putAnimType(intent,type);
        intent.putExtra("key_title",title);
        this.startActivity(intent);
        ActivityUtil.applyEnterAnim(this);
    }

    /**
     * Overrides the source id sent with later VIP chapter and fee requests.
     */
    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }
    public ReaderHandler uiHandler = new ReaderHandler(getApplication());
    /**
     * Static, so it holds no implicit reference to the activity; it reaches the live reader
     * through the static instance and ignores messages after teardown. what 0 shows the last-page
     * bottom bar and restyles it for the current night mode, and what 1 hides it.
     */
    public static class ReaderHandler extends Handler {
        /**
         * Weak, so the handler does not keep the context alive.
         */
        public WeakReference contextRef;
        public ReaderHandler(Context context) {
            contextRef = new WeakReference(context);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (contextRef != null && instance != null) {
                if (msg.what == 0) {
                    if (instance.lastPageBottom.getVisibility() == View.GONE) {
                        instance.lastPageBottom.setVisibility(View.VISIBLE);
                        instance.applyNightMode(ReaderSettings.getInstance().isNightMode());
                    }
                } else if (msg.what == 1) {
                    if (instance.lastPageBottom.getVisibility() == View.VISIBLE) {
                        instance.lastPageBottom.setVisibility(View.GONE);
                    }
                }
            }
        }
    }
    /**
     * Swaps the four bottom-bar icons to their night variants with 0xFF999999 labels, or back to
     * the day icons with 0xFF222222 labels.
     */
    public void applyNightMode(boolean nightMode) {
        if (nightMode) {
            giftIcon.setImageResource(R.drawable.read_gift_night);
            ticketIcon.setImageResource(R.drawable.read_ticket_night);
            supportIcon.setImageResource(R.drawable.read_support_night);
            commentIcon.setImageResource(R.drawable.read_comment_night);
            giftText.setTextColor(0xFF999999);
            ticketText.setTextColor(0xFF999999);
            supportText.setTextColor(0xFF999999);
            commentText.setTextColor(0xFF999999);
        } else {
            giftIcon.setImageResource(R.drawable.read_gift);
            ticketIcon.setImageResource(R.drawable.read_ticket);
            supportIcon.setImageResource(R.drawable.read_support);
            commentIcon.setImageResource(R.drawable.read_comment);
            giftText.setTextColor(0xFF222222);
            ticketText.setTextColor(0xFF222222);
            supportText.setTextColor(0xFF222222);
            commentText.setTextColor(0xFF222222);
        }
    }

    /**
     * true maps to what 0 (show) and false to what 1 (hide). Sending through uiHandler lets any
     * thread call this; EmptyX events pass false.
     */
    public void postVisibilityMessage(boolean tag) {
        Message message = new Message();
        message.what = tag ? 0 : 1;
        uiHandler.sendMessage(message);
    }
    @Override
    public void onPrevRequested(ChapterInfo data) {
        // pageLoader resolves the chapter before the given one. It returns null at the start of
        // the book, and then nothing loads.
        Nomal_Chapter info = pageLoader.prevChapterInfo(data);
        if (info!=null){
            loadChapter(info);
        }
    }
    @Override
    public void onChapterLoaded(Nomal_Chapter data) {
        // A chapter the navigator reports is loaded through the same VIP/free split as neighbour
        // requests.
        loadChapter(data);
    }

    @Override
    public void onNextRequested(ChapterInfo data) {
        // pageLoader resolves the chapter after the given one. It returns null at the end of the
        // book, and then nothing loads.
        Nomal_Chapter info = pageLoader.nextChapterInfo(data);
        if (info!=null){
            loadChapter(info);
        }
    }
    @Override
    public void onPageTurned() {
        // The dialog is created on first use with the current page manager and source id, then
        // reused.
        if (waitDialog == null){
            waitDialog=new ReaderSettingsDialog(this, pageManager,sourceId);
        }
        if (!waitDialog.isShowing()) {
            // Any exception from show is ignored, so the reader keeps running.
            try {
                waitDialog.show();
            } catch (Exception e) {
            }
        }
    }
    //加载其它章节
    public void loadChapter(Nomal_Chapter info) {
        // Chooses the login/fee path or the free path from the catalog entry's VIP flag, keeping
        // its position for chapterLoadCallback.
        if (info.isVip()) {
            loadVipChapter(info.getTid(), info.getPosition(),false);
        } else {
            loadFreeChapter(info.getTid(),info.getPosition());
        }
    }
    //加载免费章节
    public synchronized void loadFreeChapter(String tid,int chapterPosition) {
        // No login or fee check. The response goes to chapterLoadCallback, which uses the position
        // stored here.
        showLoading();
        this.chapterPosition=chapterPosition;
        ApiUrls.BookChapterRequest tmp = new ApiUrls.BookChapterRequest(chapterLoadCallback,bookId, tid);
        RequestExecutor.execute(tmp);
    }

    public void dismissLoading(){
        hideLoading();
    }
    @Override
    public void onResponse(Wf_BaseBean baseBean) {
        // Callback for the first-open chain and for book-level requests. A successful response is
        // handled by type: book info, chapter list or chapter content; any other type ends in a
        // failure toast. A failure with code -300 or -200 posts event type 1, the top-up dialog
        // whose cancel closes the reader, and sets waitingLoginRetry.
        if (baseBean.isSucess()) {
            if (baseBean instanceof ListBean.BookResult) {
                bookInfo = ((ListBean.BookResult) baseBean).getResult();//书籍信息
                // The server's id replaces the current bookId, and a new local book is built from
                // the response.
                bookId=bookInfo.getNovelid();
                book=BeanConverter.toNomalBook(bookInfo);
                try {
                    Bean_Counts bCount = JsonUtils.fromJson(
                            bookInfo.getNovelcounts(),Bean_Counts.class);
                    UserPrefs.getInstance().setCommentCounts(bCount.getAllcomment());
                }catch (Exception e){}
                saveBookAndLoad();
            } else if (baseBean instanceof ListBean.BookChapteList) {   //章节列表
                List<Bean_Chapter> list = ((ListBean.BookChapteList) baseBean).getResult();
                // A null or empty list ends in a failure toast, and the load stops.
                if (list != null && list.size() > 0) {
                    String json = JsonUtils.toJson(BeanConverter.toNomalChapters(list));
                    if (ReaderTextCrypto.checkDigest(bookId, json)) {
                        reloadBook();
                        return;
                    }
                }
               ToastUtil.showResult(false, "");
            } else if (baseBean instanceof ListBean.BookChapterRes) {   //章节信息
                Bean_Chapter info = ((ListBean.BookChapterRes) baseBean).getResult();
                if (info == null) {
                    return;
                }
                // An empty chapter body means the chapter has to be bought before it can be read.
                if (info.getChaptercontent() == null || info.getChaptercontent().isEmpty()) {
                    if (fullBookInfo == null) {    // the whole-book offer needs the book's whole-order info: fetched first
                        loadVipChapter(String.valueOf(info.getChapterid()), 0, true);
                        return;
                    }
                    if (chapterErrorDialog != null) {
                        chapterErrorDialog = null;
                    }
                    // Fee type A goes to the dialog because this response belongs to the
                    // first-open path.
                    chapterErrorDialog = new DiscountDialog(this, fullBookInfo, info, feeTypeA,sourceId);
                    if (!chapterErrorDialog.isShowing()) {
                        chapterErrorDialog.show();
                    }
                    return;
                }
                // The chapter is converted, formatted and serialised. Only when checkEncrypted
                // accepts it does a pending first open continue; otherwise a failure toast is
                // shown.
                ChapterInfo chapterInfo = BeanConverter.toChapterContent(info);
                chapterInfo.setChapter_content(this.formatChapterContent(info));
                String json = JsonUtils.toJson(chapterInfo);
                //友盟上报
                if(chapterInfo.isVip()){
                    MobclickAgent.onEvent(this, "vip_reading_page");
                }else{
                    MobclickAgent.onEvent(this, "free_reading_page");
                }
                if (ReaderTextCrypto.checkEncrypted(bookId, chapterInfo.getChapter_id(), json)) {
                    reloadIfPending();
                } else{
                    ToastUtil.showResult(false, "");
                }
            } else {
                ToastUtil.showResult(false, "");
            }
        } else {
            if (baseBean.getWf_code() == -300 || baseBean.getWf_code() == -200) {
                TypeHolder event = new TypeHolder();
                event.setType(1);
                EventBus.getDefault().post(event);
                waitingLoginRetry = true;
            } else {
                ToastUtil.showResult(false, "");
            }
        }
    }
    public ResponseCallback prefetchCallback = new ResponseCallback() {
        @Override
        public void onResponse(Wf_BaseBean baseBean) {
            if (baseBean.isSucess()) {
                // Every success here is treated as a chapter-content response, matching the
                // requests fired from onEventMainThread(ChapterInfo).
                Bean_Chapter chapter  =((ListBean.BookChapterRes) baseBean).getResult();
                if (chapter != null && !TextUtils.isEmpty(chapter.getChaptercontent())){
                    ChapterInfo chapterInfo = BeanConverter.toChapterContent(chapter);
                    chapterInfo.setChapter_content(formatChapterContent(chapter));
                    String json = JsonUtils.toJson(chapterInfo);
                    // Only chapters with more than 100 characters of formatted content that
                    // checkEncrypted accepts are used. Chapters two or three places away stop
                    // after checkEncrypted.
                    if (chapterInfo.getChapter_content().length() > 100 && ReaderTextCrypto.checkEncrypted(bookId, chapterInfo.getChapter_id(), json)) {
                        // The previous chapter goes to setChapterData and the next to
                        // cacheChapter, each with its title prepended as the first line and its
                        // catalog entry attached.
                        if (chapterInfo.getChapter_id().equals(prevChapterId)) {
                            chapterInfo.setChapter_content(chapterInfo.getChapter_title() + "\r\n" + chapterInfo.getChapter_content());
                            chapterInfo.setNomal_chapter(pageLoader.findChapterById(chapterInfo));
                            pageManager.setChapterData(chapterInfo);
                        } else if (chapterInfo.getChapter_id().equals(nextChapterId)) {
                            chapterInfo.setChapter_content(chapterInfo.getChapter_title() + "\r\n" + chapterInfo.getChapter_content());
                            chapterInfo.setNomal_chapter(pageLoader.findChapterById(chapterInfo));
                            pageManager.cacheChapter(chapterInfo);
                        }
                        MobclickAgent.onEvent(WL_Reader.this, "free_reading_page");
                    }
                }
            }
        }
    };
    public String formatChapterContent(Bean_Chapter chapter) {
        String chaptercontent = chapter.getChaptercontent();
        chaptercontent = chaptercontent.replaceAll("\u3000", "");
        // Removes all ASCII spaces, including those between words in Latin text.
        chaptercontent = chaptercontent.replaceAll(" ", "");
        //排除空行
        if (chaptercontent.contains("\r\n\r\n")) {
            chaptercontent = chaptercontent.replaceAll("\r\n\r\n", "\r\n");
        }
        // Four newlines are replaced before two, so "\n\n\n\n" becomes one break rather than two.
        if (chaptercontent.contains("\n\n\n\n")) {
            chaptercontent = chaptercontent.replaceAll("\n\n\n\n", "\r\n");
        }

        if (chaptercontent.contains("\n\n")) {
            chaptercontent = chaptercontent.replaceAll("\n\n", "\r\n");
        }
        // Trimming after the collapse keeps leading or trailing breaks from producing empty
        // indented paragraphs.
        chaptercontent = chaptercontent.trim();
        if (chaptercontent.contains("\r\n")) {
            // Indents every paragraph after a break; the first paragraph is indented in the
            // concatenation below.
            chaptercontent = chaptercontent.replaceAll("\r\n", "\r\n\u3000\u3000");
        }
        // The author note is added only when non-empty, as a separate paragraph after the chapter
        // text.
        String intro = chapter.getAuthorintro();
        chaptercontent = "\u3000\u3000" + chaptercontent +
                (!TextUtils.isEmpty(intro) ? ("\r\n" + "\u3000\u3000作者的话：" + intro) : "");
        return chaptercontent;
    }
    public void onEventMainThread(TypeHolder event) {
        // EventBus calls this on the main thread. Type 1 (from onResponse) and type 2 (from
        // chapterLoadCallback) show top-up dialogs, and only type 1's cancel closes the reader.
        // Type 3 shows a login prompt whose cancel closes the reader. Type 4 shows a login hint
        // and sets pendingPrompt. Each dialog is built once and reused.
        if (event.getType() == 1) {
            //充值
            MobclickAgent.onEvent(this, "reading_page_chongzhi");
            if (balanceDialog == null) {
                balanceDialog = new NomalDialog(this) {
                    @Override
                    public void onConfirm() {
                        BookNavigator.openRechargeDialog(WL_Reader.this, "");
                    }
                    @Override
                    public void cancel() {
                        super.cancel();
                        WL_Reader.this.finish();
                        ActivityUtil.applyExitAnim(WL_Reader.this);
                    }
                };
                // The top-up dialog can't be dismissed by touch or back, so only its buttons close
                // it; the countdown is refreshed before every show.
                balanceDialog.setCancelable(false);
                balanceDialog.setTitleText("余额不足，去充值？");
            }
            balanceDialog.refreshCountdown();
            balanceDialog.show();
        } else if(event.getType() == 2) {
            //充值
            MobclickAgent.onEvent(this, "reading_page_chongzhi");
            if (rechargeDialog == null) {
                rechargeDialog = new NomalDialog(this) {
                    @Override
                    public void onConfirm() {
                        BookNavigator.openRechargeDialog(WL_Reader.this, "");
                    }
                };
                rechargeDialog.setCancelable(false);
                rechargeDialog.setTitleText("余额不足，去充值？");
            }
            rechargeDialog.refreshCountdown();
            rechargeDialog.show();
        }else if(event.getType() == 3){
            //提示登录
            if (loginPromptDialog == null) {
                loginPromptDialog = new NomalDialog(this) {
                    @Override
                    public void onConfirm() {
                        // Type 3 opens the login screen.
                        startNomalActivity(3);
                    }
                    @Override
                    public void cancel() {
                        super.cancel();
                        WL_Reader.this.finish();
                        ActivityUtil.applyExitAnim(WL_Reader.this);
                    }
                };
                loginPromptDialog.setTitleText("后续更多精彩内容，请登录后查看");
            }
            loginPromptDialog.show();
        }
        else if (event.getType() == 4) {
            //提示登录，登录后重绘页面
            if (loginHintDialog == null) {
                loginHintDialog = new NomalDialog(this) {
                    @Override
                    public void onConfirm() {
                        startNomalActivity(3);
                    }
                };
                loginHintDialog.setTitleText("后续更多精彩内容，请登录后查看");
            }
            loginHintDialog.show();
            pendingPrompt = true;
        }
    }
    /**
     * Hides the last-page bottom bar through uiHandler.
     */
    public void onEventMainThread(EmptyX event) {
        postVisibilityMessage(false);
    }
    public void onEventMainThread(ChapterInfo data) {
        // Called when the page manager reports the current chapter. It looks up the ids one to
        // three chapters on each side and requests every id that is neither "0" nor empty,
        // answering through prefetchCallback.
        nextChapterId =pageLoader.peekChapterTid(data,1);
        secondNextChapterId =pageLoader.peekChapterTid(data,2);
        thirdNextChapterId =pageLoader.peekChapterTid(data,3);
        prevChapterId =pageLoader.peekChapterTid(data,-1);
        secondPrevChapterId =pageLoader.peekChapterTid(data,-2);
        thirdPrevChapterId =pageLoader.peekChapterTid(data, -3);
        if (!nextChapterId.equals("0") && !nextChapterId.isEmpty()){
            RequestExecutor.execute(new ApiUrls.BookChapterRequest(prefetchCallback,bookId, nextChapterId));
        }
        if (!secondNextChapterId.equals("0") && !secondNextChapterId.isEmpty()){
            RequestExecutor.execute(new ApiUrls.BookChapterRequest(prefetchCallback,bookId, secondNextChapterId));
        }
        if (!thirdNextChapterId.equals("0") && !thirdNextChapterId.isEmpty()){
            RequestExecutor.execute(new ApiUrls.BookChapterRequest(prefetchCallback,bookId, thirdNextChapterId));
        }
        if (!prevChapterId.equals("0") && !prevChapterId.isEmpty()){
            RequestExecutor.execute(new ApiUrls.BookChapterRequest(prefetchCallback,bookId, prevChapterId));
        }
        if (!secondPrevChapterId.equals("0") && !secondPrevChapterId.isEmpty()){
            RequestExecutor.execute(new ApiUrls.BookChapterRequest(prefetchCallback,bookId, secondPrevChapterId));
        }
        if (!thirdPrevChapterId.equals("0") && !thirdPrevChapterId.isEmpty()){
            RequestExecutor.execute(new ApiUrls.BookChapterRequest(prefetchCallback,bookId, thirdPrevChapterId));
        }
    }
    public void exitReader() {
        // A book that is not on the shelf (book_self other than 1) gets the add-to-shelf dialog,
        // unless it is already showing. Otherwise the reader closes with the exit animation, and a
        // failure to show the dialog ends in a toast.
        if (!addShelfDialog.isShowing()&&book != null && book.getBook_self() != 1) {
            try {
                addShelfDialog.show();
            } catch (Exception e) {
                ToastUtil.showResult(false, "");
            }
        } else {
            finish();
            ActivityUtil.applyExitAnim(this);
        }
    }
    /**
     * Volume keys turn pages by running the shell input tool to tap the screen at two-thirds of
     * its height. Volume down taps two-thirds across and volume up a quarter across, and both keys
     * are always consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //音量键翻页：模拟点击屏幕
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            // Example on a 1080×1920 screen: volume down taps (720, 1280) and volume up taps (270,
            // 1280), with integer division.
            String[] cmd = new String[]{"input", "tap", (ScreenUtil.getScreenWidth(this) * 2) / 3 + "",
                    ((ScreenUtil.getScreenHeight(this) * 2) / 3) + ""}; //坐标
            try {
                new java.lang.ProcessBuilder(cmd).start();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            String[] cmd = new String[]{"input", "tap", ScreenUtil.getScreenWidth(this) / 4 + "",
                    (ScreenUtil.getScreenHeight(this) * 2) / 3 + ""}; //坐标
            try {
                new java.lang.ProcessBuilder(cmd).start();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return true;
        }
      if (keyCode == KeyEvent.KEYCODE_BACK) {
          // Only the first back event is handled, and it is consumed. A visible guide overlay is
          // dismissed and remembered; otherwise the exit runs 60 ms later. Repeated back events
          // fall through to super.
          if (event.getRepeatCount() == 0) {
              if (guildTouch.getVisibility() == View.VISIBLE) {
                  userManager.setGuildTouch(true);
                  guildTouch.setVisibility(View.GONE);
              } else {
                  handler.postDelayed(new Runnable() {
                      @Override
                      public void run() {
                          exitReader();
                      }
                  }, 60);
              }
              return true;
          }
      }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void onNewIntent(Intent intent) {
        // A new intent reuses this activity; loadBookFromIntent detaches the old book if the id
        // changes.
        loadBookFromIntent(intent);
        super.onNewIntent(intent);
    }
    //退出阅读时释放资源
    @Override
    public void onDestroy() {
        // clearPageView saves progress before the resources go. releaseResources does nothing here
        // if onPause already ran it while finishing.
        super.onDestroy();
        clearPageView();
        releaseResources();
    }
    public final void releaseResources() {
        // The destroyed flag makes the body run once, whether it is reached from onPause or from
        // onDestroy.
        if (destroyed) {
            return;
        }
        if (paidPopup != null) {
            paidPopup.dismissPopup();
            paidPopup = null;
        }
        if (paidPopupAlt != null) {
            paidPopupAlt.dismissPopup();
            paidPopupAlt = null;
        }
        if (instance != null) {
            instance = null;
        }
        EventBus.getDefault().unregister(this);
        // Comment counts are reset to -1 when the reader is released.
        UserPrefs.getInstance().setCommentCounts(-1);
        if (statusBar != null) {
            statusBar.destroy();
        }
        destroyed = true;
    }
    @Override
    public void onPause() {
        // Progress is saved before the base pause.
        ReaderController.getInstance().saveReadProgress();
        super.onPause();
        // Clears the read position that onSaveInstanceState records.
        UserPrefs.getInstance().setReadPosition("", "");
        MobclickAgent.onPause(this);
        //阅读时长统计 上报
        long readTime = (System.currentTimeMillis() - lastResumeTime)/1000;
        // Elapsed seconds are truncated, so 90 500 ms reports 90. They are sent only for logged-in
        // users, and the response is ignored.
        if(UserPrefs.getInstance().isLoggedIn()){
            RequestExecutor.execute(new ApiClient.ReadDayOnlineTime(readTime,1, new ResponseCallback() {
                @Override
                public void onResponse(Wf_BaseBean wf_baseBean) {
                }
            }));
        }
        // When finishing, resources are released at pause time, so EventBus is unregistered and
        // instance cleared before onDestroy.
        if (isFinishing()) {
            releaseResources();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        Window window = getWindow();
        WindowManager.LayoutParams attrs = window.getAttributes();
        // The stored brightness, on a 0–255 scale, becomes the window's 0–1 value; 128 gives about
        // 0.502.
        attrs.screenBrightness = ((float) ReaderSettings.getInstance().getBrightness()) / 255.0f;
        window.setAttributes(attrs);
        // Retries the load chain after a login-gated or -300/-200 failure once the user returns.
        if (waitingLoginRetry) {
            loadReaderContent();
        }
        // After a login from the type 4 hint, the pages are redrawn so gated content can render.
        if (userManager.isLoggedIn() && pendingPrompt) {
            pageManager.redrawAllPages();
            pendingPrompt = false;
        }
        MobclickAgent.onResume(this);
        // Starts the read-time window that onPause reports.
        lastResumeTime = System.currentTimeMillis();
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Records the open book and the current chapter id; onPause clears them again.
        UserPrefs.getInstance().setReadPosition(bookId, ReaderController.getInstance().getCurrentChapterId());
    }


    @Override
    public void onClick(View v) {
        // Bottom-bar clicks. Ticket, gift and support need login and open popups or send the
        // support request. Either comment view opens the book screen with the book as JSON and
        // logs a different analytics label. The guide view dismisses the overlay.
        if( v.getId()==R.id.read_ticket_ll){
            if (!accessChecker.checkLogin()) return;
            //阅读页面-保护票 (读者-》作者)
            MobclickAgent.onEvent(this,"reading_page_shouhupiao");
            BasePopup popup = new GuardPopup(this,bookInfo);
            popup.setPopupGravity(16);
            popup.showPopupWindow();
        }else if(v.getId()==R.id.read_gift_ll){
            if (!accessChecker.checkLogin()) return;
           // 阅读页面-赠送红包 (读者-》作者)
            MobclickAgent.onEvent(this,"reading_page_hongbao");
            Bean_Book novel = BeanConverter.toBeanBook(book);
            // The popup gets the novel id and a head image URL built from bookInfo's author id.
            RedPacketPopup popup = new RedPacketPopup(this,novel.getNovelid(), ReaderFormats.buildUserHeadUrl(bookInfo.getAuthorid()));
            popup.setPopupGravity(16);
            popup.showPopupWindow();
        }else if(v.getId()==R.id.read_comment_ll||v.getId()==R.id.read_comment_ll2){
            //阅读页面-精彩评论（读者-》评论）
            MobclickAgent.onEvent(this,v.getId()==R.id.read_comment_ll?"reading_page_pinglun":"reading_page_top_pinglun");
            String json = JsonUtils.toJson(BeanConverter.toBeanBook(book));
            // The book is passed as JSON built from the local record.
            BookNavigator.openBookRead(this,bookId,json,"",true);
        }else if (v.getId()==R.id.read_support_ll) {
            Bean_Book novel = BeanConverter.toBeanBook(book);
            if(!accessChecker.checkLogin()) return;
            if (novel == null) return;
            // Support is throttled by a stored expiry in epoch seconds. If that time is later than
            // now, the request is refused with a toast.
            int currentTime = (int) (System.currentTimeMillis() / 1000);
            int requestTime = UserPrefs.getInstance().getSupport(novel.getNovelid());
            if (requestTime > currentTime) {
                ToastUtil.showResult(false,"");
                return;
            }
            LoadingDialog dialog = new LoadingDialog(this);
            dialog.setMessage("");
            if (dialog.isShowing()) dialog.show();
            //点赞...
            RequestExecutor.execute(new ApiClient.GiftSupport(novel.getNovelid(), UserPrefs.getInstance().getCurrentUser().getOpenid(), new ResponseCallback() {
                @Override
                public void onResponse(Wf_BaseBean baseBean) {
                    // Success and code -502 both store a new expiry from DeviceInfo and post
                    // EmptyY; only the toast differs.
                    if (baseBean.isSucess()) {
                        UserPrefs.getInstance().setSupport(novel.getNovelid(), DeviceInfo.getSupportExpiry());
                        EventBus.getDefault().post(new EmptyY());
                        ToastUtil.showResult(true,"");
                    }  else if (baseBean.getWf_code() == -502) {
                        UserPrefs.getInstance().setSupport(novel.getNovelid(), DeviceInfo.getSupportExpiry());
                        ToastUtil.showResult(false,baseBean.getMessage());
                        EventBus.getDefault().post(new EmptyY());
                    } else {
                        // Any other failure shows the server message. With no message and no
                        // network, a network toast is shown instead.
                        String message = "";
                        if (!TextUtils.isEmpty( baseBean.getMessage())){
                            message = baseBean.getMessage();
                        } else if (!NetworkUtil.from(AppContext.getAppContext()).isNetworkAvailable()) {
                            ToastUtil.showText("");
                            return;
                        }
                        ToastUtil.showResult(false,message);
                    }
                }
            }));

        }else if(v.getId()==R.id.guild_touch){
            //隐藏引导层
            if(!userManager.isGuildTouched()){
                // The overlay is dismissed and the choice stored, so attachPageView won't show it
                // again.
                userManager.setGuildTouch(true);
                guildTouch.setVisibility(View.GONE);
            }
        }
    }

    public void loadPaidChapter(String tid, String openId, String token,int feeType) {
        // Fee check before a first-open VIP chapter. If the check fails, the chapter is requested
        // directly. isvipread 0 shows paidPopup bound to the fee, the fee type and the chapter.
        // Any other result, including a null one, requests the chapter through
        // requestChapterWithAuth, answered in onResponse.
        ApiClient.ChapterFee tmp = new ApiClient.ChapterFee(bookId, tid, openId, sourceId, new ResponseCallback() {
            @Override
            public void onResponse(Wf_BaseBean baseBean) {
                if (!baseBean.isSucess()) {
                    requestChapterWithAuth(tid, openId, token);
                    return;
                }
                WL_Reader session = WL_Reader.this;
                if (session == null) {
                    return;
                }
                Bean_ChapterFee chapterFee = ((ListBean.GetChapterFee) baseBean).getResult();
                if (chapterFee != null && chapterFee.getIsvipread() == 0) {
                    if (session.paidPopup == null) {
                        session.paidPopup = new ChapterFeePopup(session);
                        session.paidPopup.setPopupGravity(16);
                    }
                    session.paidPopup.bindChapterFee(chapterFee, feeType, tid);
                    if (!session.paidPopup.isPopupShowing()) {
                        session.paidPopup.showPopupWindow();
                    }
                } else {
                    requestChapterWithAuth(tid, openId, token);
                }
            }
        });
        RequestExecutor.execute(tmp);
    }


    public void loadPaidChapterAndHide(String chapterId, String openId, String token,int feeType) {
        // Fee check for navigation loads. isvipread 0 hides the loading overlay and shows
        // paidPopupAlt. Every other outcome, including a failed check, requests the chapter with
        // chapterLoadCallback as its callback.
        ApiClient.ChapterFee tmp = new ApiClient.ChapterFee(bookId, chapterId, openId, sourceId, new ResponseCallback() {
            @Override
            public void onResponse(Wf_BaseBean baseBean) {
                ApiClient.VipChapterInfo temp;
                if (baseBean.isSucess()) {
                    Bean_ChapterFee chapterFee = ((ListBean.GetChapterFee) baseBean).getResult();
                    if (chapterFee != null && chapterFee.getIsvipread() == 0) {
                        if (paidPopupAlt == null) {
                            paidPopupAlt = new ChapterFeePopup(WL_Reader.this);
                            paidPopupAlt.setPopupGravity(16);
                        }
                        paidPopupAlt.bindChapterFee(chapterFee, feeType, chapterId);
                        hideLoading();
                        dismissLoading();
                        if (!paidPopupAlt.isPopupShowing()) {
                            paidPopupAlt.showPopupWindow();
                        }
                        return;
                    } else {
                        temp = new ApiClient.VipChapterInfo(bookId, chapterId, openId, token, "0", sourceId, chapterLoadCallback);
                    }
                } else {
                    temp = new ApiClient.VipChapterInfo(bookId, chapterId, openId, token, "0", sourceId, chapterLoadCallback);
                }
                RequestExecutor.execute(temp);
            }
        });
        RequestExecutor.execute(tmp);
    }
    public  synchronized void  fetchBookAndLoadChapter(String chapterId, String openId, String token){
        // Fetches the user's whole-order info, copies the local book's name and cover into it and
        // records bookWholeType. It then decides as loadVipChapter does but without force: not
        // subscribed with type 0 gives the fee check, anything else the direct request.
        final ApiClient.UserWholeOrder tmp1 = new ApiClient.UserWholeOrder(bookId, openId, new ResponseCallback() {
            @Override
            public void onResponse(Wf_BaseBean baseBean) {
                if (baseBean.isSucess() && (baseBean instanceof ListBean.BookResult)) {
                    ListBean.BookResult temp = (ListBean.BookResult)baseBean;
                    //整本信息
                    fullBookInfo=temp.getResult();
                    if (null != fullBookInfo) {
                        fullBookInfo.setBookname(book.getBookname());
                        fullBookInfo.setBookimage(book.getBookimage());
                        bookWholeType = fullBookInfo.getBookwholetype();
                    }
                    // sourceId ends as the empty string whatever the response.
                    if (fullBookInfo != null && fullBookInfo.getBookwholetype() != 0) {
                        sourceId = "";
                    } else {
                        sourceId = "";
                    }
                } else {
                    sourceId = "";
                }
                if (!UserPrefs.getInstance().isSubscribed() && bookWholeType == 0) {
                    loadPaidChapterAndHide(chapterId, openId, token,feeTypeB);
                } else {
                    ApiClient.VipChapterInfo tmp2 = new ApiClient.VipChapterInfo(bookId, chapterId, openId, token, "0", sourceId, chapterLoadCallback);
                    RequestExecutor.execute(tmp2);
                }
            }
        });
        RequestExecutor.execute(tmp1);
    }
    /**
     * Answers navigation loads from loadFreeChapter, loadVipChapter and their fee paths.
     */
    public ResponseCallback chapterLoadCallback = new ResponseCallback() {
        @Override
        public void onResponse(Wf_BaseBean baseBean) {
            if (baseBean.isSucess()) {
                Bean_Chapter info = ((ListBean.BookChapterRes) baseBean).getResult();
                // An empty body opens the purchase dialog with fee type B and resets the position.
                // It returns before the loading overlay is hidden.
                if (info.getChaptercontent() == null || info.getChaptercontent().isEmpty()) {
                    if (chapterErrorDialog != null) {
                        chapterErrorDialog = null;
                    }
                    chapterErrorDialog = new DiscountDialog(WL_Reader.this, fullBookInfo, info, feeTypeB,sourceId);
                    if (!chapterErrorDialog.isShowing()) {
                        chapterErrorDialog.show();
                    }
                    chapterPosition = 0;
                    return;
                }
                ChapterInfo chapterInfo = BeanConverter.toChapterContent(info);
                chapterInfo.setChapter_content(WL_Reader.this.formatChapterContent(info));
                String json = JsonUtils.toJson(chapterInfo);
                // The chapter still goes to the page manager below whatever checkEncrypted
                // returns.
                ReaderTextCrypto.checkEncrypted(bookId, chapterInfo.getChapter_id(), json);
                //友盟上报
                if(chapterInfo.isVip()){
                    MobclickAgent.onEvent(WL_Reader.this, "");
                }else{
                    MobclickAgent.onEvent(WL_Reader.this, "");
                }
                // The title is prepended as the first line, the catalog entry is attached and the
                // stored position is applied before the page manager receives the chapter.
                chapterInfo.setChapter_content(chapterInfo.getChapter_title()+ "\r\n" +chapterInfo.getChapter_content());
                chapterInfo.setNomal_chapter(pageLoader.findChapterById(chapterInfo));
                chapterInfo.setPosition(chapterPosition);
                pageManager.setChapterContent(chapterInfo);
            }else{
                // -300 or -200 posts event type 2, a top-up dialog that leaves the reader open.
                if (baseBean.getWf_code() == -300 || baseBean.getWf_code() == -200) {
                    TypeHolder event = new TypeHolder();
                    event.setType(2);
                    EventBus.getDefault().post(event);
                }else{
                    ToastUtil.showResult(false, "");
                }
            }
            // Runs after every outcome except the empty-body case.
            chapterPosition = 0;
            hideLoading();
        }
    };

    public void setBookSelf(int bookSelf){
        // Marks the shelf state on the local book and saves it right away.
        book.setBook_self(bookSelf);
        BookDao.saveBook(book);
    }
    public void reloadBookInfo() {
        // Used when sourceId is "-1". It fetches whole-order info, with a null openId when logged
        // out, and stores it as fetchBookAndLoadChapter does. sourceId becomes the empty string on
        // every outcome, so the following loadReaderContent downloads the chapter instead of
        // coming back here.
        String openId = null;
        if (UserPrefs.getInstance().isLoggedIn()) {
            openId = UserPrefs.getInstance().getCurrentUser().getOpenid();
        }
        final ApiClient.UserWholeOrder tmp1 = new ApiClient.UserWholeOrder(bookId, openId, new ResponseCallback() {
            @Override
            public void onResponse(Wf_BaseBean baseBean) {
                if (baseBean.isSucess()) {
                    if (baseBean instanceof ListBean.BookResult) {
                        ListBean.BookResult temp = (ListBean.BookResult)baseBean;
                        fullBookInfo=temp.getResult();
                        if (null != fullBookInfo) {
                            fullBookInfo.setBookname(book.getBookname());
                            fullBookInfo.setBookimage(book.getBookimage());
                            bookWholeType = fullBookInfo.getBookwholetype();
                        }
                        if (fullBookInfo != null && fullBookInfo.getBookwholetype() != 0) {
                            sourceId = "";
                        } else {
                            sourceId = "";
                        }
                    } else {
                        sourceId = "";
                    }
                } else {
                    sourceId = "";
                }

                loadReaderContent();
            }
        });
        RequestExecutor.execute(tmp1);
    }

}

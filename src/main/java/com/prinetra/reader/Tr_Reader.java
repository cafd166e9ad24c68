/*
 * Runs the full-screen book reader. It resolves a book from the launch intent and makes sure the
 * book record, its chapter list and the chosen chapter are cached locally, fetching each missing
 * piece over the network. Requests sent with the activity itself as callback come back to
 * onResponse, which caches the reply and calls loadCurrentChapter again, so each missing piece
 * leads to the next check. VIP chapters need a logged-in user: login, VIP and recharge dialogs
 * cover refused reads, and pendingRetry lets onResume resend the request. Lifecycle methods
 * register a time and battery receiver while resumed and save reading state on pause.
 */
package com.prinetra.reader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.core.app.AppContext;
import com.base.core.image.ImageLoader;
import com.prinetra.commont.bean.Bean_Chapter;
import com.prinetra.commont.bean.ListBean$BookChapteList;
import com.prinetra.commont.bean.ListBean$BookChapterRes;
import com.prinetra.commont.bean.ListBean$BookResult;
import com.prinetra.commont.dbbean.Nomal_Book;
import com.prinetra.commont.dbbean.Nomal_Chapter;
import com.prinetra.dialog.AlertDialog;
import com.prinetra.dialog.LoadingDialog;
import com.prinetra.main.ActivityManager;
import com.prinetra.main.Tr_NomalActivity;
import com.prinetra.mainapp.AnimIds;
import com.prinetra.mainapp.LayoutIds;
import com.prinetra.mainapp.ViewIds;
import com.prinetra.reader.content.ChapterReader;
import com.prinetra.reader.content.ReaderCallback;
import com.prinetra.reader.data.BeanConverter;
import com.prinetra.reader.data.BookStore;
import com.prinetra.reader.listener.ChapterListener;
import com.prinetra.reader.log.ReaderLog;
import com.prinetra.reader.menu.ReaderMenu;
import com.prinetra.reader.model.ChapterEvent;
import com.prinetra.reader.model.IntentParams;
import com.prinetra.reader.model.MenuHelper;
import com.prinetra.reader.page.ChapterCache;
import com.prinetra.reader.page.PageManager;
import com.prinetra.reader.setting.ReaderSettings;
import com.prinetra.reader.tanmu.TanmuView;
import com.prinetra.reader.ui.BatteryView;
import com.prinetra.reader.ui.ClockView;
import com.prinetra.request.BookInfoRequest;
import com.prinetra.request.ChapterRequest;
import com.prinetra.request.ReadingRecordHelper;
import com.prinetra.request.VipChapterRequest;
import com.prinetra.user.UserManager;

import java.util.Calendar;
import java.util.List;

import org.incoding.mini.util.JsonUtil;
import org.incoding.mini.util.NavigationUtil;
import org.incoding.mini.util.NetworkUtil;
import org.incoding.mini.util.ToastUtil;
import org.mivalor.comment.net.NetClient;
import org.mivalor.comment.net.bean.Wf_BaseBean;
import org.mivalor.comment.net.callback.ResponseCallback;

public class Tr_Reader extends FragmentActivity implements ChapterListener,
        ReaderCallback, ResponseCallback {
    // 阅读器
    public static Tr_Reader instance = null;
    ImageLoader imageLoader;
    // 图书的封面
    Bitmap coverBitmap;
    ImageView coverView;
    public RelativeLayout tanmuContainer;
    /**
     * 关于显示的相关信息
     */
    View loadingImage, loadingContent;
    LinearLayout bookContainer;
    PageManager pageManager;
    // 图书的信息
    public Nomal_Book book;
    public String bookId;// 图书的id

    LoadingDialog loadingDialog;
    /**
     * 关于用户的相关信息
     */
    UserManager userManager;
    /**
     * Built once in onCreate. The login, VIP and recharge dialogs handle refused VIP chapter
     * reads, and addShelfDialog is offered on back while the book's shelf flag is not 1.
     */
    AlertDialog loginDialog, rechargeDialog, vipDialog,
            addShelfDialog;
    NetworkUtil networkHelper;
    MenuHelper menuHelper;
    TextView timeView;
    BatteryView batteryView;
    ClockView clockView;
    TanmuView tanmuView;

    /**
     * 用于处理界面的过程中的数据
     */
    IntentParams intentParams;
    /**
     * Created in the constructor rather than in onCreate, so it is bound to the thread that builds
     * the activity and is ready before any lifecycle callback posts to it.
     */
    Handler handler;

    /**
     * 保存对章节的处理
     */
    boolean chapterLoaded;
    // 用于显示章节
    ChapterReader chapterReader;

    public Tr_Reader() {
        handler = new Handler();
    }

    /**
     * Created lazily on the first showReaderMenu call and reused after that, so the menu keeps the
     * pageManager it was built with.
     */
    ReaderMenu readerMenu = null;
    // 是否需要重新加载哦一下章节
    boolean needReload = false;
    public boolean readerReady = false;

    // 用于处理时间的接收者对象

    private final BroadcastReceiver timeReceiver = new TimeReceiver(this);

    /**
     * Called from onResume and paired with unregisterTimeReceiver in onPause; unregistering a
     * receiver that is not registered throws IllegalArgumentException, so the two calls must stay
     * balanced. TIME_TICK is only delivered to receivers registered in code like this one.
     */
    private void registerTimeReceiver() {
        IntentFilter intentFilter = new IntentFilter();

        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);

        this.registerReceiver(timeReceiver, intentFilter);

    }

    private void unregisterTimeReceiver() {

        this.unregisterReceiver(timeReceiver);

    }

    /**
     * Zero-pads both fields into a 24-hour clock string: 9:05 gives "09:05", 14:30 gives "14:30".
     */
    final String formatCurrentTime() {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        String time = "";

        if (hour >= 10) {
            time += Integer.toString(hour);
        } else {
            time += "0" + Integer.toString(hour);
        }

        time += ":";

        if (minute >= 10) {
            time += Integer.toString(minute);
        } else {
            time += "0" + Integer.toString(minute);
        }

        return time;

    }

    /**
     * The reply comes back to onResponse, whose book branch saves the book and continues with
     * loadCurrentChapter.
     */
    private void requestBookInfo() {
        NetClient.send(new BookInfoRequest(this,
                bookId));
    }

    /**
     * Unlike requestBookInfo, the reply goes to a BookInfoCallback instead of onResponse.
     * loadBookFromIntent uses this to refresh a book that is already stored.
     */
    private void requestBookWithCallback() {
        NetClient.send(new BookInfoRequest(
                new BookInfoCallback(this), bookId));
    }

    /**
     * Persists the converted book before re-entering loadCurrentChapter, which then moves on to
     * the chapter list check.
     */
    private void onBookLoaded() {
        BookStore.save(book);
        loadCurrentChapter();
    }

    private void showLoadFailed() {
        ToastUtil.show("书籍加载失败");
    }

    /**
     * Sent with this activity as callback; loadCurrentChapter calls it when the book has no cached
     * chapter list.
     */
    private void requestChapterList() {
        NetClient.send(new ReadingRecordHelper(this, bookId));
    }

    private void onChapterListLoaded() {
        loadCurrentChapter();
    }

    /**
     * needReload is true only when loadCurrentChapter has started a chapter fetch, so a chapter
     * reply that arrives after the reader is already loaded re-runs the load just once.
     */
    private void reloadIfNeeded() {
        if (needReload) {
            loadCurrentChapter();
        }
    }

    ChapterReader createChapterReader(Nomal_Book book) {
        return new ChapterReader(book);
    }

    /**
     * Applies the same night-mode text colour choice that onResume makes, and also refreshes the
     * battery view's theme.
     */
    public void refreshTheme() {
        batteryView.refreshTheme();
        if (ReaderSettings.getInstance().isNightMode()) {
            timeView.setTextColor(0xffcfcfcf);
        } else {
            timeView.setTextColor(0xff333333);
        }
    }

    /**
     * Persists the shelf flag immediately; handleBack reads it to decide whether to offer the
     * add-to-shelf dialog.
     */
    public void updateBookSelf(int selfbook) {
        book.setBook_self(selfbook);
        BookStore.save(book);
    }

    protected void openNomalActivity(int fragmentId, String title) {
        Intent intent = new Intent(this, Tr_NomalActivity.class);
        NavigationUtil.putFragmentId(intent, fragmentId);
        intent.putExtra("key_title", title);
        startActivity(intent);
        NavigationUtil.openAnim(this);
    }

    /**
     * A second intent first detaches the current page view, because intentParams is only null
     * before the first load. A chapter id in the intent resets the read position to 0. When the
     * book has updates or the network is available, its cached chapter list is cleared and fresh
     * book info is requested. The chapter load still runs at once with whatever is cached.
     */
    public void loadBookFromIntent(Intent intent) {
        IntentParams intentParams = IntentParams.fromIntent(intent);
        if (this.intentParams != null) {
            releaseReaderView();
        }
        this.intentParams = intentParams;
        bookId = this.intentParams.getBookId();
        book = BookStore.find(bookId);
        if (book == null) {
            loadCurrentChapter();
        } else {
            if (!TextUtils.isEmpty(this.intentParams.getChapterId())) {
                book.setRead_tid(this.intentParams.getChapterId());
                book.setRead_position(0);
            }
            if (book.isHasupdata() || networkHelper.isAvailable()) {
                ChapterReader.clearChapterList(book);
                requestBookWithCallback();
            }
            loadCurrentChapter();
        }
    }

    // 提供通用的打开章节的方法
    void openChapter(Nomal_Chapter chapter) {
        // VIP chapters go through fetchVipChapter, which needs a login; both branches send their
        // reply to chapterCallback rather than to onResponse.
        if (chapter.isVip()) {
            fetchVipChapter(chapter.getTid());
        } else {
            fetchChapterWithLoading(chapter.getTid());
        }
    }

    @Override
    public void onPrevChapter(ChapterEvent event) {
        // A null chapter means there is no neighbour to open, and nothing happens.
        Nomal_Chapter chapter = chapterReader.getPrevChapter(event);
        if (chapter != null) {
            ReaderLog.log(this, chapter.toString());
            openChapter(chapter);
        }
    }

    boolean pendingRetry = false;
    String pendingChapterId = "";

    void fetchChapterForUser(String chapterId) {

        // When logged in, the request replies to onResponse and any pending retry is cleared. When
        // logged out, pendingRetry and the chapter id are recorded only if the login dialog was
        // not already showing, so onResume can resend the request after a login.
        if (UserManager.getInstance().isLogin()) {
            pendingRetry = false;
            pendingChapterId = chapterId;
            String openid = UserManager.getInstance().getUser().getOpenid();
            String token = UserManager.getInstance().getUser().getToken();
            NetClient.send(new VipChapterRequest(bookId, chapterId, openid,
                    token, this));

        } else {
            try {
                if (!loginDialog.isShowing()) {
                    loginDialog.show();
                    pendingRetry = true;
                    pendingChapterId = chapterId;
                }
            } catch (Exception e) {
            }
        }

    }

    // 处理请求数据

    @Override
    public void onResponse(Wf_BaseBean mBaseBean) {
        // The three instanceof checks are separate ifs, not else-ifs, so the order only matters if
        // a reply type matches more than one branch.
        if (mBaseBean.isSucess()) {
            // 书籍信息响应
            if (mBaseBean instanceof ListBean$BookResult) {
                ListBean$BookResult result = (ListBean$BookResult) mBaseBean;
                book = BeanConverter.toBook(result.getResult());
                this.onBookLoaded();
            }
            if (mBaseBean instanceof ListBean$BookChapteList) {
                ListBean$BookChapteList result = (ListBean$BookChapteList) mBaseBean;
                List<Bean_Chapter> list = result.getResult();
                // An empty or null list is treated as a failure, the same as a failed cache write,
                // and no further load is attempted.
                if (list != null && list.size() > 0) {
                    List<Nomal_Chapter> chapters = BeanConverter.toChapters(list);
                    String json = JsonUtil.toJson(chapters);
                    if (ChapterCache.saveChapterList(bookId, json)) {
                        onChapterListLoaded();
                    } else {
                        showLoadFailed();
                    }
                } else {
                    showLoadFailed();
                }

            }

            if (mBaseBean instanceof ListBean$BookChapterRes) {
                ListBean$BookChapterRes result = (ListBean$BookChapterRes) mBaseBean;
                ChapterEvent event = BeanConverter.toChapterEvent(result
                        .getResult());
                String json = JsonUtil.toJson(event);
                // The first chapter to arrive sets chapterLoaded and goes straight to the cover
                // load. Later arrivals re-run loadCurrentChapter only when needReload is set.
                if (ChapterCache.saveChapter(bookId, event.getChapter_id(), json)) {
                    if (chapterLoaded == false) {
                        chapterLoaded = true;
                        needReload = false;
                        loadCover();
                    } else {
                        reloadIfNeeded();
                    }
                } else {
                    showLoadFailed();
                }
            }
        } else {
            // A failed reply with code -200 shows the VIP dialog and -300 shows the recharge
            // dialog; both set pendingRetry so the next onResume resends the request with the
            // stored pendingChapterId.
            if (mBaseBean.getWf_code() == -200) {
                if (!vipDialog.isShowing()) {
                    try {
                        vipDialog.show();
                    } catch (Exception e) {
                    }
                }
                pendingRetry = true;
            } else if (mBaseBean.getWf_code() == -300) {
                if (!rechargeDialog.isShowing()) {
                    try {
                        rechargeDialog.show();
                    } catch (Exception e) {
                    }
                }
                pendingRetry = true;
            } else {
                ToastUtil.show("加载章节失败，请重新加载");
            }
        }
    }

    /**
     * The dialog is offered only while it is not already showing, so a back press while it is open
     * finishes the activity. A null book also finishes the activity directly.
     */
    public void handleBack() {
        if (!addShelfDialog.isShowing() && book != null && book.getBook_self() != 1) {
            try {
                addShelfDialog.show();
            } catch (Exception e) {
                ToastUtil.show("出错");
            }
        } else {
            finish();
            NavigationUtil.closeAnim(this);
        }

    }

    protected void openNomalActivityDefault(int fragmentId) {

        openNomalActivity(fragmentId, "");
    }

    @Override
    public void onChapterSelected(Nomal_Chapter chapter) {
        openChapter(chapter);
    }

    @Override
    public void onNextChapter(ChapterEvent event) {

        Nomal_Chapter chapter = chapterReader.getNextChapter(event);
        if (chapter != null) {
            openChapter(chapter);
        }

    }

    /**
     * Receives replies for chapters opened from navigation or selection, keeping them apart from
     * the load chain handled in onResponse.
     */
    ResponseCallback chapterCallback = new ChapterResponseCallback(this);

    /**
     * Replies to onResponse, so a fetched free chapter goes through the chapter branch there.
     */
    void fetchFreeChapter(String chapterId) {
        NetClient.send(new ChapterRequest(this,
                bookId, chapterId));
    }

    /**
     * Starts the spinner animation each time it is called; callers check visibility first to avoid
     * restarting it.
     */
    public void showLoading() {
        loadingContent.setVisibility(View.VISIBLE);
        loadingImage.startAnimation(AnimationUtils.loadAnimation(
                AppContext.get(), AnimIds.nomal_loading_anim));
    }

    /**
     * Shows both the loading dialog and the inline loading view before sending. Show failures are
     * swallowed so the request is still sent.
     */
    void fetchChapterWithLoading(String chapterId) {
        if (!loadingDialog.isShowing()) {
            try {
                loadingDialog.show();
            } catch (Exception e) {
            }
        }
        if (loadingContent.getVisibility() == View.GONE) {
            try {
                showLoading();
            } catch (Exception e) {
            }
        }
        NetClient.send(new ChapterRequest(
                chapterCallback, bookId, chapterId));
    }

    public void hideLoading() {

        loadingContent.setVisibility(View.GONE);
        loadingImage.startAnimation(AnimationUtils.loadAnimation(
                AppContext.get(), AnimIds.nomal_loading_anim));
    }

    void fetchVipChapter(String chapter_id) {
        // Unlike fetchChapterForUser, a logged-out user only sees the login dialog and no retry is
        // recorded, so the chapter is not refetched after login.
        if (!userManager.isLogin()) {
            if (!loginDialog.isShowing()) {
                try {
                    loginDialog.show();
                } catch (Exception e) {
                }
            }
        } else {
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
            if (!loadingContent.isShown()) {
                try {
                    showLoading();
                } catch (Exception e) {
                }
            }
            String openid = UserManager.getInstance().getUser().getOpenid();
            String token = UserManager.getInstance().getUser().getToken();
            NetClient.send(new VipChapterRequest(bookId,
                    chapter_id, openid, token, chapterCallback));
        }
    }

    public void saveReadingProgress(String chapterId) {
        tanmuView.load(chapterId, bookId);
    }

    /**
     * Returns false when a book, list or chapter request had to be sent and nothing can be shown
     * yet. It returns true when the chapter is cached, including the case where its content is too
     * short and a refetch is under way.
     */
    boolean loadCurrentChapter() {
        // 检查书籍是否存在
        if (book == null) {
            requestBookInfo();
            return false;
        }
        // 检查章节列表是否存在
        if (!ChapterReader.hasChapterList(book)) {
            requestChapterList();
            return false;
        }

        // The reader is rebuilt when its book is a different object, even if it has the same id,
        // so a book replaced by onResponse always gets a fresh reader.
        if (chapterReader == null) {
            chapterReader = createChapterReader(book);
        } else if (chapterReader.getBook() != book) {
            chapterReader.release();

            chapterReader = createChapterReader(book);
        }

        // Without an intent chapter id, the reader's last chapter becomes the read target; either
        // way book's read_tid ends up equal to chapterId.
        String chapterId = intentParams.getChapterId();
        if (TextUtils.isEmpty(chapterId))
        // 读取最后一次读到的地方
        {
            chapterId = chapterReader.getLastChapterId();
            book.setRead_tid(chapterId);
        } else
        // 读取当前章节的位置
        {
            book.setRead_tid(chapterId);
        }

        // 检查章节是否存在
        if (!ChapterReader.hasChapterCached(book, chapterId)) {
            needReload = true;
            dispatchChapterLoad(chapterId);
            return false;
        }

        // Cached content shorter than 100 characters is refetched. For example, a 40-character
        // chapter resets chapterLoaded so that the reply goes through the first-load branch of
        // onResponse.
        if (chapterReader.getCurrentChapter().getChapter_content().length() < 100) {
            chapterLoaded = false;
            needReload = true;
            dispatchChapterLoad(chapterId);
            return true;
        }
        chapterLoaded = true;
        needReload = false;
        loadCover();
        return true;
    }

    // VIP章节走需要登录的请求，其余走普通请求
    private void dispatchChapterLoad(String chapterId) {
        // Both branches reply to onResponse, unlike openChapter, so chapters fetched here continue
        // the load chain.
        if (chapterReader.isVipChapter(chapterId)) {
            fetchChapterForUser(chapterId);
        } else {
            fetchFreeChapter(chapterId);

        }
    }

    /**
     * Called once a chapter is available; the cover result is handled by CoverLoadCallback.
     */
    void loadCover() {
        imageLoader = ImageLoader.getInstance();

        imageLoader
                .loadImage(book.getBookimage(), new CoverLoadCallback(this));
    }

    public void saveChapterRecord(String chapterId) {
        tanmuView.add(chapterId);
    }

    // 通过Handler刷新显示
    public void refreshDisplay() {
        // Posting defers the refresh to the handler's thread after the current work there, so it
        // can be requested from other threads.
        handler.post(new RefreshRunnable(this));

    }

    @Override
    public void showReaderMenu() {
        // A failure to show the menu is swallowed, leaving the menu unshown without crashing the
        // reader.
        if (readerMenu == null) {
            readerMenu = new ReaderMenu(this, pageManager);
        }
        if (!readerMenu.isShowing()) {
            try {
                readerMenu.show();
            } catch (Exception e) {
            }
        }
    }

    /**
     * The page view comes from the PageManager singleton, so it must be removed from this
     * container and its listener cleared before another book or activity reuses it.
     */
    public void releaseReaderView() {
        pageManager.setChapterListener((ChapterListener) null);
        bookContainer.removeView(PageManager.getInstance().getView());
        PageManager.getInstance().saveState();
    }

    public void startTanmu() {
        tanmuView.start();
    }

    public void stopTanmu() {
        tanmuView.stop();
    }

    @Override
    protected void onCreate(Bundle arg0) {
        // 设置全屏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The window feature and flags are set before setContentView, which requestWindowFeature
        // requires.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
        super.onCreate(arg0);
        // 把本Activty添加进程管理器进行管理
        ActivityManager.getInstance().addActivity(this);
        instance = this;

        networkHelper = NetworkUtil.getInstance(getApplicationContext());

        ReaderSettings.getInstance().init(this);

        pageManager = PageManager.getInstance();

        setContentView(LayoutIds.tr_book_contaner);

        Intent intent = getIntent();

        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            intent.getData().getPath();
        }

        menuHelper = new MenuHelper();

        loadingImage = findViewById(ViewIds.nomal_loading_img);
        loadingContent = findViewById(ViewIds.nomal_loadingcontent);
        bookContainer = (LinearLayout) findViewById(ViewIds.inner_book_contain);
        timeView = (TextView) findViewById(ViewIds.time_battery);
        batteryView = (BatteryView) findViewById(ViewIds.battery);
        clockView = new ClockView(this);

        // The loading view is shown before any book request starts, so it is already visible while
        // the first request is pending.
        showLoading();

        loadingDialog = new LoadingDialog(this);
        loadingDialog.setMessage("正在加载，请稍后");

        /**
         * 初始化弹出框
         */
        // 加载关于用户的基本信息
        userManager = UserManager.getInstance();

        // 初始化弹出框
        rechargeDialog = new RechargeDialog(this, this);
        rechargeDialog.setMessage("余额不足，去充值？");

        // 在需要登录时
        loginDialog = new LoginDialog(this, this);
        loginDialog.setMessage("您还没有登录，无法阅读VIP章节，去登录？");

        // 在需要开通VIP时弹出
        vipDialog = new VipDialog(this, this);
        vipDialog.setMessage("您当前不是VIP用户，充值成为VIP？");

        addShelfDialog = new AddShelfDialog(this, this);
        addShelfDialog.setMessage("是否要加入书架？");

        // The book is loaded after the dialogs above are built, so a request or dialog path taken
        // during this call finds those fields set.
        loadBookFromIntent(getIntent());

        tanmuContainer = (RelativeLayout) findViewById(ViewIds.tanmu_container);
        tanmuView = new TanmuView(this, tanmuContainer);
        tanmuView.init();
    }

    @Override
    protected void onDestroy() {

        // Releasing here detaches the shared page view and saves its state before the activity
        // goes away.
        releaseReaderView();

        // 隐藏时间和电量信息
        findViewById(ViewIds.time_battery_ll)
                .setVisibility(View.GONE);

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The first back press is consumed and handled 60 ms later by BackKeyRunnable; repeated
        // events from a held key fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            handler.postDelayed(new BackKeyRunnable(this), 60);

            return true;

        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {

        // Reloading before super means a reader already on screen switches books through the
        // release path in loadBookFromIntent.
        loadBookFromIntent(intent);

        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        // commit writes the book id and current chapter title synchronously before the page state
        // is saved; the title is skipped when no page is loaded.
        SharedPreferences book = getSharedPreferences("book", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = book.edit();
        edit.putString("bookid", bookId);
        if (pageManager.currentPage != null) {
            edit.putString("cheaptername", pageManager.currentPage.getChapter().getChapter_title());
        }
        edit.commit();
        PageManager.getInstance().saveState();

        super.onPause();

        // Clears the read state that onSaveInstanceState stores with the book id and position.
        UserManager.getInstance().saveReadState("", "");
        unregisterTimeReceiver();
    }

    @Override
    protected void onRestart() {

        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();


        Window window = getWindow();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Maps the stored 0–255 brightness onto the window's 0–1 scale; for example, 128 gives
        // about 0.50.
        lp.screenBrightness = ReaderSettings.getInstance().getBrightness() / 255f;
        window.setAttributes(lp);

        // Resends a VIP chapter request recorded by fetchChapterForUser or a VIP or recharge
        // refusal, for example after returning from a login or recharge screen.
        if (pendingRetry) {
            fetchChapterForUser(pendingChapterId);

        }

        registerTimeReceiver();
        if (ReaderSettings.getInstance().isNightMode()) {
            timeView.setTextColor(0xffcfcfcf);
        } else {
            timeView.setTextColor(0xff333333);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the book id together with the page manager's current read position.
        UserManager.getInstance().saveReadState(bookId, PageManager.getInstance().getReadPosition());

    }

}

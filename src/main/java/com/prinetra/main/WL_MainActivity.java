/*
 * Runs the app's main four-tab screen (bookshelf, bookshop, category filter, personal page) and
 * acts on incoming links. onCreate builds the tab bar, the exit dialog and a LoginPresenter, then
 * starts ClipboardLoadTask on a worker thread. That task reads the launch intent and the
 * clipboard, stores what it finds in fields, and posts codes to MessageHandler, which on the main
 * thread opens the reader, logs in with a ticket, or asks whether to switch accounts. selectTab
 * creates tab fragments on first use and afterwards only hides and shows them; the category
 * fragment is rebuilt when filter arguments arrive. EventBus events switch tabs or refresh the
 * personal page, and reportDuration sends the time elapsed since startTime.
 */
package com.prinetra.main;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.mob.moblink.Scene;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import app.account.EventReporter;
import app.account.LoginPresenter;
import app.api.ApiClient;
import app.bean.EmptyP;
import app.bean.PersonalRefreshEvent;
import app.bean.StringPair;
import app.data.manager.UserPrefs;
import app.common.dialog.NomalDialog;
import app.reader.ReaderLauncher;
import app.resource.ColorIds;
import app.resource.DrawableIds;
import app.resource.LayoutIds;
import app.resource.ResourceIds2;
import app.resource.StyleRes;
import app.resource.ViewIds;
import app.ui.BookFilterFragment;
import app.ui.BookshelfFragment;
import app.ui.BookshopFragment;
import app.bookshelf.nav.BookNavigator;
import app.ui.profile.PersonalFragment;
import app.bar.ImmersionHelper;
import app.util.AppContext;
import app.base.BaseActivity;
import app.init.PushHelper;
import app.analytics.AnalyticsHelper;
import app.util.ActivityUtil;
import app.util.ToastUtil;
import org.mivalor.comment.net.RequestExecutor;
import org.mivalor.comment.net.callback.ResponseCallback;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import org.mivalor.comment.net.bean.Wf_BaseBean;

/**
 * Acts as its own tab listener, click listener and LoginPresenter view, so login results from
 * loginPresenter come back to onLoginSuccess and onLoginFailure.
 */
public class WL_MainActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, LoginPresenter.View2{
    public RadioGroup rgp_Tab;
    public RadioButton rb_bookshelf, rb_bookshop, rb_cate, rb_me;

    public FragmentManager fragmentManager;
    public BookshelfFragment bookshelfFragment;
    public BookshopFragment bookshopFragment;
    public BookFilterFragment cateFragment;
    public PersonalFragment meFragment;

    public NomalDialog exitDialog;
    public ClipboardManager cm;
    /**
     * Text of the first clipboard item, written by ClipboardLoadTask on its worker thread; null
     * when that item has no text, and left unchanged when the clipboard is empty.
     */
    public String strClipboardCode;

    public ImmersionHelper statusBar;
    public LoginPresenter loginPresenter;

    /**
     * bookId and chapterId are filled by ClipboardLoadTask before it posts WHAT_LOCALTASK_DONE,
     * and the handler reads them to open the reader.
     */
    public String bookId;
    public String chapterId;

    /**
     * Each holds the synchroaction query value of the link that caused the login or switch, and is
     * passed to loginPresenter.loginWithTicket.
     */
    public String loginSynchroAction;
    public String switchSynchroAction;
    /**
     * Cleared when the user cancels the switch dialog; after that, clipboard links trigger neither
     * login nor switch for the life of this instance, though ACTION_VIEW links still do.
     */
    public boolean isSwitchEnabled = true;
    /**
     * Set by onRestart so ClipboardLoadTask stops reopening the last read book once the activity
     * comes back from the background.
     */
    public boolean isRestart = false;

    public Handler handler;
    /**
     * Message codes posted to MessageHandler by ClipboardLoadTask and by onResume.
     */
    private final int WHAT_SWITCH = 0x2001;
    private final int WHAT_LOGIN_BY_SCHEMA = 0x2003;
    private final int WHAT_LOCALTASK_DONE = 0x2004;
    private final int WHAT_SHOW_VIEWPAGER = 0x2005;

    public NomalDialog kickDialog;

    /**
     * Start of the current timed period in epoch milliseconds; -1 means the period was already
     * reported and onRestart starts a new one.
     */
    public long startTime;
    public long stopTime;

    /**
     * Static handle to the live activity, set only on the normal onCreate path and cleared on
     * destroy, on confirmed exit and on the restore redirect.
     */
    public static WL_MainActivity instance;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is applied only on API level 26 and before super.onCreate, so it is in place
        // before any view is inflated.
        if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.O) {
            setTheme(StyleRes.ImageTranslucentTheme2);
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
        super.onCreate(savedInstanceState);

        // When the system recreates the activity from saved state, it restarts at the splash
        // screen in a cleared task and returns, so none of the setup below runs for this instance.
        if (savedInstanceState != null) {
            Intent intent=new Intent(this,WL_SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            if(WL_MainActivity.instance != null){
                WL_MainActivity.instance = null;
            }
            this.finish();
            return;
        }
        WL_MainActivity.instance = this;

        EventBus.getDefault().register(this);
        startTime = System.currentTimeMillis();

        setContentView(LayoutIds.aa_mainactivity);

        // Created here on the main thread, so messages posted from ClipboardLoadTask are handled
        // on the UI thread; it must exist before the task starts below.
        handler= new MessageHandler();

        statusBar = ImmersionHelper.with(this);
        statusBar.setDarkFont(true);
        statusBar.setNavigationBarEnabled(false);
        statusBar.setStatusBarColor(ColorIds.WHITE);
        statusBar.setFitsSystem(true);
        statusBar.init();
        // Needs the content view set above; it also shows the bookshop page first.
        this.initViews();

        PushHelper.register(this);
        // Confirming exit reports the pending duration, tells the analytics SDK the process is
        // ending, clears the static instance and finishes.
        this.exitDialog = new NomalDialog(this) {
            @Override
            public void onConfirm() {
                WL_MainActivity.this.reportDuration();
                MobclickAgent.onKillProcess(WL_MainActivity.this);
                if(WL_MainActivity.instance!=null){
                    instance = null;
                }
                WL_MainActivity.this.finish();
            }
        };
        this.exitDialog.setTitleText("确定退出示例书屋吗？");

        this.loginPresenter = new LoginPresenter(3);
        this.loginPresenter.setView(this);

        // Assigned before the task starts, because the task reads cm straight away.
        this.cm = (ClipboardManager) this.getSystemService(CLIPBOARD_SERVICE);
        new Thread(new ClipboardLoadTask()).start();
    }

    /**
     * Runs on the main thread and turns the codes posted by ClipboardLoadTask and onResume into UI
     * actions; unknown codes are ignored.
     */
    public class MessageHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case WHAT_LOGIN_BY_SCHEMA:
                    loginSynchroAction = (String)msg.obj;
                    loginPresenter.loginWithTicket(loginSynchroAction);
                    break;
                case WHAT_SWITCH:
                    switchSynchroAction = (String)msg.obj;
                    // The dialog is built once and reused. Its confirm handler reads
                    // switchSynchroAction when pressed, so it always uses the ticket from the
                    // latest switch message.
                    if(kickDialog == null) {
                        kickDialog = new NomalDialog(WL_MainActivity.this) {
                            @Override
                            public void onConfirm() {
                                // The current account is logged out before the ticket login, so
                                // the account named in the link replaces it.
                                UserPrefs.getInstance().logout();
                                loginPresenter.loginWithTicket(switchSynchroAction);
                            }

                            @Override
                            public void cancel() {
                                super.cancel();
                                // Cancelling also blocks later clipboard-triggered logins and
                                // switches through isSwitchEnabled.
                                isSwitchEnabled = false;
                            }
                        };
                        kickDialog.setTitleText("检测到您正在登录账号和已登录账号不一致，是否切换！");
                        kickDialog.setCommitText("是");
                        kickDialog.setCancelText("否");
                    }
                    // Several switch messages in a row show the dialog only once.
                    if(!kickDialog.isShowing()) kickDialog.show();
                    break;
                case WHAT_LOCALTASK_DONE:
                    ReaderLauncher.openReader(WL_MainActivity.this, bookId, chapterId);
                    break;
                case WHAT_SHOW_VIEWPAGER:
                    WL_MainActivity.this.rgp_Tab.check(ViewIds.aa_main_bookshop);
                    // Resets the flag that onResume tests for 1, so the jump to the bookshop tab
                    // happens once.
                    UserPrefs.getInstance().setShowMainViewPager(-1);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onLoginSuccess() {
        ToastUtil.showToast(true, "登录成功");
        // Only a visible personal page is refreshed; a hidden one is left as it is.
        if(PersonalFragment.instance!=null&& PersonalFragment.instance.isVisible()){
            PersonalFragment.instance.refreshUi();
        }
    }

    @Override
    public void onLoginFailure(String msg) {
        ToastUtil.showToast(false, msg);
    }

    public final void initViews() {

        this.fragmentManager = this.getSupportFragmentManager();
        this.rb_bookshelf = (RadioButton) this.findViewById(ViewIds.aa_main_bf);
        this.rb_bookshop = (RadioButton) this.findViewById(ViewIds.aa_main_bookshop);
        this.rb_cate = (RadioButton) this.findViewById(ViewIds.aa_main_cate);
        this.rb_me = (RadioButton) this.findViewById(ViewIds.aa_main_me);
        this.rgp_Tab = (RadioGroup) this.findViewById(ViewIds.aa_main_bottom);
        this.rgp_Tab.setOnCheckedChangeListener(this);
        // Tab icon size scaled from a 720px wide design
        final int items_w = AppContext.getScreenWidth() * 48 / 720;
        // On a 1080 px wide screen items_w is 1080*48/720 = 72, so each icon gets a 72×72 box;
        // setCompoundDrawables draws nothing without explicit bounds, hence setBounds on each
        // drawable.
        Drawable bookshelf_tab = getResources().getDrawable(DrawableIds.aa_main_tab_01_bgs);
        bookshelf_tab.setBounds(0, 0, items_w, items_w);
        this.rb_bookshelf.setCompoundDrawables(null, bookshelf_tab, null, null);

        Drawable bookshop_tab = getResources().getDrawable(DrawableIds.aa_main_tab_03_bgs);
        bookshop_tab.setBounds(0, 0, items_w, items_w);
        this.rb_bookshop.setCompoundDrawables(null, bookshop_tab, null, null);

        Drawable cate_tab = getResources().getDrawable(DrawableIds.aa_main_tab_02_bgs);
        cate_tab.setBounds(0, 0, items_w, items_w);
        this.rb_cate.setCompoundDrawables(null, cate_tab, null, null);

        Drawable me_tab = getResources().getDrawable(DrawableIds.aa_main_tab_04_bgs);
        me_tab.setBounds(0, 0, items_w, items_w);
        this.rb_me.setCompoundDrawables(null, me_tab, null, null);

        // Calls selectTab directly rather than checking a button, so no onCheckedChanged fires at
        // startup.
        this.selectTab(ViewIds.aa_main_bookshop, "", "");
    }

    /**
     * Adds a hide for every fragment created so far to the caller's transaction, so selectTab can
     * then show exactly one; tabs never opened are null and skipped. It also makes all four
     * buttons clickable again.
     */
    public void hideFragments(FragmentTransaction transaction) {

        this.rb_bookshelf.setClickable(true);
        this.rb_bookshop.setClickable(true);
        this.rb_cate.setClickable(true);
        this.rb_me.setClickable(true);

        if (this.bookshelfFragment != null) {
            transaction.hide(this.bookshelfFragment);
        }
        if (this.bookshopFragment != null) {
            transaction.hide(this.bookshopFragment);
        }
        if (this.cateFragment != null) {
            transaction.hide(this.cateFragment);
        }
        if (this.meFragment != null) {
            transaction.hide(this.meFragment);
        }
    }
    /**
     * Opens WL_NomalActivity with the page type and the filter passed as its title extra, then
     * applies the shared transition.
     */
    public void openNomalPage(int pageType, String filter) {
        Intent intent = new Intent(this, WL_NomalActivity.class);
        ActivityUtil.putPageType(intent, pageType);
        intent.putExtra("key_title", filter);
        this.startActivity(intent);
        ActivityUtil.applyTransition(this);
    }

    /**
     * Clears the selected state of all buttons, hides every fragment and shows or adds the chosen
     * one in a single transaction. The first visit adds a new fragment to container aa_main_fm;
     * later visits show the same instance, so its state survives. An unknown id leaves every page
     * hidden.
     */
    public void selectTab(int id, String other_kind , String other_tag) {

        this.rb_bookshelf.setSelected(false);
        this.rb_bookshop.setSelected(false);
        this.rb_cate.setSelected(false);
        this.rb_me.setSelected(false);

        FragmentTransaction transaction = this.fragmentManager.beginTransaction();
        this.hideFragments(transaction);
        if (id == ViewIds.aa_main_bf) {
            this.rb_bookshelf.setSelected(true);
            // Each tab logs its own access event, and only while analytics is enabled.
            if(AnalyticsHelper.isEnabled(this)){
                AnalyticsHelper.trackEvent("access_shujia");
            }
            if (this.bookshelfFragment != null) {
                transaction.show(this.bookshelfFragment);
            } else {
                this.bookshelfFragment = new BookshelfFragment();
                transaction.add(ViewIds.aa_main_fm, this.bookshelfFragment);
            }
        } else if (id == ViewIds.aa_main_bookshop) {
            this.rb_bookshop.setSelected(true);
            if(AnalyticsHelper.isEnabled(this)){
                AnalyticsHelper.trackEvent("access_shucheng");
            }
            if (this.bookshopFragment != null) {
                transaction.show(this.bookshopFragment);
            } else {
                this.bookshopFragment = new BookshopFragment();
                transaction.add(ViewIds.aa_main_fm, this.bookshopFragment);
            }
        } else if (id == ViewIds.aa_main_cate) {
            this.rb_cate.setSelected(true);
            if(AnalyticsHelper.isEnabled(this)){
                AnalyticsHelper.trackEvent("access_discovery");
            }

            // New filter arguments: rebuild the category page
            if ((!TextUtils.isEmpty(other_kind)) || (!TextUtils.isEmpty(other_tag))) {
                // A non-empty kind or tag removes the old category fragment in this same
                // transaction, so the new arguments take effect; with both empty an existing one
                // is reused.
                if (this.cateFragment != null) {
                    transaction.remove(this.cateFragment);
                    this.cateFragment = null;
                }
            }
            if (this.cateFragment == null) {
                this.cateFragment = new BookFilterFragment();
                Bundle bundle = new Bundle();
                // Kind takes precedence: kind "a" with tag "b" stores only key_mores_tags. With
                // both empty the fragment gets an empty bundle.
                if (!TextUtils.isEmpty(other_kind)) {
                    bundle.putString("key_mores_tags", other_kind);
                } else if (!TextUtils.isEmpty(other_tag)) {
                    bundle.putString("key_more_tags", other_tag);
                }
                this.cateFragment.setArguments(bundle);
                transaction.add(ViewIds.aa_main_fm, this.cateFragment);
            } else {
                transaction.show(this.cateFragment);
            }
        } else if (id == ViewIds.aa_main_me) {
            this.rb_me.setSelected(true);
            if(AnalyticsHelper.isEnabled(this)){
                AnalyticsHelper.trackEvent("access_Personal");
            }
            if (this.meFragment != null) {
                transaction.show(this.meFragment);
            } else {
                this.meFragment = new PersonalFragment();
                transaction.add(ViewIds.aa_main_fm, this.meFragment);
            }
        }
        // One commit applies the hides, any removal and the add or show together.
        transaction.commit();
    }

    public void showExitDialog() {
        if (!this.exitDialog.isShowing()) this.exitDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed to UMShareAPI so that its share and login flows can finish.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Every tab tap passes empty filters, so an existing category page is reused rather than
        // rebuilt.
        this.selectTab(checkedId, "", "");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.wl_btn_continue_read) {
            EventReporter.reportEvent("4", "1", "");
            this.openNomalPage(13, "");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the status-bar helper, drops the static and fragment references, and
        // unregisters from EventBus.
        if(this.statusBar!=null) this.statusBar.destroy();
        if(this.meFragment!=null){
            this.meFragment = null;
        }
        if(WL_MainActivity.instance!=null){
            instance = null;
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls these onEventMainThread methods on the main thread, whatever thread posted
     * the event.
     */
    public void onEventMainThread(PersonalRefreshEvent mc){
        if(PersonalFragment.instance!=null&&PersonalFragment.instance.isVisible()){
            PersonalFragment.instance.refreshUi();
        }
    }
    public void onEventMainThread(EmptyP mc){
        // Checking the button fires onCheckedChanged, which calls selectTab for the bookshop.
        this.rgp_Tab.check(ViewIds.aa_main_bookshop);
    }
    public void onEventMainThread(StringPair pair){
        // First is used as the kind and second as the tag, so the category page is rebuilt.
        // setChecked then fires onCheckedChanged only if the button was not already checked, and
        // that second selectTab passes empty filters and reuses the new fragment.
        this.selectTab(ViewIds.aa_main_cate, pair.getFirst(), pair.getSecond());
        this.rb_cate.setChecked(true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back on any other tab returns to the bookshelf by checking its button. On the bookshelf
        // it asks the fragment to leave edit mode. The key is always consumed, so back never
        // finishes the activity here.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (this.rgp_Tab.getCheckedRadioButtonId() != ViewIds.aa_main_bf) {
                this.rb_bookshelf.setChecked(true);
            } else if(!this.exitDialog.isShowing()){
                bookshelfFragment.exitEditMode();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Runs the link check again for links that arrived while the activity was in the
        // background, and marks the restart so the last book is not reopened. It also starts a new
        // timed period, since onStop ended the last one.
        new Thread(new ClipboardLoadTask()).start();
        isRestart = true;
        startTime = System.currentTimeMillis();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The tab switch is posted rather than done here, so it runs after onResume returns.
        if(UserPrefs.getInstance().getShowMainViewPager()==1){
            Message msg = Message.obtain();
            msg.what = WHAT_SHOW_VIEWPAGER;
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        UMShareAPI.get(this).onSaveInstanceState(outState);
    }
    @Override
    public void onStop() {
        super.onStop();
        // Because reportDuration sets startTime to -1, a confirmed exit after this stop sends
        // nothing more.
        reportDuration();
    }


    /**
     * Works on a plain thread and chooses one action in priority order: an ACTION_VIEW intent
     * link, then an app link copied to the clipboard, then reopening the last read book. Results
     * go back through fields and handler messages. Any exception thrown here ends the task without
     * posting a message.
     */
    public class ClipboardLoadTask implements Runnable {

        @Override
        public void run() {
            try {
                Intent intent = WL_MainActivity.this.getIntent();
                String action = intent.getAction();
                if (WL_MainActivity.this.cm.hasPrimaryClip()) {
                    ClipData clipData = WL_MainActivity.this.cm.getPrimaryClip();
                    CharSequence clipText = clipData.getItemAt(0).getText();
                    WL_MainActivity.this.strClipboardCode = clipText != null ? clipText.toString() : null;
                }

                Message msg = Message.obtain();

                if (action != null && Intent.ACTION_VIEW.equals(action) && intent.getData() != null) {

                    Uri uri = intent.getData();

                    // For a link such as /openbook?bookid=12&chapterid=0, bookId becomes "12" and
                    // chapterId becomes "", so a chapter of 0 is passed on as empty.
                    if (uri.getPath().equals("/openbook")) {
                        WL_MainActivity.this.bookId = uri.getQueryParameter("bookid");
                        WL_MainActivity.this.chapterId = uri.getQueryParameter("chapterid");
                        if("0".equals(WL_MainActivity.this.chapterId)){
                            WL_MainActivity.this.chapterId = "";
                        }
                        msg.what = WHAT_LOCALTASK_DONE;
                        WL_MainActivity.this.handler.sendMessage(msg);
                        return;
                    }else if (uri.getPath().equals("/login")) {
                        // If someone is logged in and the link's userid differs, the switch dialog
                        // is shown; if nobody is logged in, the ticket logs in directly; if it is
                        // the same user, nothing happens. TextUtils.equals counts two nulls as
                        // equal.
                        if(UserPrefs.getInstance().isLoggedIn()&&!TextUtils.equals(uri.getQueryParameter("userid"), UserPrefs.getInstance().getCurrentUser().getUserid())){
                            msg.what = WHAT_SWITCH;
                            msg.obj = uri.getQueryParameter("synchroaction");
                            WL_MainActivity.this.handler.sendMessage(msg);
                        }else if(!UserPrefs.getInstance().isLoggedIn()) {
                            msg.what = WHAT_LOGIN_BY_SCHEMA;
                            msg.obj = uri.getQueryParameter("synchroaction");
                            WL_MainActivity.this.handler.sendMessage(msg);
                        }
                        return;
                    }
                    // Any other path in a view intent also ends the task, so the last read book is
                    // not reopened.
                    return;
                }else if(action == null && WL_MainActivity.this.strClipboardCode != null
                            && WL_MainActivity.this.strClipboardCode.startsWith("examplebooks://") && Uri.parse(WL_MainActivity.this.strClipboardCode).getHost().equals(WL_MainActivity.this.getString(ResourceIds2.app_host)) && System.currentTimeMillis()/1000-Long.parseLong(Uri.parse(WL_MainActivity.this.strClipboardCode).getQueryParameter("t"))<10*60) {
                        // Login link copied to the clipboard, accepted for ten minutes
                        Uri uri = Uri.parse(WL_MainActivity.this.strClipboardCode);
                        // This branch is reached only when the launch intent has no action, the
                        // clipboard text has the app scheme, its host equals app_host and t is
                        // under 600 seconds old; with t=1000 and a current time of 1500 s the age
                        // is 500, so the link is accepted. A missing or non-numeric t throws and
                        // ends the task. Both actions here also require isSwitchEnabled.
                        if(UserPrefs.getInstance().isLoggedIn()&&!TextUtils.equals(uri.getQueryParameter("userid"), UserPrefs.getInstance().getCurrentUser().getUserid())&&isSwitchEnabled) {
                            msg.what = WHAT_SWITCH;
                            msg.obj = uri.getQueryParameter("synchroaction");
                            WL_MainActivity.this.handler.sendMessage(msg);
                        }else if(!UserPrefs.getInstance().isLoggedIn()&&isSwitchEnabled) {
                            msg.what = WHAT_LOGIN_BY_SCHEMA;
                            msg.obj = uri.getQueryParameter("synchroaction");
                            WL_MainActivity.this.handler.sendMessage(msg);
                        }
                        // A matching clipboard link ends the task even when it posts nothing, so
                        // the last book is not reopened.
                        return;
                }

                // Reopen the last read book on first start
                if (!WL_MainActivity.this.isRestart) {
                    // Only on the first start, and only with a non-empty stored book id, the
                    // reader opens at the stored chapter.
                    if (UserPrefs.getInstance().getReadBookId() != null && !UserPrefs.getInstance().getReadBookId().equals("")) {
                        WL_MainActivity.this.bookId = UserPrefs.getInstance().getReadBookId();
                        WL_MainActivity.this.chapterId = UserPrefs.getInstance().getReadChapterId();
                        msg.what = WHAT_LOCALTASK_DONE;
                        WL_MainActivity.this.handler.sendMessage(msg);
                    }
                }
            }catch (Exception e){}
        }
    }

    /**
     * Routes a Scene by its path: /detail opens the book detail for novelid, and /html opens a web
     * page. Any other path, or /detail without novelid, does nothing.
     */
    public void handleScene(Scene scene){

        String path = scene.getPath();
        HashMap<String, Object> params = scene.getParams();

        params.containsKey("channel");

        if(path.equals("/detail")){
            if(params.containsKey("novelid")){
                String novelid = (String)params.get("novelid");
                BookNavigator.openBookDetailById(this,1,novelid,"");
            }
        }else if(path.equals("/html")){

            // All three of url, title and method must be present; otherwise the scene is ignored.
            if(!(params.containsKey("url")&&params.containsKey("title")&&params.containsKey("method"))){
                return;
            }
            String url = (String)params.get("url");
            String title = (String)params.get("title");
            String method = (String)params.get("method");

            // A "post" page needs a login. Without one, WL_NomalActivity starts in a new task
            // carrying the URL and title as extras; with one, the page opens through openH5Page.
            // Any other method opens through openUrl.
            if(method.equals("post")){
                if(!UserPrefs.getInstance().isLoggedIn()){
                    Intent intent = new Intent(this, WL_NomalActivity.class);
                    ActivityUtil.putPageType(intent, 3);
                    intent.putExtra("key_jumptype",11);
                    intent.putExtra("key_h5_url",url);
                    intent.putExtra("key_jump_title",title);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    this.startActivity(intent);
                }else{
                    BookNavigator.openH5Page(this,url,title);
                }
            }else {
                BookNavigator.openUrl(this,url,title);
            }

        }

    }

    // Reports the seconds spent since startTime; -1 marks an already reported period
    public final void reportDuration() {
        // Returns at once when the current period was already reported, so onStop followed by a
        // confirmed exit sends only one report.
        if (startTime == -1) return;
        stopTime = System.currentTimeMillis();
        // With startTime 10000 and stopTime 75500 the request carries (75500-10000)/1000 = 65
        // seconds. If the clock went backwards nothing is sent, but the period is still marked as
        // reported.
        if (stopTime > startTime) {
            long d = (stopTime - startTime) / 1000;
            // The response is ignored; the request is sent without waiting for a result.
            ApiClient.BrowseDuration request = new ApiClient.BrowseDuration(d, new ResponseCallback() {
                @Override
                public void onResponse(Wf_BaseBean response) {
                }
            });
            RequestExecutor.execute(request);
        }
        // Marks the period as reported; only onRestart starts a new period.
        startTime = -1;
    }

}

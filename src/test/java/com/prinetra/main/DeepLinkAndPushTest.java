package com.prinetra.main;

import app.test.Requests;

import static app.test.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.prinetra.helper.MyMessageReceiver;
import com.prinetra.reader.WL_Reader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import app.bookshelf.nav.FragmentRouter;
import app.data.manager.UserPrefs;
import app.reader.page.ReaderIntentArgs;
import app.resource.ResourceIds2;
import app.resource.ViewIds;
import app.ui.BookInfoFragment;
import app.ui.LoginFragment;
import app.ui.RechargeCenterFragment;
import app.ui.WebFragment;
import app.util.ActivityUtil;
import app.util.JsonUtils;
import com.prinetra.commont.bean.Bean_User;
import stubs.server.StubServer;

/** Links that open the main screen, the last book reopened at start, and the pages a clicked push opens. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkAndPushTest {
    Application app;
    /**
     * Holds the current main screen's controller; startMain replaces it, so a test destroys the
     * previous one before starting another.
     */
    ActivityController<WL_MainActivity> main;

    @Before
    public void setUp() throws Exception {
        StubServer.useAsProxy(StubServer.start(0));
        app = RuntimeEnvironment.getApplication();
        WL_MainActivity.instance = null;
    }

    @After
    public void tearDown() {
        if (main != null) main.destroy();
        StubServer.stop();
    }

    /** The next activity the app started, waiting for the main screen's background task. */
    Intent next() throws Exception {
        final Intent[] started = new Intent[1];
        // The one-element array lets the lambda keep the intent it polled, because a lambda can
        // only capture effectively final locals.
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        return started[0];
    }

    void startMain(String link) {
        Intent intent = new Intent(app, WL_MainActivity.class);
        if (link != null) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("examplebooks://" + app.getString(ResourceIds2.app_host) + link));
        }
        main = Robolectric.buildActivity(WL_MainActivity.class, intent).setup();
    }

    static void assertReader(Intent intent, String bookId, String chapterId) {
        assertEquals(WL_Reader.class.getName(), intent.getComponent().getClassName());
        // fromIntent yields a pair: the first value is the book id and the second is the chapter
        // id.
        assertEquals(bookId, ReaderIntentArgs.fromIntent(intent).getFirst());
        assertEquals(chapterId, ReaderIntentArgs.fromIntent(intent).getSecond());
    }

    /** The page a WL_NomalActivity intent routes to. */
    static Class<?> page(Intent intent) {
        assertEquals(WL_NomalActivity.class.getName(), intent.getComponent().getClassName());
        // getJumpType reads the page type, and fragmentClasses maps it to a fragment class, so
        // type 1 gives BookInfoFragment as the push test checks.
        return FragmentRouter.fragmentClasses.get(ActivityUtil.getJumpType(intent));
    }

    /** A login ticket of the account, as the server hands it to a signed-in device. */
    static String ticket(String name, String password) throws Exception {
        // The login answer's result JSON is parsed into Bean_User, and its token becomes the
        // synchroaction value of a link.
        return JsonUtils.fromJson(Requests.loginAnswer(name, password).getResult(), Bean_User.class).getToken();
    }

    @Test
    public void openBookLinkOpensTheReaderAtItsChapter() throws Exception {
        startMain("/openbook?bookid=1001&chapterid=3");
        assertReader(next(), "1001", "3");
    }

    @Test
    public void loginLinkLogsInByTicketAndAsksBeforeSwitchingAccount() throws Exception {
        startMain("/login?userid=10001&synchroaction=" + ticket("reader01", "read1234"));
        waitFor(() -> "登录成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("10001", UserPrefs.getInstance().getCurrentUser().getUserid());
        // Destroyed before the next startMain so that two main screens never exist at once.
        main.destroy();

        // Resetting the toasts makes the wait below see a new success toast rather than the first
        // one.
        ShadowToast.reset();
        startMain("/login?userid=10002&synchroaction=" + ticket("reader02", "abc12345"));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("检测到您正在登录账号和已登录账号不一致，是否切换！", ((TextView) ask.findViewById(ViewIds.xm_dialog_title)).getText().toString());
        // The account stays 10001 until the switch dialog is confirmed.
        assertEquals("10001", UserPrefs.getInstance().getCurrentUser().getUserid());
        ask.findViewById(ViewIds.xm_dialog_commit).performClick();
        waitFor(() -> "登录成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("10002", UserPrefs.getInstance().getCurrentUser().getUserid());
        main.destroy();

        // The same link copied to the clipboard within ten minutes logs in too.
        UserPrefs.getInstance().logout();
        ShadowToast.reset();
        // t is in seconds, like currentTimeMillis divided by 1000, so this link counts as copied
        // just now.
        copy(System.currentTimeMillis() / 1000, "10001", ticket("reader01", "read1234"));
        startMain(null);
        waitFor(() -> "登录成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("10001", UserPrefs.getInstance().getCurrentUser().getUserid());
    }

    void copy(long t, String userId, String ticket) {
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("",
                "examplebooks://" + app.getString(ResourceIds2.app_host) + "/login?t=" + t + "&userid=" + userId + "&synchroaction=" + ticket));
    }

    @Test
    public void firstStartReopensTheLastBookAndIgnoresAnOldCopiedLink() throws Exception {
        // The saved read position, book 1001 at chapter 2, is what the start should reopen.
        UserPrefs.getInstance().setReadPosition("1001", "2");
        // A link stamped eleven minutes ago falls outside the ten-minute window, so it must not
        // sign anyone in.
        copy(System.currentTimeMillis() / 1000 - 11 * 60, "10001", ticket("reader01", "read1234"));
        startMain(null);
        assertReader(next(), "1001", "2");
        assertFalse(UserPrefs.getInstance().isLoggedIn());
    }

    /** The page a push opened; the main screen is started with it (Robolectric hands the latest start first). */
    Intent pushed() throws Exception {
        Intent target = next();
        // If the second intent is not the main screen, the push did not open both screens.
        assertEquals(WL_MainActivity.class.getName(), next().getComponent().getClassName());
        return target;
    }

    @Test
    public void clickedPushOpensWhatItNames() throws Exception {
        MyMessageReceiver receiver = new MyMessageReceiver();
        // Type 1 opens the book detail page; the type is sent as a string here and as a number in
        // the other payloads.
        receiver.onNotificationClickedWithNoAction(app, "", "", "{\"type\":\"1\",\"novelid\":\"1001\"}");
        Intent detail = pushed();
        assertEquals(BookInfoFragment.class, page(detail));
        assertEquals("1001", detail.getStringExtra("key_bookid"));
        receiver.onNotificationClickedWithNoAction(app, "", "", "{\"type\":2,\"novelid\":\"1001\",\"chapterid\":\"0\"}");
        // Chapter id "0" reaches the reader as an empty chapter id.
        assertReader(pushed(), "1001", "");
        receiver.onNotificationClickedWithNoAction(app, "", "", "{\"type\":3}");
        assertEquals(LoginFragment.class, page(pushed()));
        receiver.onNotificationClickedWithNoAction(app, "", "", "{\"type\":4,\"url\":\"http://m.example/a.htm\",\"title\":\"活动\"}");
        Intent web = pushed();
        assertEquals(WebFragment.class, page(web));
        assertEquals("http://m.example/a.htm", web.getStringExtra("key_nomal_url"));

        // The vendor-channel popup opens the main screen and the page, then closes itself.
        PopupPushActivity popup = Robolectric.buildActivity(PopupPushActivity.class).setup().get();
        Map<String, String> extra = new HashMap<String, String>();
        extra.put("type", "3");
        // With a saved user, type 3 from the popup leads to the recharge center, whereas the
        // receiver above sent the signed-out case to the login page.
        UserPrefs.getInstance().saveLoginUser("{\"userid\":\"10001\",\"openid\":\"o10001\"}");
        popup.onSysNoticeOpened("", "", extra);
        assertEquals(RechargeCenterFragment.class, page(pushed()));
        assertTrue(popup.isFinishing());
        // With no notice within three seconds it only opens the main screen.
        popup = Robolectric.buildActivity(PopupPushActivity.class).setup().get();
        // Idling three seconds of main-looper time fires the popup's timeout when no notice has
        // arrived.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(WL_MainActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(popup.isFinishing());
    }

    @Test
    public void openedNotificationBroadcastReachesTheReceiver() throws Exception {
        // An implicit broadcast with the push library's opened action carries the same JSON as a
        // click and ends at the reader on chapter 3.
        app.sendBroadcast(new Intent("com.alibaba.push2.action.NOTIFICATION_OPENED")
                .putExtra("extra", "{\"type\":2,\"novelid\":\"1001\",\"chapterid\":\"3\"}"));
        assertReader(pushed(), "1001", "3");
    }
}

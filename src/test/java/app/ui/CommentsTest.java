/*
 * Tests comments, replies, deletions, the user's own reviews and danmaku against a StubServer.
 * Pages are opened the way the app opens them: a navigation call on host records a start intent,
 * and openNext builds WL_NomalActivity from it. UserPrefs.instance is cleared in setUp so that no
 * login carries over from one test to the next. What is on screen is found by walking the decor
 * view with every adapter row drawn, so checks see list rows whether or not they are laid out.
 */
package app.ui;

import static app.test.MainLooper.waitFor;
import static app.test.Requests.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.main.WL_NomalActivity;
import com.prinetra.reader.WL_Reader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.account.DanmakuPresenter;
import app.bookshelf.nav.BookNavigator;
import app.data.manager.UserPrefs;
import app.resource.ViewIds;
import app.startup.StartupInit;
import app.util.ActivityUtil;
import app.util.JsonUtils;
import stubs.server.StubServer;

/** Comments and replies, from the book's comment page, the comment detail and "my reviews", against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CommentsTest {
    /**
     * Controllers built by openNext; tearDown destroys them all.
     */
    List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * A plain activity that starts pages; shadowOf(host) records the intents it starts.
     */
    Activity host;

    @Before
    public void setUp() throws Exception {
        StartupInit.init(RuntimeEnvironment.getApplication());
        // Drops the cached user so each test starts signed out.
        UserPrefs.instance = null;
        StubServer.useAsProxy(StubServer.start(0));
        host = Robolectric.setupActivity(Activity.class);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
        StubServer.stop();
    }

    /** Opens what the last navigation of the given activity asked for. */
    WL_NomalActivity openNext(Activity from) {
        // getNextStartedActivity consumes the intent, so each navigation can be opened only once.
        ActivityController<WL_NomalActivity> c = Robolectric.buildActivity(WL_NomalActivity.class,
                shadowOf(from).getNextStartedActivity()).setup();
        opened.add(c);
        return c.get();
    }

    WL_NomalActivity openPage(int type) {
        Intent intent = new Intent(host, WL_NomalActivity.class);
        // Sets the page type, then starts the intent from host, so the page opens through the same
        // path as a navigation.
        ActivityUtil.putPageType(intent, type);
        host.startActivity(intent);
        return openNext(host);
    }

    WL_NomalActivity openBookComments() {
        Bean_Book book = new Bean_Book();
        book.setNovelid("1001");
        book.setBookname("旧物");
        // Opens the comment page of book 1001, passing the book as JSON.
        BookNavigator.openBookRead(host, "1001", JsonUtils.toJson(book), "书评", false);
        return openNext(host);
    }

    /** The views the user can see or scroll to: the window's views, with every list row drawn. */
    static void views(View v, List<View> out) {
        // A hidden view drops its whole subtree. An AdapterView is read through its adapter rather
        // than its children, so every row counts, even one that is not laid out.
        if (v.getVisibility() != View.VISIBLE) return;
        out.add(v);
        if (v instanceof AdapterView) {
            Adapter adapter = ((AdapterView<?>) v).getAdapter();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                views(adapter.getView(i, null, (ViewGroup) v), out);
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) views(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /**
     * Returns the first view with this id whose root holds a TextView with exactly this text. A
     * row drawn by getView is its own root, so the match stays within that row; for a view inside
     * the window the root is the whole window.
     */
    static View find(Activity a, int id, String text) {
        List<View> all = new ArrayList<>();
        views(a.getWindow().getDecorView(), all);
        for (View v : all) {
            if (v.getId() != id) continue;
            List<View> inner = new ArrayList<>();
            views(v.getRootView(), inner);
            for (View t : inner) if (t instanceof TextView && text.contentEquals(((TextView) t).getText())) return v;
        }
        return null;
    }

    static boolean shows(Activity a, String text) {
        List<View> all = new ArrayList<>();
        views(a.getWindow().getDecorView(), all);
        // contentEquals compares the text as a CharSequence, so spanned text matches too.
        for (View v : all) if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        return false;
    }

    /** Types into the comment dialog and presses send. */
    static void send(String text) {
        // Acts on the latest dialog, so it must come right after the tap that opens the comment
        // dialog.
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(ViewIds.sent_to_suggest)).setText(text);
        d.findViewById(ViewIds.dialog_btn_topic).performClick();
    }

    static void confirm() {
        // Presses commit on the latest dialog, the confirmation that a delete asks for.
        ShadowDialog.getLatestDialog().findViewById(ViewIds.xm_dialog_commit).performClick();
    }

    @Test
    public void bookCommentsAreListed() throws Exception {
        final WL_NomalActivity a = openBookComments();
        waitFor(() -> shows(a, "节奏慢慢的，适合睡前看。"));
        assertTrue(shows(a, "座钟响起来那一下真的起鸡皮疙瘩，期待陈老先生的故事。"));
    }

    @Test
    public void writingACommentNeedsLoginAndFiveCharactersAndThenShowsIt() throws Exception {
        final WL_NomalActivity a = openBookComments();
        // Signed out, the write button only shows a toast and starts the login page, type 3.
        a.findViewById(ViewIds.aa_reply_write_btn).performClick();
        assertEquals("请登录后评论", ShadowToast.getTextOfLatestToast());
        assertEquals(3, ActivityUtil.getJumpType(shadowOf(a).getNextStartedActivity()));

        login("reader01", "read1234");
        a.findViewById(ViewIds.aa_reply_write_btn).performClick();
        // Empty text and a two-character text are refused, each with its own toast. The eleven
        // characters below pass the five-character minimum.
        send("");
        assertEquals("请添加评论", ShadowToast.getTextOfLatestToast());
        send("好看");
        assertEquals("评论至少5个字哦", ShadowToast.getTextOfLatestToast());
        final String text = "外婆的信那一章看哭了。";
        send(text);
        waitFor(() -> shows(a, text));
        // The new comment shows at once, together with a note that it is under review.
        assertEquals("审核中，请稍后查看", ShadowToast.getTextOfLatestToast());

        // The same comment then shows on the book detail and on my reviews, page 44.
        BookNavigator.openBookDetailById(host, 1, "1001", "");
        final WL_NomalActivity detail = openNext(host);
        waitFor(() -> shows(detail, text));
        final WL_NomalActivity mine = openPage(44);
        waitFor(() -> shows(mine, text));
    }

    @Test
    public void repliesAreShownWrittenAndDeleted() throws Exception {
        login("reader01", "read1234");
        final WL_NomalActivity list = openBookComments();
        // The reply link is found by the comment text in its own row.
        waitFor(() -> find(list, ViewIds.aa_comment_reply_ll, "座钟响起来那一下真的起鸡皮疙瘩，期待陈老先生的故事。") != null);
        find(list, ViewIds.aa_comment_reply_ll, "座钟响起来那一下真的起鸡皮疙瘩，期待陈老先生的故事。").performClick();
        final WL_NomalActivity a = openNext(list);
        waitFor(() -> shows(a, "作者写旧物很有一手。"));

        a.findViewById(ViewIds.aa_reply_write_btn).performClick();
        send("陈老先生后来怎样了？");
        waitFor(() -> "审核中，请稍后查看".equals(ShadowToast.getTextOfLatestToast()));
        ((CommentReplyFragment) a.currentFragment).listView.pullListener.onRefresh();
        waitFor(() -> shows(a, "陈老先生后来怎样了？"));

        // Only the user's own reply has a delete button; the other reply has none.
        assertEquals(null, find(a, ViewIds.delete_reply, "作者写旧物很有一手。"));
        find(a, ViewIds.delete_reply, "陈老先生后来怎样了？").performClick();
        confirm();
        waitFor(() -> !shows(a, "陈老先生后来怎样了？"));
    }

    @Test
    public void deletingOwnCommentShowsItDeleted() throws Exception {
        login("reader01", "read1234");
        // The detail of comment 2 of book 1001 shows a delete button to this reader. After
        // confirming, the deleted notice replaces the text, and it still does when the detail is
        // opened again.
        BookNavigator.openCommentDetail(host, "1001", "2");
        final WL_NomalActivity a = openNext(host);
        waitFor(() -> shows(a, "节奏慢慢的，适合睡前看。"));
        a.findViewById(ViewIds.delete_comment).performClick();
        confirm();
        waitFor(() -> shows(a, "该评论已被删除"));
        assertFalse(shows(a, "节奏慢慢的，适合睡前看。"));

        BookNavigator.openCommentDetail(host, "1001", "2");
        final WL_NomalActivity again = openNext(host);
        waitFor(() -> shows(again, "该评论已被删除"));
    }

    @Test
    public void myReviewsAndMyReplies() throws Exception {
        login("reader01", "read1234");
        final WL_NomalActivity a = openPage(44);
        waitFor(() -> shows(a, "节奏慢慢的，适合睡前看。"));
        // The replies tab of my reviews lists the user's replies.
        a.findViewById(ViewIds.my_comment_rg_reply).performClick();
        waitFor(() -> shows(a, "同感，外婆的信写得太好了。"));
    }

    @Test
    public void danmakuNeedsLoginAndFiveCharactersThenIsSent() throws Exception {
        Bean_Book book = new Bean_Book();
        book.setNovelid("1001");
        // The reader is built without setup; the presenter is given the bare instance.
        WL_Reader reader = Robolectric.buildActivity(WL_Reader.class).get();
        // Signed out, opening the danmaku dialog only shows a toast.
        new DanmakuPresenter(reader).openDanmakuDialog(book, "2");
        assertEquals("请登录后发送", ShadowToast.getTextOfLatestToast());

        login("reader01", "read1234");
        new DanmakuPresenter(reader).openDanmakuDialog(book, "2");
        // A two-character danmaku is refused, while the eight characters below are sent.
        send("好看");
        assertEquals("弹幕至少5个字哦", ShadowToast.getTextOfLatestToast());
        send("座钟响了，好紧张");
        waitFor(() -> "发送成功……".equals(ShadowToast.getTextOfLatestToast()));
    }
}

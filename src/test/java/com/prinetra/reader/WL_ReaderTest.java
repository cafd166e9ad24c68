package com.prinetra.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.prinetra.commont.bean.UserBeans;
import com.prinetra.commont.dbbean.Nomal_Book;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mivalor.comment.net.RequestExecutor;
import org.mivalor.comment.net.callback.ResponseCallback;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.concurrent.Callable;

import app.api.ApiClient;
import app.data.local.BookDao;
import app.data.manager.UserPrefs;
import app.data.sync.BookCache;
import app.reader.ReaderLauncher;
import app.reader.page.DrawTextBean;
import app.reader.page.ReaderIntentArgs;
import app.startup.StartupInit;
import reader.display.theme.ReaderRenderer;
import reader.render.ReaderController;
import reader.settings.ReaderSettings;
import stubs.server.StubServer;

/** The reader opened at a chosen chapter of a book served by the stand-in server, and reopened where it was left. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WL_ReaderTest {

    @Before
    public void setUp() throws Exception {
        StartupInit.init(RuntimeEnvironment.getApplication());
        StubServer.useAsProxy(StubServer.start(0));
        restartProcess();
    }

    @After
    public void tearDown() {
        StubServer.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /** What a new process starts without: the singletons the reader keeps. */
    static void restartProcess() {
        UserPrefs.instance = null;
        ReaderSettings.instance = null;
        ReaderRenderer.renderer = null;
        ReaderController.instance = null;
        BookDao.closeDatabase();
    }

    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) return;
            Thread.sleep(25);
        }
        throw new AssertionError("timed out");
    }

    static ActivityController<WL_Reader> openReader(String bookId, String chapterId) throws Exception {
        Activity shelf = Robolectric.buildActivity(Activity.class).setup().get();
        ReaderLauncher.openReader(shelf, bookId, chapterId);
        Intent intent = shadowOf(shelf).getNextStartedActivity();
        final ActivityController<WL_Reader> controller = Robolectric.buildActivity(WL_Reader.class, intent).setup();
        waitFor(() -> controller.get().bookContainer.getChildCount() > 0);
        return controller;
    }

    @Test
    public void bookOpensAtItsChapterAndReopensWhereItWasLeft() throws Exception {
        ActivityController<WL_Reader> first = openReader("1001", "2");
        WL_Reader reader = first.get();
        ReaderController pages = ReaderController.getInstance();
        assertEquals("2", pages.getCurrentChapterId());
        DrawTextBean page = pages.reader.getDisplayState();
        assertEquals(reader.pageLoader.findChapter("2").getTitle(), page.lines.get(0));
        // The clean-up keeps the server's four paragraphs, each indented once, under the title.
        String[] paragraphs = reader.pageLoader.loadChapter("2").getChapter_content().split("\r\n");
        assertEquals(5, paragraphs.length);
        assertTrue(paragraphs[4].startsWith("\u3000\u3000") && paragraphs[4].charAt(2) != '\u3000');

        // The neighbour chapter is fetched into the cache meanwhile; the page stays where it is.
        final Nomal_Book book = reader.book;
        waitFor(() -> BookCache.hasChapterContent(book, "1"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2", pages.getCurrentChapterId());

        pages.goToNextPage();
        int position = pages.reader.getPageIndex();
        assertTrue(position > 0);
        first.pause().stop().destroy();
        assertEquals(position, BookDao.findBookById("1001").getRead_position());

        restartProcess();
        ActivityController<WL_Reader> again = openReader("1001", "2");
        assertEquals("2", ReaderController.getInstance().getCurrentChapterId());
        assertEquals(position, ReaderController.getInstance().reader.getDisplayState().startPosition);
        again.pause().stop().destroy();
    }

    @Test
    public void paidChapterOpensOnlyOnceBought() throws Exception {
        final UserBeans.User_LoginRes[] login = new UserBeans.User_LoginRes[1];
        RequestExecutor.execute(new ApiClient.Login("reader02", "abc12345", new ResponseCallback<UserBeans.User_LoginRes>() {
            @Override
            public void onResponse(UserBeans.User_LoginRes bean) {
                login[0] = bean;
            }
        }));
        waitFor(() -> login[0] != null);
        UserPrefs.getInstance().saveLoginUser(login[0].getResult());
        BookDao.closeDatabase();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WL_Reader.class);
        new ReaderIntentArgs("1001", "4").writeToIntent(intent);
        final ActivityController<WL_Reader> controller = Robolectric.buildActivity(WL_Reader.class, intent).setup();
        final WL_Reader reader = controller.get();
        // The fee popup asks first; nothing of the chapter is on the device yet.
        waitFor(() -> reader.paidPopup != null && reader.paidPopup.isPopupShowing());
        assertFalse(BookCache.hasChapterContent(reader.book, "4"));

        reader.paidPopup.commitButton.performClick();
        waitFor(() -> reader.bookContainer.getChildCount() > 0);
        assertEquals("4", ReaderController.getInstance().getCurrentChapterId());
        controller.pause().stop().destroy();
    }
}

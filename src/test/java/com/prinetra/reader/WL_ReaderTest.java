/*
 * Runs the reader activity under Robolectric, with StubServer set as the http proxy. It covers tap
 * and swipe page turns, scroll mode, the settings menu, reopening at the saved position, and paid
 * chapters. Each test opens the reader through openReader or buyChapter and destroys its
 * controller at the end. restartProcess clears the reader's singletons and closes the database, so
 * a second open has to read settings and positions back from storage. Touches are sent as
 * MotionEvents, the main looper is moved forward by hand, and waitFor polls for work done off the
 * main thread.
 */
package com.prinetra.reader;

import static app.test.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.prinetra.commont.dbbean.Nomal_Book;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import app.data.local.BookDao;
import app.data.manager.UserPrefs;
import app.data.sync.BookCache;
import app.reader.ReaderLauncher;
import app.reader.page.DrawTextBean;
import app.reader.page.ReaderIntentArgs;
import app.reader.view.ScrollPageController;
import app.resource.ViewIds;
import app.startup.StartupInit;
import app.test.Requests;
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
        // Initialises the app, starts StubServer and sets it as the proxy, then clears any
        // singletons an earlier test in the same JVM left behind.
        StartupInit.init(RuntimeEnvironment.getApplication());
        StubServer.useAsProxy(StubServer.start(0));
        restartProcess();
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    /** What a new process starts without: the singletons the reader keeps. */
    static void restartProcess() {
        UserPrefs.instance = null;
        ReaderSettings.instance = null;
        ReaderRenderer.renderer = null;
        ReaderController.instance = null;
        // After this close, the next BookDao call opens the database file again, so books and
        // positions are read from the file and not from memory.
        BookDao.closeDatabase();
    }


    /**
     * Launches through ReaderLauncher from a plain Activity so the real launch Intent is used. It
     * then builds WL_Reader with that Intent and waits until the book container has at least one
     * child before returning.
     */
    static ActivityController<WL_Reader> openReader(String bookId, String chapterId) throws Exception {
        Activity shelf = Robolectric.buildActivity(Activity.class).setup().get();
        ReaderLauncher.openReader(shelf, bookId, chapterId);
        Intent intent = shadowOf(shelf).getNextStartedActivity();
        final ActivityController<WL_Reader> controller = Robolectric.buildActivity(WL_Reader.class, intent).setup();
        waitFor(() -> controller.get().bookContainer.getChildCount() > 0);
        return controller;
    }

    /** A finger going down at fromX and up at toX, then the frames of the slide that follows. */
    static void touch(View page, float fromX, float toX, float y) {
        // All three events share the down time t; the move and up events come 40 and 80 ms after
        // it.
        long t = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        // A tap (fromX equal to toX) sends no MOVE, so the reader sees only a down and an up at
        // one point.
        if (toX != fromX) {
            page.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, toX, y, 0));
        }
        page.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, toX, y, 0));
        // Twenty 20 ms steps move the looper on by 400 ms in all. computeScroll is called after
        // each step so the slide animation advances frame by frame.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            page.computeScroll();
        }
    }

    @Test
    public void tapZonesAndSwipesTurnPagesAndCrossChapters() throws Exception {
        ActivityController<WL_Reader> controller = openReader("1001", "1");
        final WL_Reader reader = controller.get();
        ReaderController pages = ReaderController.getInstance();
        View page = pages.getPageView();
        // Taps at 10% and 90% of the width land in the left and right zones; y is the vertical
        // middle of the page.
        float w = pages.getWidth(), y = pages.getHeight() / 2f;
        // Chapter 2 has to be in the cache before the loop below tries to cross into it.
        waitFor(() -> BookCache.hasChapterContent(reader.book, "2"));

        touch(page, w * 0.9f, w * 0.9f, y);    // right zone: next page
        int second = pages.reader.getPageIndex();
        assertTrue(second > 0);
        touch(page, w * 0.1f, w * 0.1f, y);    // left zone: back
        assertEquals(0, pages.reader.getPageIndex());
        touch(page, w * 0.2f, w * 0.8f, y);    // swipe right on the first page of the book: stays
        assertEquals("1", pages.getCurrentChapterId());
        assertEquals(0, pages.reader.getPageIndex());

        // Swiping right to left reads on; after the chapter's last page comes the next chapter.
        for (int i = 0; i < 30 && "1".equals(pages.getCurrentChapterId()); i++) {
            // At most 30 swipes are tried, and the loop stops as soon as the chapter id changes.
            // The first swipe must land on the same page the right-zone tap reached.
            touch(page, w * 0.8f, w * 0.2f, y);
            if (i == 0) assertEquals(second, pages.reader.getPageIndex());
        }
        assertEquals("2", pages.getCurrentChapterId());
        assertEquals(0, pages.reader.getPageIndex());
        // The first line drawn on the new chapter's first page is that chapter's title.
        assertEquals(reader.pageLoader.findChapter("2").getTitle(), pages.reader.getDisplayState().lines.get(0));
        // Back from the next chapter's first page is the end of the chapter before.
        touch(page, w * 0.1f, w * 0.1f, y);
        assertEquals("1", pages.getCurrentChapterId());
        assertTrue(pages.reader.isAtChapterEnd());
        // Taking the controller through pause, stop and destroy runs the reader's teardown before
        // the next test starts.
        controller.pause().stop().destroy();
    }

    @Test
    public void scrollModeMovesThePageWithTheFinger() throws Exception {
        // The flip style is set before the reader opens; the cast of pageAnimator to
        // ScrollPageController below depends on it.
        ReaderSettings.getInstance().setFlipStyle(2);
        ActivityController<WL_Reader> controller = openReader("1001", "1");
        ReaderController pages = ReaderController.getInstance();
        ScrollPageController scroll = (ScrollPageController) pages.pageAnimator;
        View page = pages.getPageView();
        float x = pages.getWidth() / 2f, y = pages.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // This is the first active page's top before any move. The two moves below go 30 and 60
        // pixels up from the down point.
        int top = scroll.activePages.get(0).top;
        // Two moves before the next frame, then a frame drawn again with no move.
        page.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y - 30, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, y - 60, 0));
        Canvas canvas = new Canvas(Bitmap.createBitmap(pages.getWidth(), pages.getHeight(), Bitmap.Config.RGB_565));
        page.draw(canvas);
        // After one draw the page sits 60 pixels higher, the full distance from y to y - 60, not
        // just the last 30.
        assertEquals(top - 60, scroll.activePages.get(0).top);
        page.draw(canvas);
        // A second draw with no new move leaves top unchanged, so the offset is applied once per
        // move and not once per frame.
        assertEquals(top - 60, scroll.activePages.get(0).top);
        controller.pause().stop().destroy();
    }

    @Test
    public void settingsMenuRedrawsThePageAndKeepsItsChoices() throws Exception {
        ActivityController<WL_Reader> first = openReader("1001", "1");
        final WL_Reader reader = first.get();
        final ReaderController pages = ReaderController.getInstance();
        final int size = ReaderSettings.getInstance().getFontSize();
        // currentEndOffset is where the first page's text ends in the chapter; a bigger font
        // should make it smaller.
        final int firstPageEnd = pages.reader.currentEndOffset;
        // A copy is kept so that later redraws cannot change the picture used for comparison.
        Bitmap drawn = pages.bitmapCurrent.copy(Bitmap.Config.RGB_565, false);

        // A tap in the middle of the page opens the settings menu.
        final View page = pages.getPageView();
        // A tap in the centre falls in neither turn zone.
        touch(page, pages.getWidth() / 2f, pages.getWidth() / 2f, pages.getHeight() / 2f);
        assertTrue(reader.waitDialog != null && reader.waitDialog.isShowing());
        reader.waitDialog.findViewById(ViewIds.nomal_set).performClick();
        for (int i = 0; i < 3; i++) {
            // The invalidated flag is cleared before each click so that waitFor sees the redraw
            // caused by that click, not an earlier one.
            shadowOf(page).clearWasInvalidated();
            reader.waitDialog.findViewById(ViewIds.tr_reader_set_reader_txtsizeadd).performClick();
            waitFor(() -> shadowOf(page).wasInvalidated());    // re-laid out off the main thread
        }
        // The bigger letters leave less of the chapter on the first page, drawn anew.
        assertEquals(size + 3 * reader.waitDialog.textStep, pages.getFontSize());
        final int biggerPageEnd = pages.reader.currentEndOffset;
        assertTrue(biggerPageEnd < firstPageEnd);
        assertFalse(pages.bitmapCurrent.sameAs(drawn));

        // Pixel (1,1), at the top-left corner, samples the colour of the page's paper.
        int paper = pages.bitmapCurrent.getPixel(1, 1);
        reader.waitDialog.findViewById(ViewIds.tr_reader_bg_01).performClick();
        assertTrue(pages.bitmapCurrent.getPixel(1, 1) != paper);
        reader.waitDialog.findViewById(ViewIds.aa_reader_daynight_ll).performClick();
        int night = pages.bitmapCurrent.getPixel(1, 1);
        // Night mode is checked loosely: red and blue both below 0x30 (48 of 255).
        assertTrue(Color.red(night) < 0x30 && Color.blue(night) < 0x30);
        reader.waitDialog.dismiss();
        first.pause().stop().destroy();

        // From here the new reader has to rebuild its settings and its page from storage alone.
        restartProcess();
        ActivityController<WL_Reader> again = openReader("1001", "1");
        // reader.waitDialog still belongs to the first, destroyed activity; only its textStep is
        // read.
        assertEquals(size + 3 * reader.waitDialog.textStep, ReaderSettings.getInstance().getFontSize());
        assertEquals(0, ReaderSettings.getInstance().getPageBackgroundIndex());
        assertTrue(ReaderSettings.getInstance().isNightMode());
        // With the same font size, the first page ends at the same offset as before the restart.
        assertEquals(biggerPageEnd, ReaderController.getInstance().reader.currentEndOffset);
        assertEquals(night, ReaderController.getInstance().bitmapCurrent.getPixel(1, 1));
        again.pause().stop().destroy();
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
        // idle runs whatever the fetch posted to the main looper, so the check below sees any page
        // jump it would cause.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2", pages.getCurrentChapterId());

        pages.goToNextPage();
        int position = pages.reader.getPageIndex();
        assertTrue(position > 0);
        first.pause().stop().destroy();
        // Destroying the activity has stored the page index in the book's row as read_position.
        assertEquals(position, BookDao.findBookById("1001").getRead_position());

        restartProcess();
        ActivityController<WL_Reader> again = openReader("1001", "2");
        assertEquals("2", ReaderController.getInstance().getCurrentChapterId());
        // The saved index comes back as the start position of the page shown after reopening.
        assertEquals(position, ReaderController.getInstance().reader.getDisplayState().startPosition);
        again.pause().stop().destroy();
    }

    /** Signs in, opens the reader at a paid chapter not owned and taps the buy button of the fee popup that asks first. */
    static ActivityController<WL_Reader> buyChapter(String user, String password, String bookId, String chapterId) throws Exception {
        // Signs in through Requests, then closes the database so that the reader opens it again.
        Requests.login(user, password);
        BookDao.closeDatabase();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WL_Reader.class);
        new ReaderIntentArgs(bookId, chapterId).writeToIntent(intent);
        final ActivityController<WL_Reader> controller = Robolectric.buildActivity(WL_Reader.class, intent).setup();
        final WL_Reader reader = controller.get();
        // The reader raises paidPopup for a chapter the user does not own; this waits until it is
        // showing.
        waitFor(() -> reader.paidPopup != null && reader.paidPopup.isPopupShowing());
        // nothing of the chapter is on the device yet
        assertFalse(BookCache.hasChapterContent(reader.book, chapterId));
        reader.paidPopup.commitButton.performClick();
        return controller;
    }

    @Test
    public void paidChapterOpensOnlyOnceBought() throws Exception {
        ActivityController<WL_Reader> controller = buyChapter("reader02", "abc12345", "1001", "4");
        final WL_Reader reader = controller.get();
        // The book container gaining a child after the purchase is the sign that the reader has
        // laid out a page.
        waitFor(() -> reader.bookContainer.getChildCount() > 0);
        assertEquals("4", ReaderController.getInstance().getCurrentChapterId());
        controller.pause().stop().destroy();
    }

    @Test
    public void chapterOfAWholeBookOnlyBookOffersTheWholeBook() throws Exception {
        ActivityController<WL_Reader> controller = buyChapter("reader01", "read1234", "1004", "2");
        final WL_Reader reader = controller.get();
        // For book 1004 the purchase ends in chapterErrorDialog instead. Its type label shows the
        // price label checked below, and chapter 2 stays out of the cache.
        waitFor(() -> reader.chapterErrorDialog != null && reader.chapterErrorDialog.isShowing());
        assertEquals("一口价：", reader.chapterErrorDialog.typeView.getText().toString());
        assertFalse(BookCache.hasChapterContent(reader.book, "2"));
        controller.pause().stop().destroy();
    }
}

/*
 * Runs ChapterNavigator over a three-chapter book (tids 801 to 803) whose chapter list and chapter
 * texts are written under book id 88 through ReaderTextCrypto before the test. setUp clears the
 * UserPrefs, ReaderSettings and ReaderRenderer singletons, fixes a 400 by 800 page, and leaves
 * chapter 2 unwritten, so the forward turn out of chapter 1 has to go through the listener. open
 * builds each navigator from BookCache.loadChapter and logs every next or previous request into
 * the shared requested list, which the test reads in order.
 */
package app.data.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.prinetra.commont.dbbean.Nomal_Book;
import com.prinetra.commont.dbbean.Nomal_Chapter;
import com.prinetra.reader.WL_Reader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.data.manager.UserPrefs;
import app.reader.page.ChapterInfo;
import app.util.ActivityUtil;
import app.util.AppContext;
import app.util.JsonUtils;
import reader.display.theme.ReaderRenderer;
import reader.render.ReaderTextCrypto;
import reader.settings.ReaderSettings;

/** Turning pages forward and back across the chapters of a cached book. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChapterNavigatorTest {
    /**
     * Built with get() only, never set up; the navigator uses it to host its toasts and to start
     * the end-of-book page, which the last assertions read from its shadow.
     */
    WL_Reader reader;
    BookCache cache;
    /**
     * Filled in request order by the listener from open; every navigator the test opens writes to
     * this same list.
     */
    final List<String> requested = new ArrayList<>();

    @Before
    public void setUp() {
        AppContext.setup(RuntimeEnvironment.getApplication());
        // Nulls the shared instances so that state from an earlier test does not carry into this
        // one.
        UserPrefs.instance = null;
        ReaderSettings.instance = null;
        ReaderRenderer.renderer = null;
        // The fixed page size decides how each chapter's 40 paragraphs split into pages; the test
        // needs chapter 1 to span more than one page.
        ReaderSettings.getInstance().setPageWidth(400);
        ReaderSettings.getInstance().setPageHeight(800);
        reader = Robolectric.buildActivity(WL_Reader.class).get();
        // Must match the book id that the chapter list and chapter texts are written under.
        reader.bookId = "88";

        List<Nomal_Chapter> rows = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            Nomal_Chapter row = new Nomal_Chapter();
            row.setTid("80" + i);
            row.setTitle("第" + i + "章");
            rows.add(row);
        }
        // Stores the tid list 801, 802, 803 for book 88, the order in which the navigator moves
        // between chapters.
        ReaderTextCrypto.checkDigest("88", JsonUtils.toJson(rows));
        // Chapters 1 and 3 are cached; chapter 2 is not yet.
        cacheChapter(1);
        cacheChapter(3);
        Nomal_Book book = new Nomal_Book();
        book.setBookid(88);
        // Uses the same book id 88, so loadChapter finds the texts written by cacheChapter.
        cache = new BookCache(book);
    }

    /**
     * Writes chapter i as the JSON of a ChapterInfo under tid "80" + i; for example, i = 2 gives
     * tid 802 and 40 paragraphs, each starting with two ideographic spaces and ending with CRLF.
     */
    private static void cacheChapter(int i) {
        StringBuilder text = new StringBuilder();
        for (int p = 0; p < 40; p++) {
            text.append("\u3000\u3000第").append(i).append("章的第").append(p).append("段，用来把这一章排成好几页的正文。\r\n");
        }
        ChapterInfo chapter = new ChapterInfo("80" + i, "第" + i + "章");
        chapter.setChapter_content(text.toString());
        ReaderTextCrypto.checkEncrypted("88", "80" + i, JsonUtils.toJson(chapter));
    }

    private ChapterNavigator open(String tid) {
        // Each call makes a new navigator on the same reader and cache, starting from the named
        // chapter as loaded from the cache.
        ChapterNavigator navigator = new ChapterNavigator(reader, cache.loadChapter(tid), cache);
        navigator.setListener(new ChapterNavigator.Listener() {
            public void onNextRequested(ChapterInfo current) { requested.add("next of " + current.getChapter_id()); }
            public void onPrevRequested(ChapterInfo current) { requested.add("prev of " + current.getChapter_id()); }
            // Loaded chapters are ignored; only the requests are recorded.
            public void onChapterLoaded(Nomal_Chapter chapter) { }
        });
        return navigator;
    }

    @Test
    public void turnsAcrossChaptersAndTellsFirstAndLast() {
        ChapterNavigator navigator = open("801");
        // Turning back on the first chapter stays on 801 and shows the first-chapter toast.
        navigator.turnBackward();
        assertEquals("已经是第一章啦", ShadowToast.getTextOfLatestToast());
        assertEquals("801", navigator.getCurrentChapterId());

        // At the end of chapter 1 the next chapter is not cached: the listener is asked for it.
        while (!navigator.isAtChapterEnd()) navigator.turnForward(null);
        // One more turn past 801's last page finds no 802 in the cache, so the chapter stays the
        // same and the listener gets one next request.
        navigator.turnForward(null);
        assertEquals("801", navigator.getCurrentChapterId());
        assertEquals("next of 801", requested.get(0));

        // Once it is cached the turn goes on to its first page, and back to chapter 1's last page.
        cacheChapter(2);
        // Now that 802 is written, the same turn moves to its page 0.
        navigator.turnForward(null);
        assertEquals("802", navigator.getCurrentChapterId());
        assertEquals(0, navigator.getPageIndex());
        // Turning back from 802's first page lands on 801's last page, so the index is above 0 and
        // the chapter end is reached.
        navigator.turnBackward();
        assertEquals("801", navigator.getCurrentChapterId());
        assertTrue(navigator.getPageIndex() > 0);
        assertTrue(navigator.isAtChapterEnd());

        // Past the last page of the last chapter the reader opens the end-of-book page.
        ChapterNavigator last = open("803");
        while (!last.isAtChapterEnd()) last.turnForward(null);
        // 803 is the last tid in the list, so turning past its end shows the last-chapter toast
        // instead of a request.
        last.turnForward(null);
        assertEquals("已经是最后一章啦", ShadowToast.getTextOfLatestToast());
        Intent page = Shadows.shadowOf(reader).getNextStartedActivity();
        // Page type 8 is the end-of-book page, opened with key_bookid 88.
        assertEquals(8, page.getIntExtra(ActivityUtil.KEY_PAGE_TYPE, -1));
        assertEquals("88", page.getStringExtra("key_bookid"));
        // Only one activity was started, so the end page opens once.
        assertNull(Shadows.shadowOf(reader).getNextStartedActivity());
    }
}

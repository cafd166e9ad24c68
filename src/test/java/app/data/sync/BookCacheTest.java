package app.data.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.prinetra.commont.dbbean.Nomal_Book;
import com.prinetra.commont.dbbean.Nomal_Chapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.data.manager.UserPrefs;
import app.reader.page.ChapterInfo;
import app.util.AppContext;
import app.util.Base64Util;
import app.util.JsonUtils;
import reader.render.ReaderTextCrypto;

/** The chapter list and the encrypted chapter text written to the cache and read back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BookCacheTest {

    @Before
    public void setUp() {
        AppContext.setup(RuntimeEnvironment.getApplication());
        UserPrefs.instance = null;
    }

    @Test
    public void chapterWrittenEncryptedIsReadBack() throws Exception {
        Nomal_Book book = new Nomal_Book();
        book.setBookid(77);
        Nomal_Chapter row = new Nomal_Chapter();
        row.setTid("501");
        row.setTitle("第一章");
        assertFalse(BookCache.clearCatalog(book));
        assertTrue(ReaderTextCrypto.checkDigest("77", JsonUtils.toJson(Collections.singletonList(row))));
        assertTrue(BookCache.clearCatalog(book));

        ChapterInfo chapter = new ChapterInfo("501", "第一章");
        chapter.setChapter_content("\u3000\u3000正文第一段\r\n\u3000\u3000正文第二段");
        assertTrue(ReaderTextCrypto.checkEncrypted("77", "501", JsonUtils.toJson(chapter)));
        assertTrue(BookCache.hasChapterContent(book, "501"));

        // The file holds the cipher text, not the chapter.
        assertFalse(new String(Base64Util.decode(BookCache.chapterPath("77", "501")), "ISO-8859-1").contains("501"));

        BookCache cache = new BookCache(book);
        ChapterInfo loaded = cache.loadChapter("501");
        assertEquals("第一章\r\n\u3000\u3000正文第一段\r\n\u3000\u3000正文第二段", loaded.getChapter_content());
        assertEquals(row.getTid(), loaded.getNomal_chapter().getTid());

        // A file that does not decrypt counts as not cached.
        Base64Util.matches(BookCache.chapterPath("77", "501"), "not a cipher text".getBytes());
        assertFalse(BookCache.hasChapterContent(book, "501"));
        assertNull(cache.loadChapter("501"));
    }

    @Test
    public void peekReachesTheLastChapterAndBackFromIt() {
        Nomal_Book book = new Nomal_Book();
        book.setBookid(78);
        List<Nomal_Chapter> rows = new ArrayList<>();
        for (String tid : new String[]{"601", "602", "603"}) {
            Nomal_Chapter row = new Nomal_Chapter();
            row.setTid(tid);
            rows.add(row);
        }
        assertTrue(ReaderTextCrypto.checkDigest("78", JsonUtils.toJson(rows)));
        BookCache cache = new BookCache(book);
        ChapterInfo current = new ChapterInfo("602");
        current.setNomal_chapter(cache.getChapters().get(1));
        assertEquals("603", cache.peekChapterTid(current, 1));
        current.setNomal_chapter(cache.getChapters().get(2));
        assertEquals("602", cache.peekChapterTid(current, -1));
        assertEquals("", cache.peekChapterTid(current, 1));
    }
}

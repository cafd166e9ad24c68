/*
 * Drives the book pages of WL_NomalActivity through the inherited openPage, which takes a page
 * type and key/value extras, and uses waitFor on the main looper until server data shows on
 * screen. The detail test reads the list rows, toggles the shelf state through BookDao, and runs
 * sharing up to its failure toast before asking for the daily share award directly. The
 * chapter-list and end-of-book tests read the visible texts. The download tests start from
 * openWholeBookDownload, watch the CustomProgressBar's state and progress, and then ask BookCache
 * which chapter files were written.
 */
package app.ui;

import static app.test.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.prinetra.commont.bean.Bean_Chapter;
import com.prinetra.commont.bean.ListBean;
import com.prinetra.commont.dbbean.Nomal_Book;
import com.prinetra.customviews.CustomProgressBar;
import com.prinetra.main.WL_NomalActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import java.io.File;

import org.junit.Test;
import org.mivalor.comment.net.RequestExecutor;
import org.mivalor.comment.net.callback.ResponseCallback;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.api.ApiClient;
import app.common.dialog.NomalDialog;
import app.data.local.BookDao;
import app.data.sync.BookCache;
import app.reader.page.ReaderIntentArgs;
import app.resource.ViewIds;
import reader.render.ReaderTextCrypto;

/** The book pages: detail with its shelf button and share, chapter list, offline download, end of book. */
public class BookPagesTest extends ShelfScreens {

    @Test
    public void detailShowsTheBookPutsItOnTheShelfAndTakesItOff() throws Exception {
        login("reader01", "read1234");
        // Page type 1 is the detail page of book 1001.
        final WL_NomalActivity page = openPage(1, "key_bookid", "1001");
        final ListView list = (ListView) page.findViewById(ViewIds.wf_pulllistview);
        // Waits for that heading before the rows are read once, so the joined text below already
        // holds the server's sections.
        waitFor(() -> rows(list).contains("同类推荐"));
        String rows = rows(list); // info, intro, newest chapter, first chapter, comments, author's and similar books
        // Each string only has to appear somewhere in the joined row texts; the assertion message
        // names the one that is missing.
        for (String seen : new String[] {"青石巷旧事|", "书籍简介：许知远", "第五章 旧照片", "火车在傍晚进站", "书友评论", "作者的其他作品"}) {
            assertTrue(seen, rows.contains(seen));
        }

        // The book is off the shelf, so the first click adds it at once, with no dialog.
        page.findViewById(ViewIds.collect_bt).performClick();
        assertTrue(BookDao.isMyBook("1001"));
        page.findViewById(ViewIds.collect_bt).performClick(); // on the shelf: asks before taking it off
        ((NomalDialog) ShadowDialog.getLatestDialog()).findViewById(ViewIds.xm_dialog_commit).performClick();
        // The commit click in the confirm dialog is what removes the book; the check reads
        // BookDao, not the button.
        assertFalse(BookDao.isMyBook("1001"));

        // share: the share SDK's stand-in shares nothing, so no share reward is claimed
        PayTestBase.installWeChat();
        // Grants storage access before the share tap, so the share path does not stop at a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        page.findViewById(ViewIds.bookinfo_top_share).performClick();
        GridView targets = ShadowDialog.getLatestDialog().findViewById(ViewIds.gridview_share);
        // Picks the first target in the share dialog's grid.
        targets.performItemClick(targets.getChildAt(0), 0, 0);
        waitFor(() -> "失败：分享服务不可用".equals(ShadowToast.getTextOfLatestToast()));
        final ListBean.GetShareAward[] award = new ListBean.GetShareAward[1];
        // Because the share fails, the award is requested directly through DayShareTask; the
        // one-element array lets the callback hand the bean back to the lambda that waitFor polls.
        RequestExecutor.execute(new ApiClient.DayShareTask(new ResponseCallback<ListBean.GetShareAward>() {
            @Override
            public void onResponse(ListBean.GetShareAward bean) {
                award[0] = bean;
            }
        }));
        waitFor(() -> award[0] != null);
        // The remark shows the award the server grants for the day's share.
        assertEquals("分享成功，获得5书券", award[0].getResult().getRemark());
    }

    @Test
    @Config(qualifiers = "h240dp") // a screen that shows part of the list
    public void chapterListOpensAtTheChapterBeingReadAndReadsATappedOne() throws Exception {
        Nomal_Book book = new Nomal_Book();
        book.setBookid(1001);
        // A shelf book whose last-read chapter is tid 4, so the chapter list should open at it.
        book.setBook_self(1);
        book.setRead_tid("4");
        BookDao.saveBook(book);
        // Writes five tids, which gives the five-chapter total checked below.
        ReaderTextCrypto.checkDigest("1001", "[{\"tid\":\"1\"},{\"tid\":\"2\"},{\"tid\":\"3\"},{\"tid\":\"4\"},{\"tid\":\"5\"}]");

        InstrumentationRegistry.getInstrumentation().setInTouchMode(true); // as after a tap
        // Page type 2 is the chapter list; key_bookinfo carries the book JSON with the same novel
        // id.
        final WL_NomalActivity page = openPage(2, "key_bookid", "1001", "key_bookinfo", "{\"novelid\":\"1001\",\"islianzai\":1}");
        final ListView list = (ListView) page.findViewById(ViewIds.wf_pulllistview);
        // Waits until the first visible item is a Bean_Chapter rather than a header row, so the
        // list has scrolled to the chapter being read.
        waitFor(() -> list.getChildCount() > 0 && list.getItemAtPosition(list.getFirstVisiblePosition()) instanceof Bean_Chapter);
        assertTrue(texts(page.getWindow().getDecorView()).contains("共5章|"));
        Bean_Chapter top = (Bean_Chapter) list.getItemAtPosition(list.getFirstVisiblePosition());
        assertEquals("第四章 雨夜来客", top.getTitle());

        // Tapping the top row starts the reader; its intent args carry book id 1001 first and
        // chapter tid 4 second.
        list.getChildAt(0).findViewById(ViewIds.chapter_ll).performClick();
        ReaderIntentArgs args = ReaderIntentArgs.fromIntent(shadowOf(page).getNextStartedActivity());
        assertEquals("1001", args.getFirst());
        assertEquals("4", args.getSecond());
    }

    /** Opens book 1002's whole-book download page from its detail page, once the chapter list is in and nothing is saved yet. */
    WL_NomalActivity openWholeBookDownload() throws Exception {
        final WL_NomalActivity detail = openPage(1, "key_bookid", "1002");
        // The download entry appears only after the detail page has the chapter list.
        waitFor(() -> detail.findViewById(ViewIds.tr_to_load).isShown());
        detail.findViewById(ViewIds.tr_to_load).performClick();
        WL_NomalActivity page = open(WL_NomalActivity.class, shadowOf(detail).getNextStartedActivity());
        final CustomProgressBar bar = (CustomProgressBar) page.findViewById(ViewIds.aa_chapter_pd);
        // Every caller starts from bar state 101; the tests below then wait for state 103 after a
        // stop or a failure.
        waitFor(() -> bar.getState() == 101);
        return page;
    }

    @Test
    public void downloadStopsResumesAndFetchesOnlyTheChaptersItMay() throws Exception {
        WL_NomalActivity page = openWholeBookDownload();
        final CustomProgressBar bar = (CustomProgressBar) page.findViewById(ViewIds.aa_chapter_pd);
        // Book 1002's chapter list holds four chapters.
        assertEquals(4, ((ListView) page.findViewById(ViewIds.chapter_list)).getAdapter().getCount());

        View downloadAll = page.findViewById(ViewIds.aa_load_all);
        downloadAll.performClick();
        downloadAll.performClick(); // stop at once
        // Waits for the stopped state before clicking again, so the next click resumes rather than
        // stops.
        waitFor(() -> bar.getState() == 103);
        downloadAll.performClick(); // go on: chapters 1 and 2 are free, 3 is paid and nobody is signed in
        // Progress 2 counts the two free chapters; the paid third one is refused with the sign-in
        // toast, which leaves the bar in state 103 again.
        waitFor(() -> ShadowToast.shownToastCount() > 0 && bar.getState() == 103 && bar.getProgress() == 2);
        assertTrue(ShadowToast.showedToast("您需要登陆后下载……"));
        Nomal_Book book = BookDao.findBookById("1002");
        assertEquals(1, book.getBook_self()); // a downloaded book goes on the shelf
        // Chapter 2's content was saved, but chapter 3's was not.
        assertTrue(BookCache.hasChapterContent(book, "2"));
        assertFalse(BookCache.hasChapterContent(book, "3"));
    }

    @Test
    public void aChapterThatCannotBeSavedStopsTheDownload() throws Exception {
        WL_NomalActivity page = openWholeBookDownload();
        final CustomProgressBar bar = (CustomProgressBar) page.findViewById(ViewIds.aa_chapter_pd);
        // A directory placed where chapter 1's file belongs makes its write fail; the assert makes
        // sure the directory was really created.
        assertTrue(new File(BookCache.chapterPath("1002", "1")).mkdirs()); // chapter 1's file can't be written
        page.findViewById(ViewIds.aa_load_all).performClick();
        waitFor(() -> bar.getState() == 103);
        // The failure on the first chapter stops the download with progress still at 0.
        assertEquals(0, bar.getProgress());
    }

    @Test
    public void endOfBookShowsStatusCountsAndWhatToReadNext() throws Exception {
        // Page type 8 is the end-of-book page.
        final WL_NomalActivity page = openPage(8, "key_bookid", "1001");
        final View screen = page.getWindow().getDecorView();
        waitFor(() -> texts(screen).contains("剑起寒江|")); // books to read next
        assertTrue(texts(screen).contains("|青石巷旧事|"));
        // The joined texts follow layout order, so the status comes first and then each count
        // before its label: 46, 8, 311 and 2.
        assertTrue(texts(screen).contains("|未完待续，作者奋笔中~|46|守护票|8|红包|311|点赞|2|评论|"));
    }
}

package app.ui;

import static app.test.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import com.prinetra.commont.dbbean.Nomal_Book;
import com.prinetra.main.WL_MainActivity;
import com.prinetra.main.WL_NomalActivity;
import com.prinetra.reader.WL_Reader;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;

import app.data.local.BookDao;
import app.data.manager.UserPrefs;
import app.popup.BookOptionsPopup;
import app.resource.ViewIds;

/** Keeping a bookshelf and reading history: a book added on its detail page stays on the shelf, and goes. */
public class ShelfJobsTest extends ShelfScreens {

    @Test
    public void bookAddedFromDetailIsOnTheShelfAfterARestartAndCanBeRemoved() throws Exception {
        final WL_NomalActivity detail = openPage(1, "key_bookid", "1001");
        waitFor(() -> detail.findViewById(ViewIds.collect_bt).isShown());
        detail.findViewById(ViewIds.collect_bt).performClick();
        assertEquals("加入书架成功", ShadowToast.getTextOfLatestToast());

        BookDao.closeDatabase(); // a new start opens the database file again
        UserPrefs.instance = null;
        WL_MainActivity main = open(WL_MainActivity.class, null);
        main.findViewById(ViewIds.aa_main_bf).performClick(); // the shelf tab
        waitFor(() -> main.findViewById(ViewIds.bookshelves_recycler) != null);
        final RecyclerView shelf = main.findViewById(ViewIds.bookshelves_recycler);
        waitFor(() -> texts(shelf).contains("青石巷旧事|") && texts(shelf).contains("推荐|")
                && texts(shelf).contains("上元灯会，她捡到了一盏写着谜题的灯。|")); // the book, the recommended ones, the notice
        BookshelfFragment fragment = main.bookshelfFragment;
        assertEquals(3, fragment.recommendAdapter.getItemCount());

        fragment.editPenView.performClick(); // edit mode, then back leaves it, then back asks to exit
        assertTrue(fragment.deleteButton.isShown());
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(fragment.deleteButton.isShown());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.exitDialog.isShowing());
        main.exitDialog.dismiss();

        BookOptionsPopup unshown = new BookOptionsPopup(main, fragment); // another shelf's menu, never shown, no book
        shelf.getChildAt(1).performLongClick();
        waitFor(() -> fragment.actionPopup.book != null); // the menu loads the book's details
        assertFalse(EventBus.getDefault().isRegistered(unshown)); // so the loaded event can't reach its null book
        assertTrue(texts(fragment.actionPopup.rootView).contains("林晚舟"));
        fragment.actionPopup.rootView.findViewById(ViewIds.delete).performClick();
        waitFor(() -> !texts(shelf).contains("青石巷旧事"));
        assertFalse(EventBus.getDefault().isRegistered(fragment.actionPopup)); // a closed menu takes no events
        assertFalse(BookDao.hasBook("1001"));
        assertTrue(fragment.noResultView.isShown());
    }

    @Test
    public void historyListsWhatWasReadContinuesAndForgets() throws Exception {
        login("reader01", "read1234");
        Nomal_Book read = new Nomal_Book();
        read.setBookid(1002);
        read.setBookname("剑起寒江");
        read.setBook_history(1);
        read.setBook_self(1);
        read.setRead_tid("1");
        BookDao.saveBook(read); // as the reader keeps a book it opens, here one on the shelf

        final WL_NomalActivity page = openPage(13);
        final View list = page.findViewById(ViewIds.wf_pulllistview);
        waitFor(() -> texts(list).contains("剑起寒江|") && texts(page.findViewById(ViewIds.wl_history_inner)).contains("青石巷旧事"));

        page.findViewById(ViewIds.wl_history_inner).performClick(); // "continue reading" opens the reader
        assertEquals(WL_Reader.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        list.findViewById(ViewIds.aa_rh_more_id).performClick();
        ReadHistoryFragment history = (ReadHistoryFragment) page.currentFragment;
        history.popupView.findViewById(ViewIds.aa_rh_pop_dele).performClick();
        waitFor(() -> texts(page.getWindow().getDecorView()).contains("您还没有阅读记录"));
        assertEquals(0, BookDao.findBookById("1002").getBook_history()); // still on the shelf, out of the history
        waitFor(() -> BookDao.findBookById("1002").isHasupdata()); // the update-time check flags its new chapters
    }
}

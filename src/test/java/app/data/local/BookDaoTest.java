package app.data.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.prinetra.commont.dbbean.Nomal_Book;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import app.data.manager.UserPrefs;
import app.util.AppContext;

/** The bookshelf and reading history kept in the local database, per user. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BookDaoTest {

    @Before
    public void setUp() {
        AppContext.setup(RuntimeEnvironment.getApplication());
        UserPrefs.instance = null;
        BookDao.closeDatabase();
    }

    private static Nomal_Book book(long id, String name, int self, int history) throws InterruptedException {
        Nomal_Book book = new Nomal_Book();
        book.setBookid(id);
        book.setBookname(name);
        book.setBook_self(self);
        book.setBook_history(history);
        Thread.sleep(5); // each save stamps read_time with the current time
        return book;
    }

    @Test
    public void savedBooksAreListedByLastReadAndRemoved() throws Exception {
        Nomal_Book first = book(11, "first", 1, 1);
        BookDao.saveBook(first);
        BookDao.saveBook(book(12, "second", 1, 0));
        BookDao.saveBook(book(13, "history only", 0, 1));

        assertEquals("second", BookDao.listMyBooks().get(0).getBookname());
        Thread.sleep(5);
        first.setRead_position(7);
        BookDao.saveBook(first); // read again: back on top, not a second row
        List<Nomal_Book> shelf = BookDao.listMyBooks();
        assertEquals(2, shelf.size());
        assertEquals(11, shelf.get(0).getBookid());
        assertEquals(7, shelf.get(0).getRead_position());
        assertEquals(12, shelf.get(1).getBookid());
        List<Nomal_Book> history = BookDao.listHistoryBooks();
        assertEquals(2, history.size());
        assertEquals(11, history.get(0).getBookid());
        assertEquals("history only", BookDao.findBookById(" 13 ").getBookname());
        assertTrue(BookDao.isMyBook("12"));

        BookDao.deleteBook(BookDao.findBook(12));
        assertFalse(BookDao.hasBook("12"));
        assertEquals(1, BookDao.listMyBooks().size());
    }

    @Test
    public void eachUserHasItsOwnBooks() throws Exception {
        BookDao.saveBook(book(21, "guest's", 1, 1));

        UserPrefs.getInstance().saveLoginUser("{\"userid\":\"42\"}");
        BookDao.closeDatabase();
        assertFalse(BookDao.hasBook("21"));
        BookDao.saveBook(book(22, "user 42's", 1, 1));
        assertTrue(BookDao.hasBook("22"));

        UserPrefs.getInstance().saveLoginUser("{\"userid\":\"43\"}");
        BookDao.closeDatabase();
        assertFalse(BookDao.hasBook("22"));

        UserPrefs.getInstance().logout();
        BookDao.closeDatabase();
        assertTrue(BookDao.hasBook("21"));
        assertFalse(BookDao.hasBook("22"));
    }
}

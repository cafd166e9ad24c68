/*
 * Stores and queries Nomal_Book records for the shelf, recent reads and history, through one a_2
 * instance cached in the static database field. openUserDatabase picks a per-user file name when a
 * user is logged in, and openDefaultDatabase uses the shared file. Both return whatever instance
 * is already cached, so closeDatabase has to run before switching files. Lookups, saves and
 * deletes go through openUserDatabase. A b_2 is printed and turned into an empty list, null or
 * false. migrateBooks copies the rows of the cached instance into the user's one.
 */
package app.data.local;

import android.content.Context;
import android.text.TextUtils;

import com.prinetra.commont.dbbean.Nomal_Book;

import d.i.a.a_2;
import d.i.a.b.c.e_2;
import d.i.a.c.b_2;

import app.util.AppContext;
import app.data.manager.UserPrefs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BookDao {

    /**
     * Shared by openUserDatabase and openDefaultDatabase. Whichever opens first decides the file
     * that every later call gets, until closeDatabase clears it.
     */
    public static a_2 database;

    /**
     * 删除一本书， 包括本地书
     */
    public static void deleteBook(Nomal_Book book) {
        try {

            // Negative ids are the local books; their LocalBookDao record is removed before the
            // row here.
            if (book.getBookid() < 0) {
                LocalBookDao.deleteLocalBook(book);
            }

            // A b_2 from either step is printed and swallowed, so the caller gets no sign that the
            // delete failed.
            openUserDatabase().delete(book);

        } catch (b_2 e) {
            e.printStackTrace();
        }

    }

    /**
     * 清除缓存的数据库实例
     */
    public static void closeDatabase() {
        if (database != null) {
            // Only drops the reference. The next open call builds a new instance, which lets a
            // login change pick the per-user file.
            database = null;
        }
    }

    /**
     * 最近阅读书
     */
    public static List<Nomal_Book> listRecentBooks() {

        try {
            a_2 db = openUserDatabase();
            // Built from an e_2 for Nomal_Book keyed on read_time and handed to k. On b_2 an empty
            // list comes back, but k's own result is passed through unchanged.
            e_2 query = e_2.a(Nomal_Book.class);
            query.d("read_time", true);
            return db.k(query);
        } catch (b_2 e) {
            e.printStackTrace();
            return new ArrayList<Nomal_Book>();
        }
    }

    /**
     * -我的书籍
     */
    public static List<Nomal_Book> listMyBooks() {

        try {
            a_2 db = openUserDatabase();
            e_2 query = e_2.a(Nomal_Book.class);
            // Filters on book_self equal to "1"; listHistoryBooks does the same with book_history.
            query.e("book_self", "=", 1 + "");
            query.d("read_time", true);
            return db.k(query);
        } catch (b_2 e) {
            e.printStackTrace();
            return new ArrayList<Nomal_Book>();
        }
    }

    /**
     * 阅读历史
     */
    public static List<Nomal_Book> listHistoryBooks() {

        try {
            a_2 db = openUserDatabase();
            e_2 query = e_2.a(Nomal_Book.class);
            query.e("book_history", "=", 1 + "");
            query.d("read_time", true);
            return db.k(query);
        } catch (b_2 e) {
            e.printStackTrace();
            return new ArrayList<Nomal_Book>();
        }
    }

    /**
     * 打开当前用户的阅读数据库
     */
    public static a_2 openUserDatabase() {
        if (database == null) {
            String name = "tr_mybook1.db";
            Context context = null;
            if (UserPrefs.getInstance().isLoggedIn() && UserPrefs.getInstance().getCurrentUser() != null) {
                context = AppContext.getContext();
                // Example: a user id of 42 gives the file name "42tr_mybook1.db". When nobody is
                // logged in, the bare name is used, which is the same file openDefaultDatabase
                // opens.
                name = UserPrefs.getInstance().getCurrentUser().getUserid() + name;
                database = a_2.b(context, name, 1, new UpgradeListener());

            } else {
                context = AppContext.getContext();
                database = a_2.b(context, name, 1, new UpgradeListener());
            }

        }

        return database;
    }

    public static Nomal_Book findBook(long bookid) {
        try {
            return openUserDatabase().l(Nomal_Book.class, bookid);
        } catch (b_2 e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Nomal_Book findBookById(String bookid) {

        // trim() runs on the argument first, so a null id throws. An id with a sign, such as "-3",
        // fails isDigitsOnly and returns null, so negative ids are not found through this method.
        // Example: " 123 " becomes 123.
        if (!TextUtils.isEmpty(bookid.trim()) && TextUtils.isDigitsOnly(bookid.trim())) {
            return findBook(Long.parseLong(bookid.trim()));
        } else {
            return null;
        }
    }

    /**
     * 默认数据库中的书，按阅读时间排序
     */
    public static List<Nomal_Book> listBooksByReadTime() {

        try {
            a_2 db = openDefaultDatabase();
            e_2 query = e_2.a(Nomal_Book.class);
            query.d("read_time", true);
            return db.k(query);
        } catch (b_2 e) {
            e.printStackTrace();
            return new ArrayList<Nomal_Book>();
        }
    }

    /**
     * 获取默认阅读数据库
     */
    public static a_2 openDefaultDatabase() {
        if (database == null) {
            database = a_2.b(AppContext.getContext(), "tr_mybook1.db",
                    1, new UpgradeListener());
        }

        return database;
    }

    public static boolean saveBook(Nomal_Book book) {

        // read_time is stamped on every save, so the record saved last carries the largest value.
        book.setRead_time(System.currentTimeMillis()); // 更新阅读时间
        Nomal_Book book1 = findBook(book.getBookid());
        try {
            // An existing row is updated and keeps its favtetime; only a first insert through q
            // stamps favtetime.
            if (book1 != null) {
                openUserDatabase().update(book);
                return true;
            } else {
                book.setFavtetime(System.currentTimeMillis()); // 更新收藏时间
                openUserDatabase().q(book);
                return true;
            }

        } catch (b_2 e) {
            e.printStackTrace();
            return false;
        }
    }


    public static boolean hasBook(String bookid) {
        return findBookById(bookid)!= null;
    }
    
    public static boolean isMyBook(String bookid) {
    	// True only when the row exists and its book_self is 1.
    	return findBookById(bookid) !=null && findBookById(bookid).getBook_self()==1;
	}

    public static class UpgradeListener implements a_2.c_2 {
        /**
         * Empty body, so nothing is done when this callback runs.
         */
        @Override
        public void a(a_2 db, int newVersion, int oldVersion) {
        }
    }

    public static void migrateBooks() {

        // Read while the previously cached instance is still in place (the default file if none
        // was open). The cache is then cleared, so listRecentBooks and saveBook below open the
        // user's file.
        List<Nomal_Book> books = BookDao.listBooksByReadTime();
        BookDao.closeDatabase();
        if (UserPrefs.getInstance().isLoggedIn() && listRecentBooks() == null) {

            if (books!=null && books.size() != 0) {

                // Each saveBook stamps read_time with the current time, so the order of the saves
                // sets the new order. Reversing makes the first book of the list the last one
                // saved, and so the newest.
                Collections.reverse(books);

                for (int i = 0; i < books.size(); i++) {
                    BookDao.saveBook(books.get(i));
                }

            }

        }
    }

}

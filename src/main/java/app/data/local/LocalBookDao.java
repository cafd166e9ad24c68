/*
 * Keeps Local_Book records in its own cached a_2 instance for "local_mybook.db", keyed by the
 * string that BookDao passes from Nomal_Book's bookimage. BookDao calls deleteLocalBook while it
 * deletes a book with a negative id.
 */
package app.data.local;

import com.prinetra.commont.dbbean.Local_Book;
import com.prinetra.commont.dbbean.Nomal_Book;

import d.i.a.a_2;
import d.i.a.c.b_2;

import app.util.AppContext;

public class LocalBookDao {

	public static a_2 database;

	public static void deleteLocalBook(Nomal_Book book) {
		try {
			// The bookimage value serves as the Local_Book key. When no record exists, nothing is
			// deleted and no error is raised.
			if(hasLocalBook(book.getBookimage())){
				getDatabase().delete(findLocalBook(book.getBookimage()));
			}

		} catch (b_2 e) {
			e.printStackTrace();
		}

	}

	/**
	 * 获取本地书数据库
	 */
	public static a_2 getDatabase() {
		if (database == null) {
			database = a_2.b(AppContext.getContext(), "local_mybook.db", 1, new LocalUpgradeListener());
		}

		return database;
	}

	public static Local_Book findLocalBook(String path) {
		try {
			// Looks up by the path key. On b_2 it returns null, which hasLocalBook treats as
			// absent.
			return getDatabase().l(Local_Book.class, path);
		} catch (b_2 e) {
			e.printStackTrace();
			return null;
		}
	}

	public static boolean hasLocalBook(String bookimage) {
		return findLocalBook(bookimage) != null ;
	}

	
    public static class LocalUpgradeListener implements a_2.c_2 {
        @Override
        public void a(a_2 db, int newVersion, int oldVersion) {
        }
    }

}

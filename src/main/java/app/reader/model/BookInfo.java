/*
 * Plain holder that bundles a book record with its chapter list, id, name and finished flag; the
 * constructor stores the references as given and does not copy the list.
 */
package app.reader.model;

import com.prinetra.commont.dbbean.Nomal_Book;
import com.prinetra.commont.dbbean.Nomal_Chapter;

import java.util.List;

public class BookInfo {

    public Nomal_Book book;
    public List<Nomal_Chapter> chapters;
    public String bookId;
    public String name;
    public boolean finished;

    public BookInfo(Nomal_Book book, List<Nomal_Chapter> chapters,String bookId,String name,boolean finished) {
        this.book = book;
        this.chapters = chapters;
        this.bookId = bookId;
        this.name = name;
        this.finished = finished;
    }
}

/*
 * Adds nothing to the parent adapter's cells or binding; it only gives this grid its own listener
 * type.
 */
package app.adapter;

import android.content.Context;

import com.prinetra.commont.bean.Bean_Book;

import java.util.List;

/**
 * Grid of books (cover, name, status, class) in a home module; the same cells as
 * {@link BookListAdapter2}. Clicks go to the listener given to setListener.
 */
public class BookFlowAdapter extends BookListAdapter2 {

    public interface BookFlowItemClickListener extends BookClickListener {
    }

    public BookFlowAdapter(Context context, List<Bean_Book> books) {
        super(context, books);
    }
}

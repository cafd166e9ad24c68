/*
 * Uses the parent's book cells and binding unchanged; setItemClickListener only passes this grid's
 * listener type on to the parent's setListener.
 */
package app.adapter;

import android.content.Context;

import com.prinetra.commont.bean.Bean_Book;

import java.util.List;

/**
 * Three-column grid of books under a module's first book; the same cells as
 * {@link BookListAdapter2}.
 */
public class ThreeColumnBookAdapter extends BookListAdapter2 {

    public interface ThreeColumnItemClickListener extends BookClickListener {
    }

    public ThreeColumnBookAdapter(Context context, List<Bean_Book> books) {
        super(context, books);
    }

    public void setItemClickListener(ThreeColumnItemClickListener listener) {
        setListener(listener);
    }
}

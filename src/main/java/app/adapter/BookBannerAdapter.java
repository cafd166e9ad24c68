/*
 * Reuses the parent's two-column book cells for a banner's books and tags each bound cell with its
 * book, so a click handler can read the book back from the view's tag.
 */
package app.adapter;

import android.content.Context;

import com.prinetra.commont.bean.Bean_Book;

import java.util.List;

/**
 * Two-column grid of a category banner's books; the same cells as {@link BookListAdapter2}, each
 * tagged with its book for the click listener.
 */
public class BookBannerAdapter extends BookListAdapter2 {

    public interface BookBannerItemClickListener extends BookClickListener {
    }

    public BookBannerAdapter(Context context, List<Bean_Book> books) {
        super(context, books);
    }

    public void setOnItemClickListener(BookBannerItemClickListener listener) {
        setListener(listener);
    }

    @Override
    public void onBindViewHolder(BookViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The tag is set after the parent's binding, so a recycled cell carries the book at its
        // new position.
        holder.itemView.setTag(books.get(position));
    }
}

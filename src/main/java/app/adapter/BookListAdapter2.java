/*
 * Binds book records to RecyclerView rows. onCreateViewHolder inflates the book item layout, and
 * the holder looks up its cover, name, status and category views once. onBindViewHolder then fills
 * those views for each position. Covers load through the image loader singleton. Row taps go to
 * the listener given to setListener, together with the bound position.
 */
package app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.ImageLoader;
import app.reader.model.ImageOptions;
import app.resource.LayoutIds;
import app.resource.ViewIds;

import com.prinetra.commont.bean.Bean_Book;

import java.util.List;

/**
 * 书籍列表
 */
public class BookListAdapter2 extends RecyclerView.Adapter<BookListAdapter2.BookViewHolder> {

    /**
     * Kept by reference. The count and every bind read it directly, so changes to it appear only
     * after the adapter is notified.
     */
    public List<Bean_Book> books;
    public BookClickListener listener = null;
    public Context context;
    public ImageLoader imageLoader;

    public BookListAdapter2(Context context, List<Bean_Book> books) {
        this.context = context;
        this.books = books;
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getItemCount() {
        return books.size();
    }

    @Override
    public void onBindViewHolder(BookViewHolder holder, final int position) {
        // Uses the book image field first and falls back to the plain image field when that is
        // null or empty. Whatever the result, even an empty value, goes to the loader.
        String url = books.get(position).getBookimage();
        if (TextUtils.isEmpty(url)) {
            url = books.get(position).getImage();
        }
        imageLoader.displayImage(url, holder.coverView, ImageOptions.coverOptions);

        holder.nameView.setText(books.get(position).getBookname());
        // Status and category views are hidden when their text is empty and shown otherwise. A
        // recycled holder would otherwise keep the visibility set by an earlier row.
        if (TextUtils.isEmpty(books.get(position).getIsserial())) {
            holder.statusView.setVisibility(View.GONE);
        } else {
            holder.statusView.setVisibility(View.VISIBLE);
            holder.statusView.setText(books.get(position).getIsserial());
        }

        if(TextUtils.isEmpty(books.get(position).getClassname())){
            holder.classView.setVisibility(View.GONE);
        }else{
            holder.classView.setVisibility(View.VISIBLE);
            // The category gets a middle-dot prefix, so "Fantasy" displays as " · Fantasy".
            holder.classView.setText(" · "+books.get(position).getClassname());
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured when the row was bound.
                listener.onItemClick(v, position);
            }
        });
    }

    @Override
    public BookViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(context).inflate(LayoutIds.book_item, viewGroup, false);
        return new BookViewHolder(v);
    }

    public interface BookClickListener {
        void onItemClick(View view, int position);
    }

    public void setListener(BookClickListener listener) {
        this.listener = listener;
    }

    public class BookViewHolder extends RecyclerView.ViewHolder {

        public ImageView coverView;
        public TextView nameView,classView,statusView;
        public BookViewHolder(View view) {
            super(view);
            d.v.a.f.b_2.b(view);
            coverView = (ImageView) view.findViewById(ViewIds.mod1_bookcover2);
            nameView = (TextView) view.findViewById(ViewIds.mod1_bookname2);
            statusView = (TextView) view.findViewById(ViewIds.book_status);
            classView = (TextView) view.findViewById(ViewIds.book_classfy);
        }
    }
}

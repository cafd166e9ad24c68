/*
 * Feeds a RecyclerView grid of books with at most one header in front. Adapter positions include
 * the header, so each book lookup and every click or long-click callback first subtracts
 * getHeaderCount(): with a header, adapter position 3 is books index 2. View type 1 marks the
 * header and 0 a book, and under a GridLayoutManager the header spans the whole row. The edit mode
 * and label flags are read only at bind time, so a setEditMode call shows only after the caller
 * notifies the adapter.
 */
package app.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinetra.commont.bean.Bean_Book;

import java.util.List;

import app.image.ImageLoader;
import app.reader.model.ImageOptions;
import app.resource.DrawableIds;
import app.resource.ViewIds;

/**
 * The bookshelf grid: a cell per book (cover, name, and a label for an updated or recommended
 * book) below an optional full-width header. In edit mode each cell shows whether its book is
 * checked. Click positions count books only, not the header.
 */
public class BookAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface BookCheckListener {
        void onBookChecked(Bean_Book book);
    }

    public interface OnItemClickListener {
        void onItemClick(BookAdapter adapter, View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(BookAdapter adapter, View view, int position);
    }

    public int layoutId;
    /**
     * Read directly through size() and get(), so it must not be null; this is the caller's list,
     * and changes to it appear only after a notify call.
     */
    public List<Bean_Book> books;
    /** Cells of recommended books carry the "推荐" label. */
    public boolean recommend;
    public boolean editMode;
    public View headerView;
    public BookCheckListener checkListener;
    public OnItemClickListener clickListener;
    public OnItemLongClickListener longClickListener;

    public BookAdapter(int layoutId, List<Bean_Book> books, boolean recommend) {
        this.layoutId = layoutId;
        this.books = books;
        this.recommend = recommend;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public void setBookCheckListener(BookCheckListener listener) {
        this.checkListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.clickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.longClickListener = listener;
    }

    /**
     * Only one header is kept, so a second call replaces the first; notifyDataSetChanged redraws
     * everything because every book position shifts by one.
     */
    public void addHeaderView(View view) {
        this.headerView = view;
        notifyDataSetChanged();
    }

    public int getHeaderCount() {
        return headerView == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return books.size() + getHeaderCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Only adapter position 0 can be the header, and only when one is set.
        return position < getHeaderCount() ? 1 : 0;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The span rule is installed only if the grid layout manager is already set when the
        // adapter is attached; under any other layout manager the header gets no special width.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) recyclerView.getLayoutManager();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // With a span count of 3 the header takes all 3 columns and each book takes 1,
                    // so the books start on a fresh row below the header.
                    return getItemViewType(position) == 1 ? grid.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new RecyclerView.ViewHolder(headerView) {
            };
        }
        return new BookHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int adapterPosition) {
        if (!(viewHolder instanceof BookHolder)) {
            return;
        }
        // Converts the adapter position to a books index; this captured index is what the click
        // listeners receive.
        final int position = adapterPosition - getHeaderCount();
        final Bean_Book book = books.get(position);
        BookHolder holder = (BookHolder) viewHolder;
        ImageLoader.displayImage(book.getBookimage(), holder.cover, ImageOptions.coverOptions);
        holder.name.setText(book.getBookname());
        // The recommend flag wins over the update flag: in a recommend adapter every cell shows
        // "推荐", and otherwise only books with an update show "更新".
        if (recommend || book.isHasUpdate()) {
            holder.label.setVisibility(View.VISIBLE);
            holder.label.setText(recommend ? "推荐" : "更新");
        } else {
            holder.label.setVisibility(View.GONE);
        }
        if (editMode) {
            holder.check.setVisibility(View.VISIBLE);
            holder.check.setImageResource(book.isChecked() ? DrawableIds.self_edit_all_selected
                    : DrawableIds.self_edit_all_unselected);
            // Called for every book bound while edit mode is on, whatever its checked state, so it
            // runs again each time a cell scrolls back into view.
            if (checkListener != null) {
                checkListener.onBookChecked(book);
            }
        } else {
            holder.check.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemClick(BookAdapter.this, v, position);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // With no long-click listener set, the long click is reported as not handled.
                return longClickListener != null && longClickListener.onItemLongClick(BookAdapter.this, v, position);
            }
        });
    }

    /**
     * Looks up its four views once in the layout given by layoutId, so that layout must contain
     * all four ids.
     */
    public class BookHolder extends RecyclerView.ViewHolder {
        public ImageView cover, check;
        public TextView name, label;

        public BookHolder(View view) {
            super(view);
            cover = (ImageView) view.findViewById(ViewIds.aa_self_tiled_pic);
            name = (TextView) view.findViewById(ViewIds.aa_self_tiled_name);
            label = (TextView) view.findViewById(ViewIds.book_status);
            check = (ImageView) view.findViewById(ViewIds.aa_self_tiled_checkBoxs);
        }
    }
}

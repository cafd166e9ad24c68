/*
 * Lays out a list of books as a grid of cover cells, with one of three cell layouts chosen by
 * column: the first column, the last column, or any column in between. getItemViewType maps a
 * position to a column type using spanCount. onCreateViewHolder inflates the matching layout and
 * holder. onBindViewHolder fills in the name, author and cover, and forwards cover taps to the
 * registered listener. The books list is read on every bind, so it must still hold every position
 * the RecyclerView was told about.
 */
package app.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.utils.FilletImageView;

import java.util.List;

import app.reader.model.ImageOptions;
import app.resource.LayoutIds;
import app.resource.ViewIds;
import com.nostra13.universalimageloader.core.ImageLoader;
import d.v.a.f.b_2;

public class FindAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Source list. getItemCount treats null as empty, so no bind runs while it is null.
     */
    public List<Bean_Book> books = null;
    /**
     * Shared ImageLoader instance. It loads every cover with the same display options.
     */
    public ImageLoader bookManager;
    /**
     * Columns per row, used only by getItemViewType. The left and right layouts land in the right
     * places only when the grid showing these cells has this same column count.
     */
    public int spanCount = 3;
    /**
     * Receives cover taps. It has to be set through setOnItemClickListener before any cover is
     * tapped, because the click handlers call it without a check.
     */
    public OnItemClickListener listener = null;

    public FindAdapter(List<Bean_Book> books) {
        this.books = books;
        bookManager = ImageLoader.getInstance();
    }

    public static interface OnItemClickListener {
        public void onItemClick(View view, int postion);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        if (books != null) {
            return books.size();
        }
        return 0;
    }

    /**
     * Picks a layout by column: position modulo spanCount equal to 0 is the left column, and equal
     * to spanCount - 1 is the right column. With spanCount 3, positions 0, 3 and 6 are left, 1, 4
     * and 7 are center, and 2, 5 and 8 are right. With spanCount 2 no position is center, and with
     * 1 every position is left.
     */
    @Override
    public int getItemViewType(int position) {
        if (position % spanCount == 0) {
            return TYPE_LEFT;
        } else if (position % spanCount == spanCount - 1) {
            return TYPE_RIGHT;
        } else {
            return TYPE_CENTER;
        }
    }

    /**
     * View type codes returned by getItemViewType and switched on in both onCreateViewHolder and
     * onBindViewHolder.
     */
    public static final int TYPE_LEFT = 0;
    public static final int TYPE_CENTER = 1;
    public static final int TYPE_RIGHT = 2;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder holder = null;
        // Only the three codes from getItemViewType reach this switch. Each case inflates its own
        // layout unattached, since RecyclerView attaches the item view itself.
        switch (viewType) {
            case TYPE_LEFT:
                View view = inflater.inflate(LayoutIds.find_template_up_left_item, parent, false);
                holder = new FindUpLeftHolder(view);
                break;
            case TYPE_CENTER:
                view = inflater.inflate(LayoutIds.find_template_up_item, parent, false);
                holder = new FindUpHolder(view);
                break;
            case TYPE_RIGHT:
                view = inflater.inflate(LayoutIds.find_template_up_right_item, parent, false);
                holder = new FindUpRightHolder(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The holder's view type decides the cast, so each case casts to the holder class that
        // onCreateViewHolder created for that type.
        int viewType = holder.getItemViewType();
        switch (viewType) {
            case TYPE_LEFT: {
                FindUpLeftHolder viewHolder = (FindUpLeftHolder) holder;
                viewHolder.name.setText(books.get(position).getBookname());
                // The author row is hidden when empty and made visible otherwise. Both branches
                // are needed because a recycled holder may arrive with the row hidden by an
                // earlier book. A non-empty name gets /著 appended.
                if (TextUtils.isEmpty(books.get(position).getAuthorname())) {
                    viewHolder.author.setVisibility(View.GONE);
                } else {
                    viewHolder.author.setVisibility(View.VISIBLE);
                    viewHolder.author.setText(books.get(position).getAuthorname() + "/著");
                }
                // The cover URL prefers getBookimage and falls back to getImage when that is null
                // or empty.
                String url = books.get(position).getBookimage();
                if (TextUtils.isEmpty(url)) {
                    url = books.get(position).getImage();
                }

                bookManager.displayImage(url, viewHolder.cover, ImageOptions.coverOptions);

                // Each bind installs a new handler over the cover's old one. It reports the
                // clicked view and the position captured at bind time.
                viewHolder.cover.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemClick(v, position);
                    }
                });
                break;
            }
            case TYPE_CENTER: {
                // Same binding as the left column; only the holder type differs.
                FindUpHolder viewHolder = (FindUpHolder) holder;
                viewHolder.name.setText(books.get(position).getBookname());
                if (TextUtils.isEmpty(books.get(position).getAuthorname())) {
                    viewHolder.author.setVisibility(View.GONE);
                } else {
                    viewHolder.author.setVisibility(View.VISIBLE);
                    viewHolder.author.setText(books.get(position).getAuthorname() + "/著");
                }
                String url = books.get(position).getBookimage();
                if (TextUtils.isEmpty(url)) {
                    url = books.get(position).getImage();
                }

                bookManager.displayImage(url, viewHolder.cover, ImageOptions.coverOptions);
                viewHolder.cover.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemClick(v, position);
                    }
                });
                break;
            }
            case TYPE_RIGHT: {
                // Same binding again, for the right column's holder.
                FindUpRightHolder viewHolder = (FindUpRightHolder) holder;
                viewHolder.name.setText(books.get(position).getBookname());
                if (TextUtils.isEmpty(books.get(position).getAuthorname())) {
                    viewHolder.author.setVisibility(View.GONE);
                } else {
                    viewHolder.author.setVisibility(View.VISIBLE);
                    viewHolder.author.setText(books.get(position).getAuthorname() + "/著");
                }
                String url = books.get(position).getBookimage();
                if (TextUtils.isEmpty(url)) {
                    url = books.get(position).getImage();
                }

                bookManager.displayImage(url, viewHolder.cover, ImageOptions.coverOptions);
                viewHolder.cover.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemClick(v, position);
                    }
                });
                break;
            }
        }
    }

    /**
     * All three holders look up the same three view ids in their own layouts. The left one types
     * its cover as FilletImageView, the other two as plain ImageView.
     */
    public class FindUpLeftHolder extends RecyclerView.ViewHolder {
        public FilletImageView cover;
        public TextView author;
        public TextView name;

        public FindUpLeftHolder(View itemView) {
            super(itemView);
            b_2.b(itemView);
            name = (TextView) itemView.findViewById(ViewIds.find_up_bookname);
            cover = (FilletImageView) itemView.findViewById(ViewIds.find_up_pic);
            author = (TextView) itemView.findViewById(ViewIds.find_up_authorname);
        }
    }

    public class FindUpHolder extends RecyclerView.ViewHolder {
        public ImageView cover;
        public TextView author;
        public TextView name;

        public FindUpHolder(View itemView) {
            super(itemView);
            b_2.b(itemView);
            name = (TextView) itemView.findViewById(ViewIds.find_up_bookname);
            cover = (ImageView) itemView.findViewById(ViewIds.find_up_pic);
            author = (TextView) itemView.findViewById(ViewIds.find_up_authorname);
        }
    }

    public class FindUpRightHolder extends RecyclerView.ViewHolder {
        public ImageView cover;
        public TextView author;
        public TextView name;

        public FindUpRightHolder(View itemView) {
            super(itemView);
            b_2.b(itemView);
            name = (TextView) itemView.findViewById(ViewIds.find_up_bookname);
            cover = (ImageView) itemView.findViewById(ViewIds.find_up_pic);
            author = (TextView) itemView.findViewById(ViewIds.find_up_authorname);
        }
    }
}

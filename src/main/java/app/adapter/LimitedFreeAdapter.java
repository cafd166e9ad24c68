/*
 * Shows at most three books as limited-time-free rows, each with a cover, a title, a fixed "免费"
 * label and the book's price drawn struck through. getItemCount caps the row count, so only the
 * first three entries of books are ever bound, however long the list is. Each tap calls the
 * listener from setItemClickListener with the tapped row's position.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinetra.commont.bean.Bean_Book;

import app.reader.model.ImageOptions;
import app.resource.LayoutIds;
import app.resource.ResourceIds2;
import app.resource.ViewIds;
import com.nostra13.universalimageloader.core.ImageLoader;
import d.v.a.f.b_2;

import java.util.List;

public class LimitedFreeAdapter extends RecyclerView.Adapter<LimitedFreeAdapter.LimitedFreeViewHolder> {

    private Context context;
    private List<Bean_Book> books;
    private ImageLoader imageLoader;

    private OnItemClickListener itemClickListener = null;

    public LimitedFreeAdapter(Context context, List<Bean_Book> books) {
        this.context = context;
        this.books = books;
        imageLoader = ImageLoader.getInstance();
    }

    /**
     * Holds the four child views of one limited_exemption_item row, looked up once when the row is
     * created.
     */
    public class LimitedFreeViewHolder extends RecyclerView.ViewHolder {
        public ImageView cover;
        public TextView bookName;
        public TextView coin;
        public TextView type;

        public LimitedFreeViewHolder(View itemView) {
            super(itemView);
            b_2.b(itemView);
            cover = (ImageView) itemView.findViewById(ViewIds.limit_book_icon);
            bookName = (TextView) itemView.findViewById(ViewIds.limit_book_name);
            coin = (TextView) itemView.findViewById(ViewIds.limit_book_coin);
            type = (TextView) itemView.findViewById(ViewIds.limit_book_type);
        }
    }


    @Override
    public LimitedFreeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.limited_exemption_item, parent, false);
        LimitedFreeViewHolder viewHolder = new LimitedFreeViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(LimitedFreeViewHolder holder, final int position) {
        // The label is the same literal on every row, whatever the book.
        holder.type.setText("免费");
        holder.bookName.setText(books.get(position).getBookname());
        // The price is followed by the coin-name string resource, so a price of 50 shows as 50
        // followed by that name, and the text paint is then set to draw it struck through.
        holder.coin.setText(books.get(position).getPrice() + context.getString(ResourceIds2.tr_cobin_name));
        holder.coin.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        imageLoader.displayImage(books.get(position).getBookimage(), holder.cover, ImageOptions.coverOptions);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LimitedFreeAdapter.this.itemClickListener.onItemClick(view, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Caps rows at three: with 5 books only positions 0 to 2 are shown, and with 2 books both
        // are shown.
        if (books.size() > 3) {
            return 3;
        }
        return books.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }
}

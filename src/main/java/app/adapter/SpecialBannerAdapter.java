/*
 * Shows topic banner cards. Each item inflates the banner layout, shows the book name and loads
 * the book image through the image loader singleton with banner options. Taps go to the listener
 * given to setListener, together with the bound position.
 */
package app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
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
 * 专题封面
 */
public class SpecialBannerAdapter extends RecyclerView.Adapter<SpecialBannerAdapter.BannerViewHolder> {

    /**
     * Kept by reference. getItemCount reads its size directly, so it must be set before the list
     * is shown.
     */
    public List<Bean_Book> books;
    public BannerClickListener listener = null;
    public Context context;
    public ImageLoader imageLoader;

    public SpecialBannerAdapter(Context context, List<Bean_Book> books) {
        this.context = context;
        this.books = books;
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getItemCount() {
        return books.size();
    }

    @Override
    public void onBindViewHolder(BannerViewHolder holder, final int position) {
        holder.nameView.setText(books.get(position).getBookname());
        // There is no fallback image field here. An empty book image goes straight to the loader.
        imageLoader.displayImage(books.get(position).getBookimage(), holder.coverView, ImageOptions.bannerOptions);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured when the card was bound.
                listener.onItemClick(v, position);
            }
        });
    }

    @Override
    public BannerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false, so the card takes the parent's layout params while the
        // RecyclerView attaches it.
        View v = LayoutInflater.from(context).inflate(LayoutIds.special_banner_item, viewGroup, false);
        return new BannerViewHolder(v);
    }

    public interface BannerClickListener {
        void onItemClick(View view, int position);
    }

    public void setListener(BannerClickListener listener) {
        this.listener = listener;
    }

    public class BannerViewHolder extends RecyclerView.ViewHolder {

        public final ImageView coverView;
        public final TextView nameView;
        public BannerViewHolder(View view) {
            super(view);
            d.v.a.f.b_2.b(view);
            // Both views are looked up once and kept final for every later bind.
            coverView = (ImageView) view.findViewById(ViewIds.mod9_bookcover1);
            nameView = (TextView)view.findViewById(ViewIds.mod9_bookname1);
        }
    }
}

/*
 * Shows a ranked book list. Each row gets the book name, its one-line intro and a 1-based rank
 * number. The first three ranks get their own badge backgrounds with white text, and every later
 * rank gets a plain badge with grey text. Only the first row shows the extra icon. Rows are
 * inflated from the hot-search layout, and taps go to the listener given to setListener.
 */
package app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.resource.DrawableIds;
import app.resource.LayoutIds;
import app.resource.ViewIds;

import com.prinetra.commont.bean.Bean_Book;

import java.util.List;

/**
 * 排行榜
 */
public class RankListAdapter2 extends RecyclerView.Adapter<RankListAdapter2.RankViewHolder> {

    public List<Bean_Book> books;
    public RankClickListener listener = null;
    public Context context;

    public RankListAdapter2(Context context, List<Bean_Book> books) {
        this.context = context;
        this.books = books;
    }

    @Override
    public int getItemCount() {
        return books.size();
    }

    @Override
    public void onBindViewHolder(RankViewHolder holder, final int position) {
        holder.nameView.setText(books.get(position).getBookname());
        holder.introView.setText(books.get(position).getOnewordintro());
        // Position is zero-based, so position 0 shows "1". Appending "" makes the int a string, so
        // setText treats it as text rather than a resource id.
        holder.rankView.setText((position + 1) + "");

        // Every branch sets icon visibility, badge background and text colour. A recycled holder
        // therefore never keeps the styling of another rank.
        if(position==0){
            holder.iconView.setVisibility(View.VISIBLE);
            holder.rankView.setBackgroundResource(DrawableIds.rankone_bg);
            holder.rankView.setTextColor(0xffffffff);
        }else{
            holder.iconView.setVisibility(View.GONE);
            if(position==1){
                holder.rankView.setBackgroundResource(DrawableIds.ranktwo_bg);
                holder.rankView.setTextColor(0xffffffff);
            }else{
                if(position==2){
                    holder.rankView.setBackgroundResource(DrawableIds.rankthree_bg);
                    holder.rankView.setTextColor(0xffffffff);
                }else{
                    // Ranks from 4 onward, that is position 3 and up, share the plain badge and
                    // grey text.
                    holder.rankView.setBackgroundResource(DrawableIds.ranknomal_bg);
                    holder.rankView.setTextColor(0xffcecece);
                }
            }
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
    public RankViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false, so the row takes its layout params from the parent but is
        // attached by the RecyclerView itself.
        View v = LayoutInflater.from(context).inflate(LayoutIds.search_hot_layout, viewGroup, false);
        return new RankViewHolder(v);
    }

    public interface RankClickListener {
        void onItemClick(View view, int position);
    }

    public void setListener(RankClickListener listener) {
        this.listener = listener;
    }

    public class RankViewHolder extends RecyclerView.ViewHolder {

        public final TextView nameView,introView,rankView;
        public final ImageView iconView;
        public RankViewHolder(View view) {
            super(view);
            d.v.a.f.b_2.b(view);
            nameView = (TextView) view.findViewById(ViewIds.book_name);
            introView = (TextView) view.findViewById(ViewIds.book_desc);
            rankView = (TextView) view.findViewById(ViewIds.hot_num);
            iconView = (ImageView) view.findViewById(ViewIds.hot_iv);
        }
    }
}

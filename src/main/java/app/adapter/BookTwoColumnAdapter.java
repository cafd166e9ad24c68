/*
 * Shows books in two-column rows and picks one of two row layouts for the whole list from the
 * first book's allhits value. When books.get(0).getAllhits() is -1, every row uses list_two_item
 * with an author-or-score line; otherwise every row uses list_two_item2 with an optional hit
 * count. The same test runs in onCreateViewHolder, in the holder constructor and in
 * onBindViewHolder, so each step looks up and fills only the views its layout has, and the three
 * checks must stay in agreement. Row taps go to the listener given to setItemClickListener.
 */
package app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.utils.FilletImageView;

import reader.display.theme.ReaderFormats;
import app.reader.model.ImageOptions;
import app.resource.LayoutIds;
import app.resource.ViewIds;
import com.nostra13.universalimageloader.core.ImageLoader;
import d.v.a.f.b_2;

import java.util.List;

public class BookTwoColumnAdapter extends RecyclerView.Adapter<BookTwoColumnAdapter.TwoColumnViewHolder> {

    private Context context;
    private List<Bean_Book> books;
    private ImageLoader imageLoader;

    private OnItemClickListener itemClickListener = null;

    public BookTwoColumnAdapter(Context context, List<Bean_Book> books) {
        this.context = context;
        this.books = books;
        imageLoader = ImageLoader.getInstance();
    }

    public class TwoColumnViewHolder extends RecyclerView.ViewHolder{
        public TextView bookName;
        public TextView author;
        public TextView allHits;
        public TextView className;
        public TextView status;
        public TextView wordCount;
        public FilletImageView cover;
        public View allHitsLayout;
        public TwoColumnViewHolder(View itemView) {
            super(itemView);
            b_2.b(itemView);
            cover = (FilletImageView) itemView.findViewById(ViewIds.mod5_bookcover1);
            bookName = (TextView) itemView.findViewById(ViewIds.mod5_bookname1);
            className = (TextView) itemView.findViewById(ViewIds.mod5_class1);
            status = (TextView) itemView.findViewById(ViewIds.book_status);
            wordCount = (TextView) itemView.findViewById(ViewIds.book_words);

            // Only the views of the chosen layout are looked up. In hit-count mode author stays
            // null, and in author mode allHits and allHitsLayout stay null, so binding must take
            // the same branch.
            if (books.get(0).getAllhits() == -1){
                author = (TextView) itemView.findViewById(ViewIds.mod5_author1);
            }else{
                allHits = (TextView) itemView.findViewById(ViewIds.book_allhits);
                allHitsLayout = itemView.findViewById(ViewIds.allhits_ll);
            }

        }
    }


    @Override
    public TwoColumnViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // An allhits of -1 on the first book selects the layout with author or score instead of hit count
        if (books.get(0).getAllhits() == -1){
            view = LayoutInflater.from(context).inflate(LayoutIds.list_two_item,parent,false);
        }else{
            view = LayoutInflater.from(context).inflate(LayoutIds.list_two_item2,parent,false);
        }
        TwoColumnViewHolder viewHolder = new TwoColumnViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(TwoColumnViewHolder holder, final int position) {

        if (books.get(0).getAllhits() == -1){

            holder.bookName.setText(books.get(position).getBookname());
            // Whether the line shows the author or the score is decided by the first book's score
            // alone, but the text comes from the book at position. With a non-empty first score,
            // every row shows its own score. The colour is set in both branches so that recycled
            // rows do not keep the other colour.
            if(TextUtils.isEmpty(books.get(0).getScore())){
                holder.author.setText(books.get(position).getAuthorname()+"/著");
                holder.author.setTextColor(0xff666666);
            }else{
                holder.author.setText(books.get(position).getScore());
                holder.author.setTextColor(0xFFFF4684);
            }
            // No fallback is applied here, so an empty classname shows only the " · " separator.
            holder.className.setText(" · "+books.get(position).getClassname());
            holder.status.setText(books.get(position).getIsserial());
            holder.wordCount.setText(ReaderFormats.formatWordCount(books.get(position).getContentbyte()));
            imageLoader.displayImage(books.get(position).getBookimage(),holder.cover,ImageOptions.coverOptions);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BookTwoColumnAdapter.this.itemClickListener.onItemClick(v,position);
                }
            });

        }else{
            // A positive first-book hit count shows the hit box on every row, each with its own
            // count rounded by formatCountRounded. Zero or any negative value other than -1 hides
            // it on all rows. Visibility is set in both branches because holders are recycled.
            if(books.get(0).getAllhits() >0){
                holder.allHitsLayout.setVisibility(View.VISIBLE);
                String readCount = ReaderFormats.formatCountRounded(books.get(position).getAllhits());
                holder.allHits.setText(readCount);
            }else {
                holder.allHitsLayout.setVisibility(View.GONE);
            }
            holder.bookName.setText(books.get(position).getBookname());
            holder.className.setText(" · "+books.get(position).getClassname());
            holder.status.setText(books.get(position).getIsserial());
            holder.wordCount.setText(ReaderFormats.formatWordCount(books.get(position).getContentbyte()));
            imageLoader.displayImage(books.get(position).getBookimage(),holder.cover,ImageOptions.coverOptions);
            // As in the author branch, the listener reports the position from bind time.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BookTwoColumnAdapter.this.itemClickListener.onItemClick(v,position);
                }
            });
        }


    }

    @Override
    public int getItemCount() {
        return books.size();
    }


    public interface OnItemClickListener{
        void onItemClick(View view,int position);
    }

    public void setItemClickListener(OnItemClickListener listener){
        this.itemClickListener = listener;
    }
}

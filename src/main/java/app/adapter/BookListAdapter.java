/*
 * Binds a list of Bean_Book records to RecyclerView rows, one inflated find_left_item row per book
 * showing cover, title, author, category, word count, one-line intro and serial status.
 * onCreateViewHolder inflates the row and BookViewHolder looks up its child views once, then
 * onBindViewHolder fills them from the book at the given position, filling empty fields from
 * fallback sources. Taps on a row are forwarded to the OnItemClickListener given to
 * setItemClickListener, which must be set before any row is tapped. The list is held by reference,
 * so the row count follows books.size() each time it is asked.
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

import com.prinetra.commont.bean.Bean_Book;

import reader.display.theme.ReaderFormats;
import app.reader.model.ImageOptions;
import app.resource.LayoutIds;
import app.resource.ViewIds;
import com.nostra13.universalimageloader.core.ImageLoader;
import d.v.a.f.b_2;

import java.util.List;

public class BookListAdapter extends RecyclerView.Adapter<BookListAdapter.BookViewHolder>{

    private OnItemClickListener itemClickListener = null;
    private Context context;
    private List<Bean_Book> books;
    private ImageLoader imageLoader;

    public BookListAdapter(Context context, List<Bean_Book> books) {
        this.context = context;
        this.books = books;
        imageLoader = ImageLoader.getInstance();
    }

    /**
     * Caches the row's child views so that binding does not repeat findViewById on every scroll.
     */
    public class BookViewHolder extends RecyclerView.ViewHolder{
        private final ImageView cover;
        private final TextView bookName;
        private final TextView author;
        private final TextView category;
        private final TextView wordCount;
        private final TextView desc;
        private final TextView status;

        public BookViewHolder(View itemView) {
            super(itemView);
            b_2.b(itemView);
            cover = (ImageView) itemView.findViewById(ViewIds.mod3_bookcover1);
            bookName = (TextView) itemView.findViewById(ViewIds.mod3_bookname1);
            author = (TextView) itemView.findViewById(ViewIds.mod3_author1);
            category = (TextView) itemView.findViewById(ViewIds.mod3_classfy1);
            wordCount = (TextView) itemView.findViewById(ViewIds.mod3_wordcounts1);
            desc = (TextView) itemView.findViewById(ViewIds.mod3_desc1);
            status = (TextView) itemView.findViewById(ViewIds.book_status);
        }
    }


    @Override
    public BookViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.find_left_item,parent,false);
        BookViewHolder viewHolder = new BookViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BookViewHolder holder, final int position) {


        // Both branches set visibility because a recycled holder may still be GONE from an earlier
        // book; a non-empty author name gets the "/著" suffix, so a name X shows as X/著.
        if(TextUtils.isEmpty(books.get(position).getAuthorname())){
            holder.author.setVisibility(View.GONE);
        }else{
            holder.author.setVisibility(View.VISIBLE);
            holder.author.setText(books.get(position).getAuthorname()+"/著");
        }

        holder.bookName.setText(books.get(position).getBookname());
        String checkClassname = books.get(position).getClassname();
        String checkIsserial = books.get(position).getIsserial();
        // An empty classname or isserial falls back to text that ReaderFormats derives from
        // novelclass and islianzai, so books that fill only those fields still show a category and
        // a status.
        if (TextUtils.isEmpty(checkClassname)){
            checkClassname = ReaderFormats.toCategoryName(books.get(position).getNovelclass());
        }
        if (TextUtils.isEmpty(checkIsserial)){
            checkIsserial = ReaderFormats.getSerialStatus(books.get(position).getIslianzai());
        }
        holder.category.setText(checkClassname);
        // Word count is formatted from getContentbyte.
        holder.wordCount.setText(ReaderFormats.formatWordCount(books.get(position).getContentbyte()));
        holder.desc.setText(books.get(position).getOnewordintro());
        holder.status.setText(checkIsserial);

        // The cover URL prefers bookimage and falls back to image when bookimage is empty.
        String coverUrl = books.get(position).getBookimage();
        if (TextUtils.isEmpty(coverUrl)){
            coverUrl = books.get(position).getImage();
        }
        imageLoader.displayImage(coverUrl,holder.cover,ImageOptions.coverOptions);

        // The listener captures the position passed to this bind call, so the reported index is
        // the one the row had when it was bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BookListAdapter.this.itemClickListener.onItemClick(v,position);
            }
        });
    }

    public interface OnItemClickListener{
        void onItemClick(View view,int position);
    }

    public void setItemClickListener(OnItemClickListener listener){
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return books.size();
    }
}

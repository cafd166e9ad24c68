/*
 * Shows the books of one ranking list as numbered rows, with medal images for the first three
 * places and a plain 1-based number after that. The constructor decides from the Bean_Rank's
 * ordertype whether the list is vote-ranked. In onBindViewHolder, that flag chooses whether the
 * author field holds the book's rankmemo or its author name, and how the top three author lines
 * are coloured. Text fields go through setTextIfChanged, which turns empty input into an empty
 * string and skips setting text that already matches. Taps go to the listener from
 * setItemClickListener.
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
import com.prinetra.commont.bean.Bean_Rank;

import reader.display.theme.ReaderFormats;
import app.reader.model.ImageOptions;
import app.resource.DrawableIds;
import app.resource.LayoutIds;
import app.resource.ViewIds;
import com.nostra13.universalimageloader.core.ImageLoader;
import d.v.a.f.b_2;

import java.util.List;

public class RankBookAdapter extends RecyclerView.Adapter<RankBookAdapter.RankBookViewHolder> {
    private List<Bean_Book> books = null;
    /**
     * Computed once in the constructor, so a list keeps its mode for the adapter's lifetime.
     */
    private boolean isRankByVote;
    private ImageLoader imageLoader;

    private OnItemClickListener itemClickListener = null;

    public RankBookAdapter(List<Bean_Book> books,Bean_Rank bean_rank) {
        this.books = books;
        imageLoader = ImageLoader.getInstance();
        // Vote mode holds only for the ordertype "点赞榜" or "守护榜". The ordertype must be non-null,
        // since equals is called on it.
        isRankByVote = bean_rank.getOrdertype().equals("点赞榜")||bean_rank.getOrdertype().equals("守护榜");
    }

    public class RankBookViewHolder extends RecyclerView.ViewHolder{
        public ImageView cover;//封面
        public TextView title;//书名
        public TextView intro; //简单介绍
        public TextView author;//作者
        public TextView category;//分类
        public TextView status;//状态
        public TextView wordCount;//字数
        public TextView rankNumber;//排名数字
        public TextView bottomDivider;//底部的分割线

        public RankBookViewHolder(View itemView) {
            super(itemView);
            b_2.b(itemView);
            cover = (ImageView) itemView.findViewById(ViewIds.tr_book_image);
            title = (TextView) itemView.findViewById(ViewIds.nomal_title);
            intro = (TextView) itemView.findViewById(ViewIds.nomal_dia);
            author = (TextView) itemView.findViewById(ViewIds.nomal_author);
            category = (TextView) itemView.findViewById(ViewIds.nomal_cate);
            status = (TextView) itemView.findViewById(ViewIds.nomal_status);
            wordCount = (TextView) itemView.findViewById(ViewIds.nomal_wordscount);
            rankNumber = (TextView) itemView.findViewById(ViewIds.wl_id_rank_num_tv);
            bottomDivider = (TextView) itemView.findViewById(ViewIds.wl_id_rank_temp);
            itemView.findViewById(ViewIds.nomal_contain_inner);
        }
    }

    /**
     * Null or empty text becomes "" and is always set, so a recycled row never keeps an older
     * book's value. A non-empty value equal to the current text returns without calling setText.
     */
    public void setTextIfChanged(TextView textView, String text) {
        if (TextUtils.isEmpty(text) == false) {
            if (text.equals(textView.getText())) {
                // unchanged text is not set again
                return;
            }
        } else {
            text = "";
        }
        textView.setText(text);
    }

    @Override
    public void onBindViewHolder(RankBookViewHolder holder, final int position) {

        Bean_Book book = books.get(position);

        // Unlike the text fields, the cover is loaded from getImage on every bind.
        imageLoader.displayImage(book.getImage(),holder.cover,ImageOptions.coverOptions);

        setTextIfChanged(holder.title,book.getBookname());
        // The intro comes from intro, then from bookintro, and if both are empty a fixed
        // placeholder literal is shown.
        if (!TextUtils.isEmpty(book.getIntro())){
            setTextIfChanged(holder.intro,book.getIntro());
        }else {
            if (!TextUtils.isEmpty(book.getBookintro())){
                setTextIfChanged(holder.intro,book.getBookintro());
            }else {
                setTextIfChanged(holder.intro,"点我点我，简介可以在书籍详情界面看哦～(￣▽￣～)~");
            }
        }

        // Places one to three show a medal background with the text cleared. The author colour on
        // these rows depends on vote mode, so that vote counts in the top three stand out.
        if (position == 0) {
            holder.rankNumber.setBackgroundResource(DrawableIds.rank_numberone);
            holder.rankNumber.setText("");
            if(!isRankByVote){
                holder.author.setTextColor(0xffaaaaaa);
            }else{
                holder.author.setTextColor(0xffE67835);
            }
        } else if (position ==1) {
            holder.rankNumber.setBackgroundResource(DrawableIds.rank_numbertwo);
            holder.rankNumber.setText("");

            if(!isRankByVote){
                holder.author.setTextColor(0xffaaaaaa);
            }else{
                holder.author.setTextColor(0xffE67835);
            }
        } else if (position ==2) {
            holder.rankNumber.setBackgroundResource(DrawableIds.rank_numberthree);
            holder.rankNumber.setText("");
            if(!isRankByVote){
                holder.author.setTextColor(0xffaaaaaa);
            }else{
                holder.author.setTextColor(0xffE67835);
            }
        } else {
            // From the fourth row on, the number is drawn as text, so position 4 shows 5, and the
            // author colour is always the plain one. Colour and size of the number are set only
            // here, which is harmless for the top three because their text is empty.
            holder.rankNumber.setBackgroundResource(DrawableIds.blank_bg);
            holder.rankNumber.setTextColor(0xff888E99);
            holder.rankNumber.setTextSize(16);
            holder.rankNumber.setText(""+(position+1));
            holder.author.setTextColor(0xffaaaaaa);


        }



        // Only the last row shows the bottom divider; both branches set visibility because holders
        // are recycled.
        if (position == (books.size() - 1)) {
            holder.bottomDivider.setVisibility(View.VISIBLE);
        } else {
            holder.bottomDivider.setVisibility(View.GONE);
        }

        // In vote mode the author field carries the book's rankmemo instead of its author name.
        if(isRankByVote){
           setTextIfChanged(holder.author,book.getRankmemo());
        }else{
           setTextIfChanged(holder.author,book.getAuthorname());
        }

        setTextIfChanged(holder.category,book.getClassname());
        setTextIfChanged(holder.status,book.getIsserial());
        // Word count is formatted from getWordcount.
        setTextIfChanged(holder.wordCount,ReaderFormats.formatWordCount(book.getWordcount()));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RankBookAdapter.this.itemClickListener.onItemClick(v,position);
            }
        });


    }

    @Override
    public RankBookViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.wl_rank_book_item,parent,false);
        RankBookViewHolder holder = new RankBookViewHolder(view);
        return holder;
    }

    @Override
    public int getItemCount() {
        if(books!=null){
            return books.size();
        }
        return 0;
    }

    public interface OnItemClickListener{
        void onItemClick(View view,int position);
    }

    public void setItemClickListener(OnItemClickListener listener){
        this.itemClickListener = listener;
    }
}

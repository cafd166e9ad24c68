/*
 * Renders one reading-history row for a Bean_Book: cover, title, author, reading progress and
 * last-read time. createView caches views in a HistoryReadHolder stored as the root's tag and
 * hooks the shared click listener to the row container and a more button. bindView tags both of
 * them with the book. Progress and time come from the local record found by BookDao.findBookById
 * with the book's novel id, not from the bean.
 */
package app.adapter2;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.dbbean.Nomal_Book;

import app.data.local.BookDao;
import app.data.sync.BookCache;
import app.reader.model.ImageOptions;
import app.resource.LayoutIds;
import app.resource.ViewIds;
import base.core.kit.adapter.ItemViewBinder;
import app.util.DateFormatter;

public class HistoryReadAdapter2 extends ItemViewBinder<Base_Bean> {

    public HistoryReadAdapter2(View.OnClickListener onClickListener) {

        super(onClickListener);
    }


    @Override
    public View createView(Base_Bean bean, int i, View view, ViewGroup viewGroup) {
        View root = inflate(LayoutIds.aa_historyread_bookitem);
        HistoryReadAdapter2.HistoryReadHolder holder = new HistoryReadAdapter2.HistoryReadHolder();

        holder.container = root.findViewById(ViewIds.nomal_contain_inner);
        holder.container.setOnClickListener(this.clickListener);

        holder.coverView = (ImageView) root.findViewById(ViewIds.tr_book_image);
        holder.titleView = (TextView) root.findViewById(ViewIds.nomal_title);
        holder.authorView = (TextView) root.findViewById(ViewIds.nomal_dia);
        holder.timeView = (TextView) root.findViewById(ViewIds.nomal_time);
        TextView newstatus = (TextView) root.findViewById(ViewIds.aa_main_hasupdate);
        holder.progressView = (TextView) root.findViewById(ViewIds.aa_main_chapternum);
        holder.moreView =  root.findViewById(ViewIds.aa_rh_more_id);
        holder.moreView.setOnClickListener(this.clickListener);
        ImageView moreAv = (ImageView) root.findViewById(ViewIds.aa_rh_more_av);

        root.setTag(holder);
        return root;
    }


    @Override
    public void bindView(Base_Bean bean, int i, View view) {

        Bean_Book book = (Bean_Book) bean;
        HistoryReadHolder h =(HistoryReadHolder)view.getTag();
        // Both clickable views are retagged on every bind, so a reused row hands the listener the
        // current book.
        h.container.setTag(book);
        h.moreView.setTag(book);
        imageLoader.displayImage(book.getBookimage(),h.coverView, ImageOptions.coverOptions);
        h.titleView.setText(book.getBookname());
        // The author name field is preferred; when it is empty the book author field is used, with
        // the same fixed suffix.
        if(!TextUtils.isEmpty(book.getAuthorname())){

            h.authorView.setText(book.getAuthorname()+"/著");
        }else {

            h.authorView.setText(book.getBookauthor()+"/著");
        }

        // The local record decides progress: it must exist and hold a non-empty last-read chapter
        // id. A BookCache built from it gives that chapter's position and the total chapter count,
        // e.g. position 12 of 340 chapters is shown as 12/340 between a fixed prefix and suffix;
        // otherwise a fixed unread label is shown.
        Nomal_Book dbBook = BookDao.findBookById(book.getNovelid());
        if(dbBook != null && !dbBook.getRead_tid().isEmpty()){
            BookCache cache = new BookCache(dbBook);
            h.progressView.setText("已读：" + cache.chapterPosition(dbBook.getRead_tid()) + "/" + cache.getChapters().size() + "章");
        }else{
            h.progressView.setText("未阅读");
        }
        // 本地没有记录时不显示阅读时间
        if (dbBook != null) {
            // The stored read time is divided by 1000 before formatting, so a stored 1500000000000
            // reaches formatTime as 1500000000. Without a local record the text is cleared, so a
            // reused row never shows another book's time.
            h.timeView.setText(DateFormatter.formatTime(dbBook.getRead_time()/1000L));
        } else {
            h.timeView.setText("");
        }

    }

    public class HistoryReadHolder {
        public View container;
        public ImageView coverView;
        public TextView titleView;
        public TextView authorView;

        public TextView progressView;
        public TextView timeView;
        public View moreView;

        public HistoryReadHolder() {
        }
    }

}

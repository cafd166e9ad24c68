/*
 * Renders one book row for a Bean_Book, with cover, title, intro, author, category, serial status
 * and word count. createView caches the child views in a NormalBookHolder stored as the root's tag
 * and hooks the shared listener to the inner container. bindView fills each field, falling back to
 * other bean fields whenever the preferred one is empty, and tags the container with the book for
 * the listener.
 */
package app.adapter2;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;

import reader.display.theme.ReaderFormats;
import app.reader.model.ImageOptions;
import app.resource.LayoutIds;
import app.resource.ViewIds;
import base.core.kit.adapter.ItemViewBinder;

public class NormalBookAdapter extends ItemViewBinder<Base_Bean> {

    public NormalBookAdapter(View.OnClickListener onClickListener) {

        super(onClickListener);
    }




    @Override
    public View createView(Base_Bean bean, int i, View view, ViewGroup viewGroup) {
        View root = inflate(LayoutIds.aa_nomal_onebook);
        NormalBookHolder holder = new NormalBookHolder();

        holder.cover = (ImageView) root.findViewById(ViewIds.tr_book_image);
        holder.titleView = (TextView) root.findViewById(ViewIds.nomal_title);
        holder.introView = (TextView) root.findViewById(ViewIds.nomal_dia);
        holder.authorView = (TextView) root.findViewById(ViewIds.nomal_author);
        holder.categoryView = (TextView) root.findViewById(ViewIds.nomal_cate);
        holder.statusView = (TextView) root.findViewById(ViewIds.nomal_status);
        holder.wordCountView = (TextView) root.findViewById(ViewIds.nomal_wordscount);
        holder.container = root.findViewById(ViewIds.nomal_contain_inner);
        holder.container.setOnClickListener(this.clickListener);
        root.setTag(holder);
        return root;
    }

    //item的实际数据展示
    @Override
    public void bindView(Base_Bean bean, int i, View view) {
        Bean_Book book = (Bean_Book) bean;
        NormalBookHolder h = (NormalBookHolder) view.getTag();
        /******************判断某些字段是否为空，显示相应的文字*/
        String cover = book.getImage();
        // The image field is preferred; the book image field is used when it is empty.
        if(TextUtils.isEmpty(cover)){

            cover = book.getBookimage();//备用
        }
        imageLoader.displayImage(cover,h.cover, ImageOptions.coverOptions);

        setText(h.titleView, book.getBookname());

        // Intro tries intro, then book intro, then one-line intro. With no constant placeholder,
        // the row shows whatever the last field holds when all three are empty.
        String intro = book.getIntro();
        if(TextUtils.isEmpty(intro)){
            intro = book.getBookintro();//备用位置1
        }
        if(TextUtils.isEmpty(intro)){
            intro = book.getOnewordintro();//备用位置2
        }

        setText(h.introView, intro);
        //作者名
        setText(h.authorView, book.getAuthorname() + "/著");
        // A non-empty class name is shown as is; otherwise the name is derived by ReaderFormats
        // from the numeric novel class.
        String category = book.getClassname();
        if(TextUtils.isEmpty(category)){
            category = ReaderFormats.toCategoryName(book.getNovelclass());
        }
        setText(h.categoryView, category);
        // Status text comes from the serial flag through ReaderFormats; if that yields an empty
        // string, the raw serial field of the bean is shown instead.
        String status = ReaderFormats.getSerialStatus(book.getIslianzai());
        if(TextUtils.isEmpty(status)) {
            status = book.getIsserial();
        }
        setText(h.statusView, status);
        // A non-zero word count wins over the content byte count, e.g. a word count of 0 with a
        // content byte count of 120000 formats 120000.
        String wordscount = ReaderFormats.formatWordCount(book.getWordcount()!=0?book.getWordcount()
                :book.getContentbyte());

        setText(h.wordCountView, wordscount);
        // Tagging the container last hands the current book to the shared click listener.
        h.container.setTag(book);
    }

    public class NormalBookHolder {
        public View container;
        public ImageView cover;
        public TextView titleView;
        public TextView introView;
        public TextView authorView;
        public TextView categoryView;
        public TextView statusView;
        public TextView wordCountView;

        public NormalBookHolder() {
        }
    }
}

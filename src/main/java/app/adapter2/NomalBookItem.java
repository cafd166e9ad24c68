/*
 * Standard book row with cover, title, intro, author, category, serial status and word count.
 * createView inflates the layout and routes container taps to the shared listener. bindView fills
 * each view from a Bean_Book and puts the bean in the container tag for that listener.
 */
package app.adapter2;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;

import app.novel.R;
import app.imaging.loader.core.ImageLoadHelper;
import app.reader.model.ImageOptions;
import reader.display.theme.ReaderFormats;
import lib.common.core.adapter.BaseListItem;

public class  NomalBookItem extends BaseListItem<Base_Bean> {
    public NomalBookItem(View.OnClickListener  listener) {
        super(listener);
    }
    /**
     * Behaves the same as the one-argument constructor; the type value is not stored.
     */
    public NomalBookItem(View.OnClickListener  listener,int type) {
        super(listener);
    }

    @Override
    public View createView(final Base_Bean enity, int position, View conView, ViewGroup parent) {
        View lay = inflate(R.layout.aa_nomal_onebook);
        NomalBookHolder holder = new NomalBookHolder();
        holder.cover = (ImageView) lay.findViewById(R.id.tr_book_image);
        holder.title = (TextView) lay.findViewById(R.id.nomal_title);
        holder.intro = (TextView) lay.findViewById(R.id.nomal_dia);
        holder.author = (TextView) lay.findViewById(R.id.nomal_author);
        holder.category = (TextView) lay.findViewById(R.id.nomal_cate);
        holder.status = (TextView) lay.findViewById(R.id.nomal_status);
        holder.wordCount = (TextView) lay.findViewById(R.id.nomal_wordscount);
        holder.container = lay.findViewById(R.id.nomal_contain_inner);
        holder.container.setOnClickListener(clickListener);
        lay.setTag(holder);
        return lay;
    }






    @Override
    public void bindView(final Base_Bean enity, int position, View conView) {
        Bean_Book b = (Bean_Book) enity;
        NomalBookHolder howmuch = (NomalBookHolder) conView.getTag();
        ImageLoadHelper.displayImage(b.getBookimage(), howmuch.cover, ImageOptions.coverOptions);
        setText(howmuch.title, b.getBookname());
        // Prefers the one-line intro, then bookintro, then a fixed prompt; the text is shown
        // without the whitespace cleanup HighmarkBookItem applies.
        setText(howmuch.intro, !TextUtils.isEmpty(b.getOnewordintro()) ? b.getOnewordintro() : !TextUtils.isEmpty(b.getBookintro()) ? b.getBookintro() : "点我点我，简介可以在书籍详情界面看哦～(￣▽￣～)~");
        setText(howmuch.author, b.getAuthorname() + "/著");
        // The category name is derived from the novelclass value.
        setText(howmuch.category, ReaderFormats.toCategoryName(b.getNovelclass()));
        // The helper writes the serial status straight into the view from the islianzai value.
        ReaderFormats.setSerialStatus(b.getIslianzai(),howmuch.status);
        setText(howmuch.wordCount, ReaderFormats.formatWordCount(b.getContentbyte()));
        // The tapped container carries the book for the click listener.
        howmuch.container.setTag(b);
    }

    public class NomalBookHolder {
        public View container;
        public ImageView cover;
        public TextView title;
        public TextView intro;
        public TextView author;
        public TextView category;
        public TextView status;
        public TextView wordCount;
    }


}

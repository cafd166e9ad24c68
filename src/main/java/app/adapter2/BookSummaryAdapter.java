/*
 * Renders one book summary row for a list of Base_Bean items. createView inflates the row layout,
 * looks up each child view once into a BookSummaryHolder and stores that holder as the root's tag,
 * and bindView later reads the tag back to fill the row from a Bean_Book. bindView therefore needs
 * a view made by this class's createView and a bean that is a Bean_Book, or its casts fail. The
 * shared click listener sits only on the inner container, which bindView tags with the bound book.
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

public class BookSummaryAdapter extends ItemViewBinder<Base_Bean> {

    public BookSummaryAdapter(View.OnClickListener onClickListener) {

        super(onClickListener);
    }

    @Override
    public View createView(Base_Bean bean, int i, View view, ViewGroup viewGroup) {
        View root = inflate(LayoutIds.aa_nomal_onebook);
        //holder <- tag
        BookSummaryHolder holder = new BookSummaryHolder();
        holder.cover = (ImageView) root.findViewById(ViewIds.tr_book_image);
        holder.titleView = (TextView) root.findViewById(ViewIds.nomal_title);
        holder.introView = (TextView) root.findViewById(ViewIds.nomal_dia);
        holder.authorView = (TextView) root.findViewById(ViewIds.nomal_author);
        holder.categoryView = (TextView) root.findViewById(ViewIds.nomal_cate);
        holder.statusView = (TextView) root.findViewById(ViewIds.nomal_status);
        holder.wordCountView = (TextView) root.findViewById(ViewIds.nomal_wordscount);
        holder.container = root.findViewById(ViewIds.nomal_contain_inner);
        // The listener is wired once per inflated row, not per bind; which book it acts on comes
        // from the container's tag, which is set anew in every bindView.
        holder.container.setOnClickListener(this.clickListener);
        root.setTag(holder);
        return root;
    }

    @Override
    public void bindView(Base_Bean bean, int i, View view) {

        Bean_Book book = (Bean_Book) bean;
        BookSummaryHolder h = (BookSummaryHolder) view.getTag();
        imageLoader.displayImage(book.getBookimage(),h.cover, ImageOptions.coverOptions);
        setText(h.titleView, book.getBookname());

        // Intro falls back in a fixed order: one-line intro, then book intro, then intro, then a
        // constant placeholder text. For example, an empty one-line intro with a non-empty book
        // intro shows the book intro. Every branch writes the view, so a reused row never keeps an
        // older book's intro.
        if(!TextUtils.isEmpty(book.getOnewordintro())){

            setText(h.introView, book.getOnewordintro());
        } else if(!TextUtils.isEmpty(book.getBookintro())){

            setText(h.introView, book.getBookintro());

        }else if(!TextUtils.isEmpty(book.getIntro())){

            setText(h.introView, book.getIntro());
        } else{

            setText(h.introView,"点我点我，简介可以在书籍详情界面看哦～(￣▽￣～)~");


        }

        setText(h.authorView, book.getAuthorname() + "/著");
       // Category name and serial status are derived by ReaderFormats from the book's class and
       // serial fields; the status helper writes into the view itself instead of returning text.
       setText(h.categoryView, ReaderFormats.toCategoryName(book.getNovelclass()));
        ReaderFormats.setSerialStatus(book.getIslianzai(),h.statusView);

        setText(h.wordCountView, ReaderFormats.formatWordCount(book.getContentbyte()));
        // Tagging the container last hands the current book to the click listener.
        h.container.setTag(book);
    }

    /**
     * Caches the row's child views so each bind skips repeated findViewById lookups.
     */
    public class BookSummaryHolder {
        public View container;
        public ImageView cover;
        public TextView titleView;
        public TextView introView;
        public TextView authorView;
        public TextView categoryView;
        public TextView statusView;
        public TextView wordCountView;

        public BookSummaryHolder() {
        }
    }

}

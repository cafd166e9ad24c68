/*
 * Renders one chapter row in a chapter list, marking VIP chapters and showing how each chapter
 * relates to the locally stored book. getView inflates the row, keeps its views in a holder set as
 * the tag and sends row clicks to the shared listener. bindView sets the title, puts the chapter
 * bean in the row's tag for that listener and chooses the title color and reading icon from the
 * stored book record and the chapter cache.
 */
package app.adapter2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.data.local.BookDao;
import app.data.sync.BookCache;
import app.resource.ColorIds;
import app.resource.LayoutIds;
import app.resource.ViewIds;
import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Chapter;
import lib.ui.adapter.delegate.BaseDelegate;

public class ChapterItemDelegate extends BaseDelegate<Base_Bean> {

    /**
     * The current-chapter argument is not kept; which chapter is being read comes from the stored
     * book record in bindView.
     */
    public ChapterItemDelegate(View.OnClickListener listener, String currentReadChapter) {
        super(listener);
    }

    @Override
    public View getView(Base_Bean item, int position, View view, ViewGroup parent) {
        ChapterHolder holder = new ChapterHolder();
        view = inflate(LayoutIds.tr_listitem_bookchapter);
        holder.title = (TextView) view.findViewById(ViewIds.nomal_title);
        holder.chapterRow = (LinearLayout) view.findViewById(ViewIds.chapter_ll);
        holder.chapterRow.setOnClickListener(listener);
        holder.readingIcon = (ImageView) view.findViewById(ViewIds.reading_iv);
        holder.vipIcon = (ImageView) view.findViewById(ViewIds.vip);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(Base_Bean item, int position, View view) {
        ChapterHolder cHolder = (ChapterHolder) view.getTag();
        Bean_Chapter chapter = (Bean_Chapter) item;
        cHolder.title.setText(chapter.getTitle());
        // The click listener reads the chapter from this tag.
        cHolder.chapterRow.setTag(item);
        if (chapter.isVip()) {
            cHolder.vipIcon.setVisibility(View.VISIBLE);
        } else {
            cHolder.vipIcon.setVisibility(View.GONE);
        }
        // The short-circuit makes sure findBookById runs only after hasBook is true. The stored
        // read chapter id is a string, so it is compared with the chapter id turned into text:
        // read id "12" matches chapter 12.
        if(BookDao.hasBook(chapter.getNovelid())&&BookDao.findBookById(chapter.getNovelid()).getRead_tid().equals(""+chapter.getChapterid())){
            cHolder.title.setTextColor(activity.getResources().getColor(ColorIds.main_bottom_tv_color));
            cHolder.readingIcon.setVisibility(View.VISIBLE);
        }else{
            // A chapter that is not being read gets 0xff222222 when the book is stored and this
            // chapter's content is cached, and 0xffaaaaaa otherwise, including when the book is
            // not stored.
            if(BookDao.hasBook(chapter.getNovelid())&& BookCache.hasChapterContent(BookDao.findBookById(chapter.getNovelid()),String.valueOf(chapter.getChapterid()))) cHolder.title.setTextColor(0xff222222);
            else cHolder.title.setTextColor(0xffaaaaaa);
            cHolder.readingIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Views looked up once in getView and reused through the view's tag.
     */
    public class ChapterHolder {
        public TextView title;
        public LinearLayout chapterRow;
        public ImageView  vipIcon, readingIcon;
    }
}

/*
 * Renders one chapter row in the reader's chapter list, highlighting the chapter the reader
 * controller reports as current. getView inflates the row, saves its views in a holder set as the
 * tag and routes row clicks to the shared listener. bindView fills the title, the VIP icon and the
 * chapter tag, then picks the title color from the controller's current chapter id and the local
 * book cache.
 */
package app.adapter2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.data.local.BookDao;
import reader.render.ReaderController;
import app.data.sync.BookCache;
import app.resource.ColorIds;
import app.resource.LayoutIds;
import app.resource.ViewIds;
import com.prinetra.commont.dbbean.Nomal_Chapter;
import lib.ui.adapter.delegate.BaseDelegate;

public class NormalChapterDelegate extends BaseDelegate<Nomal_Chapter> {
    /**
     * Must not be null, because bindView calls getCurrentChapterId on it for every row.
     */
    public ReaderController readStore;
    public NormalChapterDelegate(View.OnClickListener listener, ReaderController currentReadChapter) {
        super(listener);
        this.readStore = currentReadChapter;
    }

    @Override
    public View getView(Nomal_Chapter item, int position, View view, ViewGroup parent) {
        NormalChapterHolder holder = new NormalChapterHolder();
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
    public void bindView(Nomal_Chapter item, int position, View view) {
        NormalChapterHolder cHolder = (NormalChapterHolder) view.getTag();
        Nomal_Chapter chapter = item;
        cHolder.title.setText(chapter.getTitle());
        // The row's click listener gets the chapter from this tag.
        cHolder.chapterRow.setTag(item);
        if (chapter.isVip()) {
            cHolder.vipIcon.setVisibility(View.VISIBLE);
        } else {
            cHolder.vipIcon.setVisibility(View.GONE);
        }
        // The current id is compared with the chapter's tid turned into text, so tid 40 matches
        // only the id "40". A null current id would throw here.
        if(readStore.getCurrentChapterId().equals(""+chapter.getTid())){
            cHolder.title.setTextColor(activity.getResources().getColor(ColorIds.main_bottom_tv_color));
            cHolder.readingIcon.setVisibility(View.VISIBLE);
        }else{
            // A null book record falls through to 0xffaaaaaa, the same as a stored book whose
            // chapter content is not cached; a cached chapter gets 0xff222222.
            if(BookDao.findBookById(chapter.getBid())!=null&&BookCache.hasChapterContent(BookDao.findBookById(chapter.getBid()),chapter.getTid())) cHolder.title.setTextColor(0xff222222);
            else cHolder.title.setTextColor(0xffaaaaaa);
            cHolder.readingIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Caches the row's views for bindView through the view's tag.
     */
    public class NormalChapterHolder {
        public TextView title;
        public LinearLayout chapterRow;
        public ImageView  vipIcon, readingIcon;
    }
}

/*
 * Renders the chapter-tab header row, which has a link to the newest chapter and a link to the
 * full chapter list. getView inflates it, attaches the shared listener to both links and stores a
 * holder as the tag. bindView casts the item to a chapter-tab bean and passes its latest-chapter
 * list to bindLatestChapter. That method writes the title of the list's last entry and tags the
 * newest-chapter link with that chapter so the listener can open it.
 */
package app.adapter2;

import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.resource.LayoutIds;
import app.resource.ViewIds;
import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Base_ChapterTabBeam;
import com.prinetra.commont.bean.Bean_Chapter;
import lib.ui.adapter.delegate.BaseDelegate;

import java.util.List;

public class ChapterTabDelegate extends BaseDelegate<Base_Bean> {
    public ChapterTabDelegate(View.OnClickListener listener) {
        super(listener);
    }

    @Override
    public View getView(Base_Bean item, int position, View view, ViewGroup parent) {
        view = inflate(LayoutIds.tr_listitem_tabcateredio);
        ChapterTabHolder holder = new ChapterTabHolder();
        holder.newChapterRow = view.findViewById(ViewIds.tr_to_newchapter);
        holder.newChapterRow.setOnClickListener(listener);
        holder.bookChapterRow = view.findViewById(ViewIds.tr_to_bookchapter);
        // This link gets no tag here, so the listener can only tell it apart by its view.
        holder.bookChapterRow.setOnClickListener(listener);
        holder.newestTitle = (TextView) view.findViewById(ViewIds.newest_bookchapter);
        holder.newestLeftTitle = (TextView) view.findViewById(ViewIds.newest_bookchapter_left);
        TextPaint tp = holder.newestLeftTitle.getPaint();
        tp.setFakeBoldText(true);
        view.setTag(holder);
        return view;
    }
    public class ChapterTabHolder {
        public View newChapterRow, bookChapterRow;
        public TextView newestTitle, newestLeftTitle;
    }

    /**
     * Acts only when i reaches the last index within the first five steps. A list of 3 sets index
     * 2. A list of 7 stops at i = 4 and never reaches 6, so nothing is written. An empty list
     * writes nothing, and a null list throws NullPointerException at size().
     */
    public void bindLatestChapter(List<Bean_Chapter> newestChapter, ChapterTabHolder holder){
        for(int i=0;i<newestChapter.size()&&i<5;i++){
            if(i==newestChapter.size()-1){
                holder.newestTitle.setText(newestChapter.get(i).getTitle());
                holder.newChapterRow.setTag(newestChapter.get(i));
            }
        }
    }

    @Override
    public void bindView(Base_Bean item, int position, View view) {
        ChapterTabHolder holder = (ChapterTabHolder) view.getTag();
        Base_ChapterTabBeam chapterTabBeam = (Base_ChapterTabBeam) item;
        // The bean's lastChapter field is handed over as is.
        bindLatestChapter(chapterTabBeam.lastChapter, holder);
    }
}

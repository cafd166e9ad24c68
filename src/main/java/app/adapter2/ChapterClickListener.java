/*
 * Expands the first-chapter preview by 50 lines per tap, and opens the reader once the whole
 * chapter fits. Each tap raises the line cap held on the FirstChapterItem and applies it to the
 * holder's content view. It then queues a LineCountCheck that compares the cap with the real line
 * count and may set maxreach.
 */
package app.adapter2;

import android.view.View;

import com.prinetra.commont.bean.Bean_Chapter;
import com.prinetra.commont.dbbean.Nomal_Book;

import app.reader.ReaderLauncher;
import app.data.local.BookDao;

public class ChapterClickListener implements View.OnClickListener {
    public final FirstChapterItem item;
    public final FirstChapterItem.FirstChapterHolder holder;
    public final Bean_Chapter chapter;

    public ChapterClickListener(FirstChapterItem item, FirstChapterItem.FirstChapterHolder holder, Bean_Chapter chapter) {
        this.item = item;
        this.holder = holder;
        this.chapter = chapter;
    }

    @Override
    public void onClick(View v) {
        if (!item.maxreach) {
            item.maxlines += 50;
            holder.content.setMaxLines(item.maxlines);
            holder.content.postInvalidate();
            // Queued on the view rather than run now, so the line count is read after the new cap
            // has been applied.
            holder.content.post(new LineCountCheck(this));
        } else {
            // 跳转阅读器
            if (BookDao.hasBook(chapter.getNovelid())) {
                Nomal_Book b = BookDao.findBookById(chapter.getNovelid());
                // A stored book restarts at position 0 because the reader opens at the next
                // chapter id.
                b.setRead_position(0);
                BookDao.saveBook(b);
            }
            ReaderLauncher.openReader(FirstChapterItem.getActivity(item), chapter.getNovelid(), chapter.getNextchapterid() + "");
        }
    }
}

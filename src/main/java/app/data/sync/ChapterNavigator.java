/*
 * Keeps a reading position in a chapter and across the chapters on either side, and renders the
 * current, following and preceding pages into DrawTextBean states. Three TextPaginator fields hold
 * the previous, current and next chapter text. turnForward and turnBackward either move the page
 * start within the chapter or rotate chapters and paginators one step, and then call refresh.
 * refresh fills displayState, records where that page ends, then fills targetState and sourceState
 * from those offsets, so it must run after any change of pageIndex or chapter. When a neighbouring
 * chapter is not cached or is too short, the listener is asked for it and the page does not turn.
 */
package app.data.sync;

import com.prinetra.commont.dbbean.Nomal_Book;
import com.prinetra.commont.dbbean.Nomal_Chapter;
import com.prinetra.reader.WL_Reader;

import app.bookshelf.nav.BookNavigator;
import app.reader.page.ChapterInfo;
import app.reader.page.DrawTextBean;
import app.reader.page.ReaderPageInfo;
import reader.display.theme.ReaderRenderer;

import de.greenrobot.event.EventBus;

import app.util.ToastUtil;

import java.text.DecimalFormat;

public class ChapterNavigator {
    public WL_Reader reader;
    public BookCache bookCache;

    public TextPaginator prevPager;
    public TextPaginator currentPager;
    public TextPaginator nextPager;
    public TextPaginator tempPager;

    public ChapterInfo prevChapter;
    public ChapterInfo currentChapter;
    public ChapterInfo nextChapter;

    public ReaderPageInfo pageConfig;

    public DrawTextBean displayState;  // Current page
    public DrawTextBean targetState;   // Next page
    public DrawTextBean sourceState;   // Previous page
    public DrawTextBean previewState;  // Used as the previous page at the start of the first chapter

    /**
     * pageIndex is the UTF-8 byte offset where the current page starts, not a page number.
     * currentEndOffset is where that page ends (set by refresh). targetStartOffset is where the
     * previous page starts (set by updateFlipProgress).
     */
    public int pageIndex = 0;
    public int currentEndOffset = 0;
    public int targetStartOffset = 0;

    public Listener listener;

    /**
     * loadChapter must run before initStates, because initStates calls refresh, which reads
     * currentPager and currentChapter.
     */
    public ChapterNavigator(WL_Reader reader, ChapterInfo current, BookCache bookCache) {
        this.bookCache = bookCache;
        this.reader = reader;
        this.pageConfig = ReaderRenderer.getRenderer();
        loadChapter(current);
        initStates();
    }

    public ChapterInfo getCurrentChapter() {
        return currentChapter;
    }

    public DrawTextBean getDisplayState() {
        return displayState;
    }

    /**
     * A negative offset is clamped to 0 and written back, so later reads see the corrected value.
     */
    public int getPageIndex() {
        if (pageIndex < 0)
            pageIndex = 0;
        return pageIndex;
    }

    public String getCurrentChapterId() {
        if (currentChapter == null) {
            return "";
        }
        return currentChapter.getChapter_id();
    }

    /**
     * Returns targetState, the page after the current one as laid out by updateTargetProgress.
     */
    public DrawTextBean getPreviewState() {
        return targetState;
    }

    /**
     * On the first page of the first chapter this returns previewState; otherwise it returns
     * sourceState, the page before the current one.
     */
    public DrawTextBean getTransitionState() {
        if (atFirstPage()) {
            return previewState;
        } else {
            return sourceState;
        }
    }

    /**
     * False when the current chapter is the last one, or when the cache has no next chapter yet.
     */
    public boolean hasNextChapter() {
        return !(bookCache.isLastChapter(currentChapter.getChapter_id()) || bookCache.nextChapterPage(currentChapter) == null);
    }

    /**
     * True while the chapter has more pages, or when the next chapter is already cached.
     */
    public boolean canAdvance() {
        return !isAtChapterEnd() || bookCache.nextChapterPage(currentChapter) != null;
    }

    public boolean hasPrevChapter() {
        return !(bookCache.isFirstChapter(currentChapter.getChapter_id()) || bookCache.prevChapterPage(currentChapter) == null);
    }

    public boolean canRetreat() {
        return !isAtPageStart() || bookCache.prevChapterPage(currentChapter) != null;
    }

    public void initStates() {
        displayState = new DrawTextBean(pageConfig);
        targetState = new DrawTextBean(pageConfig);
        sourceState = new DrawTextBean(pageConfig);
        previewState = new DrawTextBean(pageConfig);
        refresh();
    }

    public boolean atFirstPage() {
        return bookCache.isFirstChapter(currentChapter.getChapter_id()) && isAtPageStart();
    }

    public boolean isAtPageStart() {
        return pageIndex == 0;
    }

    public boolean isAtChapterEnd() {
        return currentEndOffset == currentPager.getLength();
    }

    /**
     * True only at the chapter start, and only when the chapter is the first one or the cache
     * reports that the previous chapter is not loaded.
     */
    public boolean canPrevPage() {
        return (bookCache.isFirstChapter(currentChapter.getChapter_id()) && isAtPageStart()) || (isAtPageStart() && !bookCache.hasPrevLoaded(currentChapter));
    }

    public boolean canNextPage() {
        return (bookCache.isLastChapter(currentChapter.getChapter_id()) && isAtChapterEnd()) || (isAtChapterEnd() && !bookCache.hasNextLoaded(currentChapter));
    }

    public void dispatchChapter(Nomal_Chapter chapter) {
        if (listener != null) {
            listener.onChapterLoaded(chapter);
        }
    }

    /**
     * Inside a chapter this moves pageIndex to where the shown page ends. At the chapter end it
     * tries to switch to the next chapter. The book argument is not read here.
     */
    public void turnForward(Nomal_Book book) {
        if (isAtChapterEnd()) {
            nextChapter = bookCache.nextChapterPage(currentChapter);
            if (nextPager == null && nextChapter != null) {
                nextPager = new TextPaginator(nextChapter.getChapter_content(), 0);
            }

            // On the last chapter a toast is shown and the chapter list opens; no position or
            // paginator changes.
            if (bookCache.isLastChapter(currentChapter.getChapter_id())) {
                ToastUtil.show(false, "已经是最后一章啦");
                BookNavigator.openBookChapters(reader, reader.bookId);
                return;
            }

            if (nextChapter == null) {
                if (listener != null) {
                    listener.onNextRequested(currentChapter);
                }
                return;
            }

            // Content under 100 characters is treated as not loaded yet. The listener is asked to
            // fetch it and the position stays where it is.
            if (nextChapter.getChapter_content().length() < 100) {
                if (listener != null) {
                    listener.onNextRequested(currentChapter);
                }
                return;
            }

            pageIndex = 0;
            prevChapter = currentChapter;
            currentChapter = nextChapter;
            nextChapter = bookCache.nextChapterPage(currentChapter);

            // The paginators rotate one step. The old previous paginator is refilled with the new
            // next chapter instead of building a new one. Example: with chapters A, B, C in pagers
            // pA, pB, pC and B current, after the turn prev is pB, current is pC, and pA holds D's
            // text from offset 0.
            TextPaginator oldPrev = prevPager;
            prevPager = currentPager;
            currentPager = nextPager;

            tempPager = oldPrev;
            if (nextChapter != null) {
                if (tempPager != null) {
                    tempPager.replaceText(nextChapter.getChapter_content(), 0);
                } else {
                    tempPager = new TextPaginator(nextChapter.getChapter_content(), 0);
                }
                nextPager = tempPager;
            } else {
                nextPager = null;
            }
        } else {
            pageIndex = currentEndOffset;
        }
        refresh();
    }

    public void turnBackward() {
        if (isAtPageStart()) {
            prevChapter = bookCache.prevChapterPage(currentChapter);
            if (prevPager == null && prevChapter != null) {
                prevPager = new TextPaginator(prevChapter.getChapter_content(), 0);
            }

            if (bookCache.isFirstChapter(currentChapter.getChapter_id())) {
                ToastUtil.show(false, "已经是第一章啦");
                return;
            }

            if (prevChapter == null) {
                if (listener != null) {
                    listener.onPrevRequested(currentChapter);
                }
                return;
            }

            if (prevChapter.getChapter_content().length() < 100) {
                if (listener != null) {
                    listener.onPrevRequested(currentChapter);
                }
                return;
            }

            // At the chapter start, updateFlipProgress has set targetStartOffset from prevPager to
            // the start of the previous chapter's last page, so the reader lands on that page.
            pageIndex = targetStartOffset;
            nextChapter = currentChapter;
            currentChapter = prevChapter;
            prevChapter = bookCache.prevChapterPage(currentChapter);

            TextPaginator oldNext = nextPager;
            nextPager = currentPager;
            currentPager = prevPager;

            tempPager = oldNext;
            if (prevChapter != null) {
                if (tempPager != null) {
                    tempPager.replaceText(prevChapter.getChapter_content(), 0);
                } else {
                    tempPager = new TextPaginator(prevChapter.getChapter_content(), 0);
                }
                prevPager = tempPager;
            } else {
                prevPager = null;
            }
        } else {
            // Inside the chapter, targetStartOffset is the start of the page before the current
            // one.
            pageIndex = targetStartOffset;
        }
        refresh();
    }

    /**
     * Example for the footer: currentEndOffset 1500 in a chapter of 6000 bytes gives "25.00%". The
     * footer is hidden when the filled page reaches the chapter end.
     */
    public final void updateTargetProgress() {
        boolean hideFooter;
        if (!isAtChapterEnd()) {
            currentPager.fillPageForward(targetState, pageConfig, currentEndOffset);
            float progress = currentEndOffset * 100f / currentPager.getLength();
            DecimalFormat df = new DecimalFormat("#0.00");
            targetState.setFooterText(df.format(progress) + "%");
            targetState.setPageIndex(currentEndOffset);
            targetState.setTitleText(currentChapter.getChapter_title());
            hideFooter = currentPager.getPosition() == currentPager.getLength();
        } else {
            // At the chapter end with no next chapter, targetState keeps whatever it held before.
            if (!hasNextChapter()) {
                return;
            }
            if (nextChapter == null) {
                nextChapter = bookCache.nextChapterPage(currentChapter);
            }
            if (nextPager == null && nextChapter != null) {
                nextPager = new TextPaginator(nextChapter.getChapter_content(), 0);
            }
            if (nextPager == null || nextChapter == null) return;
            nextPager.fillPageForward(targetState, pageConfig, 0);
            // The next chapter's first page starts at offset 0, so its footer reads "0.00%".
            float progress = 0f / nextPager.getLength();
            DecimalFormat df = new DecimalFormat("#0.00");
            targetState.setFooterText(df.format(progress) + "%");
            targetState.setPageIndex(0);
            targetState.setTitleText(nextChapter.getChapter_title());
            hideFooter = false;
        }
        targetState.setHideFooter(hideFooter);
    }

    /**
     * Fills the current page first, because currentEndOffset from that fill is the start of the
     * target page. updateFlipProgress then computes targetStartOffset from pageIndex.
     */
    public void refresh() {
        currentPager.fillPageForward(displayState, pageConfig, pageIndex);
        currentEndOffset = currentPager.getPosition();

        float progress = pageIndex * 100f / currentPager.getLength();
        DecimalFormat df = new DecimalFormat("#0.00");
        displayState.setFooterText(df.format(progress) + "%");
        displayState.setPageIndex(pageIndex);
        displayState.setTitleText(currentChapter.getChapter_title());
        // The footer of the last page of a chapter is hidden, and the reader gets the same at-end
        // flag.
        displayState.setHideFooter(isAtChapterEnd());

        reader.postVisibilityMessage(isAtChapterEnd());

        updateTargetProgress();
        updateFlipProgress();

        // The current chapter is posted on the EventBus each time a page starting at offset 0 is
        // rendered, not only on chapter change.
        if (getPageIndex() == 0) {
            EventBus.getDefault().post(currentChapter);
        }
    }

    /**
     * Inside a chapter, a backward fill ending at pageIndex finds where the previous page starts.
     */
    public final void updateFlipProgress() {
        if (!isAtPageStart()) {
            currentPager.fillPageBackward(sourceState, pageConfig, pageIndex);
            targetStartOffset = currentPager.getPosition();
            // When the backward fill reached offset 0, sourceState is refilled forward from 0, so
            // it matches the layout shown when that page is displayed by a forward fill.
            if (targetStartOffset == 0) {
                currentPager.fillPageForward(sourceState, pageConfig, 0);
            }
            float progress = targetStartOffset * 100f / currentPager.getLength();
            DecimalFormat df = new DecimalFormat("#0.00");
            sourceState.setFooterText(df.format(progress) + "%");
            sourceState.setPageIndex(targetStartOffset);
            sourceState.setTitleText(currentChapter.getChapter_title());
            sourceState.setHideFooter(false);
        } else if (hasPrevChapter()) {
            if (prevChapter == null) {
                prevChapter = bookCache.prevChapterPage(currentChapter);
            }
            if (prevChapter != null) {
                // At the chapter start a new paginator for the previous chapter is built on every
                // call, replacing prevPager.
                prevPager = new TextPaginator(prevChapter.getChapter_content(), 0);
            }
            if (prevPager != null && prevChapter != null) {
                // Filling backward from the previous chapter's end gives its last page, and
                // targetStartOffset becomes that page's start.
                prevPager.fillPageBackward(sourceState, pageConfig, prevPager.getLength());
                targetStartOffset = prevPager.getPosition();
                float progress = targetStartOffset * 100f / prevPager.getLength();
                DecimalFormat df = new DecimalFormat("#0.00");
                sourceState.setFooterText(df.format(progress) + "%");
                sourceState.setPageIndex(targetStartOffset);
                sourceState.setTitleText(prevChapter.getChapter_title());
                sourceState.setHideFooter(true);
            }
        }
    }

    /**
     * Sets the chapter and its cached neighbours and builds paginators at each chapter's saved
     * position. A neighbour that is not cached leaves its paginator field as it was. Nothing is
     * rendered; refresh must follow.
     */
    public void loadChapter(ChapterInfo chapter) {
        currentChapter = chapter;
        nextChapter = bookCache.nextChapterPage(chapter);
        prevChapter = bookCache.prevChapterPage(currentChapter);

        currentPager = new TextPaginator(currentChapter.getChapter_content(), currentChapter.getPosition());
        if (nextChapter != null) {
            nextPager = new TextPaginator(nextChapter.getChapter_content(), nextChapter.getPosition());
        }
        if (prevChapter != null) {
            prevPager = new TextPaginator(prevChapter.getChapter_content(), prevChapter.getPosition());
        }
        pageIndex = chapter.getPosition();
    }

    /**
     * A null chapter clears nextChapter but leaves nextPager unchanged. Nothing is re-rendered.
     */
    public void setNextChapter(ChapterInfo chapter) {
        this.nextChapter = chapter;
        if (this.nextChapter != null) {
            nextPager = new TextPaginator(this.nextChapter.getChapter_content(), this.nextChapter.getPosition());
        }
    }

    /**
     * Same as setNextChapter for the previous side. A null leaves prevPager unchanged.
     */
    public void setPrevChapter(ChapterInfo chapter) {
        this.prevChapter = chapter;
        if (this.prevChapter != null) {
            prevPager = new TextPaginator(this.prevChapter.getChapter_content(), this.prevChapter.getPosition());
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * onNextRequested and onPrevRequested receive the current chapter when a neighbour is missing
     * or shorter than 100 characters. onChapterLoaded is called only through dispatchChapter.
     */
    public interface Listener {
        void onNextRequested(ChapterInfo current);
        void onPrevRequested(ChapterInfo current);
        void onChapterLoaded(Nomal_Chapter chapter);
    }
}

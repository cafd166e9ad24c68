/*
 * Drives the paged reader as a lazily created singleton behind PageView. openBook builds the host
 * view, four page-sized bitmaps with their canvases, the flip animator and a ChapterNavigator over
 * the BookCache. It then draws the display state into canvasCurrent, the preview state into
 * canvasPrev and the transition state into canvasNext. Page turns ask the navigator to move and
 * fetch the three states again. They then either rotate the bitmap/canvas pairs to reuse an
 * already drawn page, or redraw them. Theme, night and font changes redraw in place, and
 * saveReadProgress stores the position through BookDao. openBook must run before any other call,
 * since reader, settings, pageView and book start null.
 */
package reader.render;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;

import com.prinetra.commont.dbbean.Nomal_Book;
import com.prinetra.commont.dbbean.Nomal_Chapter;
import com.prinetra.reader.WL_Reader;

import app.util.AppContext;
import app.data.local.BookDao;
import app.data.sync.BookCache;
import app.data.sync.ChapterNavigator;
import app.reader.page.ChapterInfo;
import app.reader.page.DrawTextBean;
import app.reader.page.ReaderIntentArgs;
import app.reader.page.ReaderPageInfo;
import app.reader.view.PageCurlView;
import app.reader.view.PageFlipAnimation;
import app.reader.view.PageHostView;
import app.reader.view.ScrollPageController;
import app.reader.view.ScrollPageFlip;
import app.resource.DimenRes;
import reader.display.theme.ReaderRenderer;
import reader.display.theme.ReaderTheme;
import reader.pageview.PageFlipListener;
import reader.pageview.PageView;
import reader.settings.ReaderSettings;

import java.util.List;

public class ReaderController implements PageView {

	public static ReaderController instance;

	public ReaderPageInfo settings;

	/**
	 * Replaced on every openBook, so references to an earlier navigator become stale.
	 */
	public ChapterNavigator reader;
	public PageHostView pageView;

	/**
	 * Each bitmap is paired with the canvas of the same suffix. The page turns swap the pairs
	 * together, so a canvas always draws onto its own bitmap.
	 */
	public Bitmap bitmapCurrent; // 当前页
	public Bitmap bitmapNext; // 下一页
	public Bitmap bitmapTemp; // 临时页
	public Bitmap bitmapPrev; // 前一页

	public Canvas canvasCurrent;
	public Canvas canvasNext;
	public Canvas canvasTemp;
	public Canvas canvasPrev;

	public DrawTextBean pageCurrent; // 当前页内容
	public DrawTextBean pagePrev;
	public DrawTextBean pageNext; // 后一页内容
	public DrawTextBean pageMiddle;

	public Context context;
	public Resources resources;

	public Nomal_Book book;
	public BookCache chapterSource;

	/**
	 * Holds its own bitmap references from construction, so after any rotation refreshBitmaps must
	 * pass the new ones in.
	 */
	public PageFlipAnimation pageAnimator;

	public ReaderController() {
		getResources().getDimensionPixelOffset(DimenRes.tr_reader_txtsize_dx);
		getResources().getDimensionPixelOffset(DimenRes.tr_reader_txtsize_max);
		getResources().getDimensionPixelOffset(DimenRes.tr_reader_txtsize_min);

	}

	public static ReaderController getInstance() {
		if (instance == null) {

			instance = new ReaderController();
		}
		return instance;
	}
	public void setChapterData(ChapterInfo chap){
		reader.setPrevChapter(chap);
	}

	public void refreshBitmaps() {
		// Passes the current, next and previous bitmaps only; bitmapTemp stays a spare slot for
		// rotation.
		pageAnimator.setBitmaps(bitmapCurrent, bitmapNext, bitmapPrev);
	}

	@Override
	public boolean hasNextPage() {
		return reader.canNextPage();
	}

	@Override
	public int getHeight() {
		return ReaderSettings.getInstance().getPageHeight();
	}

	@Override
	public void goToNextPage() {
		// Taken when canNextPage reports false; the else branch covers true.
		if (!hasNextPage()) {

			reader.turnForward(book);
			pageCurrent = reader.getDisplayState();
			pageMiddle = reader.getPreviewState();
			pageNext = reader.getTransitionState();

			// The scroll controller renders from the display state itself, so it gets the new
			// current page before any bitmap work.
			if (pageAnimator != null && pageAnimator instanceof ScrollPageController) {
				((ScrollPageController) pageAnimator).renderPages(pageCurrent, settings,book);
			}

			if (!reader.isAtPageStart()) {
				// 轮换页面位图：下一页暂存，当前页移到下一页，前一页移到当前页，暂存页作前一页
				bitmapTemp = bitmapNext;
				canvasTemp = canvasNext;
				bitmapNext = bitmapCurrent;
				canvasNext = canvasCurrent;
				bitmapCurrent = bitmapPrev;
				canvasCurrent = canvasPrev;
				bitmapPrev = bitmapTemp;
				canvasPrev = canvasTemp;
				pageMiddle.drawPage(canvasPrev, settings, book);
				refreshBitmaps();

				return;

			} else {
				// At a page start nothing drawn can be reused, so all three canvases are
				// repainted.
				pageMiddle.drawPage(canvasPrev, settings, book);
				pageCurrent.drawPage(canvasCurrent, settings, book);
				pageNext.drawPage(canvasNext, settings, book);

				return;
			}
		} else {
			reader.turnForward(book);
			pageCurrent = reader.getDisplayState();
			pageMiddle = reader.getPreviewState();
			pageNext = reader.getTransitionState();
			// Only the next canvas is drawn here. Execution then falls through to repaint the
			// current canvas below.
			pageNext.drawPage(canvasNext, settings, book);
		}

		pageCurrent.drawPage(canvasCurrent, settings ,book);

	}

	@Override
	public void goToPrevPage() {
		if (!hasPrevPage()) {
			reader.turnBackward();
			pageCurrent = reader.getDisplayState();
			pageMiddle = reader.getPreviewState();
			pageNext = reader.getTransitionState();

			if (pageAnimator != null && pageAnimator instanceof ScrollPageController) {
				((ScrollPageController) pageAnimator).renderPages(pageCurrent, settings, book);
			}

			if (!reader.isAtPageStart()) {
				// 轮换页面位图：前一页暂存，当前页移到前一页，下一页移到当前页，暂存页作下一页
				bitmapTemp = bitmapPrev;
				canvasTemp = canvasPrev;
				bitmapPrev = bitmapCurrent;
				canvasPrev = canvasCurrent;
				bitmapCurrent = bitmapNext;
				canvasCurrent = canvasNext;
				bitmapNext = bitmapTemp;
				canvasNext = canvasTemp;

				pageNext.drawPage(canvasNext, settings, book);
				refreshBitmaps();

				return;

			} else {
				pageMiddle.drawPage(canvasPrev, settings, book);
				pageCurrent.drawPage(canvasCurrent, settings, book);
				pageNext.drawPage(canvasNext, settings, book);

				return;
			}
		} else {
			reader.turnBackward();
			pageCurrent = reader.getDisplayState();
			pageMiddle = reader.getPreviewState();
			pageNext = reader.getTransitionState();
			// Only the previous canvas is drawn here; the current canvas is repainted after the
			// branch.
			pageMiddle.drawPage(canvasPrev, settings, book);
		}

		pageCurrent.drawPage(canvasCurrent, settings, book);

	}

	@Override
	public int getWidth() {
		return ReaderSettings.getInstance().getPageWidth();
	}

	@Override
	public boolean hasPrevPage() {
		return reader.canPrevPage();
	}

	@Override
	public void invalidate() {
		// postInvalidate may be called from any thread.
		pageView.postInvalidate();
	}

	@Override
	public Context getContext() {
		if (context == null) {
			// Resolved on first use from AppContext and cached afterwards; getResources below
			// works the same way.
			context = AppContext.getContext();
		}
		return context;
	}

	@Override
	public Resources getResources() {
		if(resources == null){
			resources = AppContext.getContext().getResources();
		}
		return resources;
	}

	/**
	 * Repagination is posted to the main thread, where page turns and drawing also run, so it
	 * never touches the navigator or the shared canvases while they are in use.
	 */
	public void updatePagesAsync(final int size) {
		// 投递到主线程中设置字号并重新排版，完成后刷新界面
		pageView.post(new Runnable() {
			@Override
			public void run() {
				// The font size is set before redrawAllPages, so the refreshed navigator and all
				// three canvases pick it up.
				settings.setFontSize(size);

				redrawAllPages();
				invalidate();
			}
		});

	}

	public void saveReadProgress() {
		if(reader != null){
			String tid = reader.getCurrentChapterId();
			// A missing chapter id leaves the stored book untouched, so an unloaded chapter never
			// overwrites saved progress.
			if(TextUtils.isEmpty(tid)){
				return;
			}
			book.setRead_tid(tid);
			book.setRead_position(reader.getPageIndex());
			// Clears the update mark and puts the book into history. BookDao.saveBook also stamps
			// read_time, which moves the book to the front of the recent lists.
			book.setHasupdata(false);
			book.setBook_history(1);

			BookDao.saveBook(book);
		}
	}

	public List<Nomal_Chapter> getChapterList() {
		return chapterSource.getChapters();
	}

	public Nomal_Chapter getCurrentChapter() {
		return reader.getCurrentChapter().getNomal_chapter();
	}

	public PageHostView getPageView(){
		return pageView;
	}

	public int getFontSize(){
		return settings.getFontSize();
	}

	public String getCurrentChapterId() {
		// Returns "" rather than null, both before openBook and when the navigator has no chapter.
		if (reader != null) {
			String tid = reader.getCurrentChapterId();
			if (TextUtils.isEmpty(tid)) {
				return "";
			}
			return tid;

		}
		return "";
	}

	public boolean isFullScreen() {
		return ReaderSettings.getInstance().isNightMode();
	}

	public void openBook(WL_Reader gamesFragment, ReaderIntentArgs args, BookCache source, Nomal_Book book) {
		settings = ReaderRenderer.getRenderer();
		// The host view, bitmaps and animator are created once. Later books reuse them, so their
		// size stays as the page width and height were on the first open. RGB_565 uses two bytes
		// per pixel and has no alpha.
		if(pageView == null) {
			pageView = new PageHostView(gamesFragment);
			int width = ReaderSettings.getInstance().getPageWidth();
			int height = ReaderSettings.getInstance().getPageHeight();
			bitmapCurrent = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
			bitmapNext = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
			bitmapPrev = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
			bitmapTemp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);

			canvasCurrent = new Canvas(bitmapCurrent);
			canvasNext = new Canvas(bitmapNext);
			canvasPrev = new Canvas(bitmapPrev);
			canvasTemp = new Canvas(bitmapTemp);

			initPageAnimator();
		}

		this.book = book;
		this.chapterSource = source;
		// A new navigator is built from the last-read position each time, while the cached bitmaps
		// may still hold the previous book's pages until they are redrawn.
		reader = new ChapterNavigator(gamesFragment, source.loadLastRead(), chapterSource);
		reader.setListener(gamesFragment);

		pageCurrent = reader.getDisplayState();
		pageCurrent.drawPage(canvasCurrent, settings ,book);


		if (!reader.canNextPage()) {
			pageMiddle = reader.getPreviewState();
			pageMiddle.drawPage(canvasPrev, settings ,book);
		}

		if (!reader.canPrevPage()) {

			pageNext = reader.getTransitionState();
			pageNext.drawPage(canvasNext, settings ,book);

		}

		// initPageAnimator ran before the navigator existed on the first open, so the scroll
		// controller gets its first render here instead.
		if (pageAnimator != null && pageAnimator instanceof ScrollPageController) {
			pagePrev = reader.getDisplayState();
			((ScrollPageController) pageAnimator).renderPages(pagePrev, settings, book);
		}

	}

	public void redrawPages() {
		// Keeps the navigator and pageCurrent as they are and only repaints. This suits theme and
		// night changes; redrawAllPages also refreshes the navigator.
		pageAnimator.onReset();

		if (reader.canAdvance()) {
			pageMiddle = reader.getPreviewState();
			pageMiddle.drawPage(canvasPrev, settings, book);
		}

		if (reader.canRetreat()) {
			pageNext = reader.getTransitionState();
			pageNext.drawPage(canvasNext, settings, book);

		}

		pageCurrent.drawPage(canvasCurrent, settings, book);
	}

	/**
	 * Synchronized on the controller, so two redraws cannot interleave their navigator refresh and
	 * canvas drawing.
	 */
	public synchronized void redrawAllPages() {

		pageAnimator.onReset();

		reader.refresh();

		pageCurrent = reader.getDisplayState();

		if (reader.canAdvance()) {
			pageMiddle = reader.getPreviewState();
			pageMiddle.drawPage(canvasPrev, settings, book);
		}

		if (reader.canRetreat()) {
			pageNext = reader.getTransitionState();
			pageNext.drawPage(canvasNext, settings,book);
		}
		pageCurrent.drawPage(canvasCurrent, settings, book);

	}

	public void setTheme(int whichBackground) {
		// Indexes at or past the end of readBgColors fall back to 4, so any value that is too
		// large selects background 4. A negative index is not caught and throws.
		if(whichBackground >= ReaderTheme.readBgColors.length){
			whichBackground = 4;
		}
		ReaderSettings.getInstance().setPageBackground(whichBackground);
		settings.setBackground(getContext().getResources().getDrawable(ReaderTheme.readBgColors[whichBackground]));
		redrawPages();
		invalidate();

	}

	public void loadChapter(Nomal_Chapter chapter) {
        ChapterInfo chapterDocument = chapterSource.loadChapter(chapter.getTid());
        // Cached content is used only when it is at least 100 characters long. For example, a
        // 60-character chapter goes to dispatchChapter instead, as does a missing one.
        if(chapterDocument != null && chapterDocument.getChapter_content().length()>=100){
			reader.loadChapter(chapterDocument);
			redrawAllPages();
			invalidate();

		}else{
			reader.dispatchChapter(chapter);
		}
	}

	public void setChapterContent(ChapterInfo chapterDocument){
		// A null document is ignored and leaves the current pages as they are.
		if(chapterDocument != null){
			reader.loadChapter(chapterDocument);
			redrawAllPages();
			invalidate();

		}
	}

	public void cacheChapter(ChapterInfo chapter) {
		reader.setNextChapter(chapter);
	}

	/**
	 * 动画初始化
	 */
	public void initPageAnimator() {
		if (pageAnimator != null) {
			// The old animator is notified before it is replaced. For a style other than 0, 1 or
			// 2, no new animator is made and the current one is attached again.
			pageAnimator.onAnimationStart();
		}

		if (ReaderSettings.getInstance().getFlipStyle() == 0) {
			pageAnimator = new PageCurlView(bitmapCurrent, bitmapNext, bitmapPrev, this);
		}  else if (ReaderSettings.getInstance().getFlipStyle() == 1) {
			pageAnimator = new ScrollPageFlip(bitmapCurrent, bitmapNext, bitmapPrev, this);

		}  else if(ReaderSettings.getInstance().getFlipStyle() == 2){

			pageAnimator = new ScrollPageController(bitmapCurrent, bitmapNext, bitmapPrev, this);

			if(reader != null){
				pagePrev = reader.getDisplayState();
				((ScrollPageController) pageAnimator).renderPages(pagePrev, settings, book);
			}

		}

		pageView.attachController(pageAnimator);

	}

	public void setNightMode(boolean nightMode) {
		ReaderSettings.getInstance().setNightMode(nightMode);
		settings.refreshDayMode(!nightMode);
		redrawPages();
		invalidate();
	}

	public void setPageListener(PageFlipListener listener){
		// Ignored until an animator exists, so a listener set before openBook is lost.
		if(pageAnimator !=null){
			pageAnimator.setListener(listener);
		}
	}
}

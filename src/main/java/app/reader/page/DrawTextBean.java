/*
 * Collects the lines that fill one screen of a chapter and draws them. appendLine and addLine keep
 * the lines and lineIndented vectors the same length and charge each line to remainingLines
 * through countLine, so a layout loop can stop once isFull is true. reset refills that budget from
 * the shared ReaderPageInfo before the object is reused. Drawing walks the stored lines from top
 * to bottom, then adds the header title, the comment count and the footer from the same
 * ReaderPageInfo.
 */
package app.reader.page;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.util.AppContext;
import reader.settings.ReaderSettings;
import app.util.DensityUtil;
import app.reader.TextMeasure;
import app.data.manager.UserPrefs;

import com.prinetra.commont.dbbean.Nomal_Book;

import java.util.Vector;

// 此类用于记录描绘一页显示屏需要的策略
 
public class DrawTextBean {
	public Vector<String> lines = new Vector<>(); // 记录了一屏内容(每一段内容)
	public Vector<Boolean> lineIndented = new Vector<>();  //每行是否结束一段的标识

	// // 记录此对象所需要显示的一屏的一个overall position
	public int startPosition; // 此页内容在整章中的起始位置start_position(//不是像素点position)
	public int endPosition; // 此页内容在整章中的结束位置end_position(//不是像素点position)
	public final ReaderPageInfo pageInfo; // 持有的page_info实例

	public byte paragraphCount = 0; // 记录了每段到目前为止在该页面中的行数,以此来跟pageinfo中的segement
	// count进行比较来判断一段是否在本页画满,加了byte类型可能存在危险,段落溢位
	public int remainingLines = 0; // 记录已有的段,还能装载的行数
	public boolean hideFooter; // 是否需要去除页脚
	public String footerText = ""; // 页脚所承载信息,因为涉及到页脚是否隐藏,去除文字
									// 计分页,所以依然做此存在
	public String titleText = ""; // 标题文字,选取的上个页面的标题,不依靠任何隐藏,去除等问题
	public int pageIndex = 0; // 此页面的平面序数.因为bookname选取的问题.

	public DrawTextBean(
			ReaderPageInfo pageinfo) {
		this.pageInfo = pageinfo;
	}
	

	/**
	 * Fits a line to contentWidth by placing each character on its own. A line narrower than
	 * contentWidth minus two text sizes, or exactly as wide, is drawn plainly. A wider line is
	 * squeezed and a slightly narrower one is stretched, with the difference spread evenly over
	 * its characters. Example: with contentWidth 1000 and text size 40, a 10-character line
	 * measuring 950 is not below 920, so each character gets an extra 5 pixels of advance.
	 */
	public static void drawJustifiedText(Canvas canvas, String line,
			Paint paint, float contentWidth, float marginleft, float y) {
		float[] contentWidths = new float[line.length()];
		float length = line.length();
		paint.getTextWidths(line, contentWidths);
		float measuredText = paint.measureText(line);
		
		if (measuredText < (contentWidth - (paint.getTextSize() * 2))
				|| measuredText == contentWidth) {
			canvas.drawText(line, marginleft, y, paint);
		} else if (measuredText > contentWidth) {
			float left = (measuredText - contentWidth) / length; // 需要减去的长度
			float sumWidth = 0; // 累计长度

			for (int cnt = 0; cnt < length; cnt++) {
				int begin = cnt;
				canvas.drawText(line.substring(begin, begin + 1), marginleft
						+ sumWidth, y, paint);
				sumWidth += contentWidths[cnt] - left;
			}
		} else if (measuredText < contentWidth) {
			float add = (contentWidth - measuredText) / length; // 需要添加的长度
			float sumWidth = 0;

			for (int cnt = 0; cnt < length; cnt++) {
				int begin = cnt;
				canvas.drawText(line.substring(begin, begin + 1), marginleft
						+ sumWidth, y, paint);
				sumWidth += contentWidths[cnt] + add;
			}
		}
	}

	/**
	 * Inserts at the same index in both vectors so a line and its flag stay paired; drawPage reads
	 * them by index.
	 */
	public void addLine(int position, String line,boolean shouldIndent) {
		lines.add(position, line);
		lineIndented.add(position, shouldIndent);
		countLine(shouldIndent);
	}

	public void appendLine(String line,boolean shouldIndent) {
		lines.add(line);
		lineIndented.add(shouldIndent);
		countLine(shouldIndent);
	}

	/**
	 * Passes the line, this page's paint and its content width to TextMeasure.countFittingChars
	 * and returns that result, so it follows the paint's current text size.
	 */
	public int measureLine(String line) {
		return TextMeasure.countFittingChars(line, pageInfo.getPaint(),
				pageInfo.getContentWidth());
	}

	/**
	 * Clears the lines and the paragraph counter and sets remainingLines to the page's current
	 * lineCount. Footer text, hideFooter, pageIndex and the start and end positions keep their
	 * values.
	 */
	public void reset() {
		lines.clear();
		lineIndented.clear();
		paragraphCount = 0;
		titleText = "";
        this.remainingLines = this.pageInfo.getLineCount();
	}

	public final void drawFooter(Canvas canvas) {
		ReaderPageInfo pageInfo = this.pageInfo;
		if (pageInfo != null) {
			pageInfo.drawFooterBar(canvas, footerText);
		}
	}


    public int getRemainingLines() {
        return remainingLines;
    }

    public boolean isFull() {
        return getRemainingLines() <= 0;
    }

    public boolean isParagraphStart() {
        return paragraphCount == 0;
    }

    /**
     * Every line costs one from remainingLines. A line with shouldIndent set also bumps
     * paragraphCount: the first such line in a cycle costs one more, and reaching the page's
     * segmentCount resets the cycle. Example with segmentCount 2 and 10 lines left: a plain line
     * leaves 9, an indented one leaves 7 with the count at 1, and the next indented one leaves 6
     * and resets the count to 0.
     */
    public final void countLine(boolean shouldIndent) {
        if(shouldIndent) {
            paragraphCount++;

            if (paragraphCount == 1) {
                remainingLines--;
            } else if (paragraphCount == pageInfo.getSegmentCount()) {
                paragraphCount = 0;
            }
        }

        remainingLines--;
    }

	/**
	 * y starts at the baseline of the first line, below the top padding and the page header
	 * height.
	 */
	public void drawPage(Canvas canvas, ReaderPageInfo page_info, Nomal_Book book) {
		page_info.drawBackground(canvas);
		int y = (int) (page_info.getLineHeight() + page_info.getPaddingTop() + page_info
				.getPageTopHeight());
		// 画
		int originalSize = ReaderSettings.getInstance().getFontSize();
		for (int i = 0; i < lines.size(); i++) {
			// On page index 0 the first line is drawn 10 larger and bold. setFontSize also writes
			// the size back to ReaderSettings, so originalSize is read before the loop and put
			// back at each paragraph-ending line.
			if(pageIndex == 0 && i == 0){
				page_info.setFontSize(originalSize + 10);
				page_info.setBold(true);
			}
			String line = lines.get(i);
			boolean shouldIndent = lineIndented.get(i);
			//正真画字方法开启
			drawJustifiedText(canvas, line, page_info.getPaint(),
					page_info.getContentWidth(), page_info.getPaddingLeft(), y);
			// A paragraph-ending line gets twice lineHeightPadding plus segmentPadding below it;
			// any other line gets lineHeightPadding once.
			if(shouldIndent){
				page_info.setFontSize(originalSize);
				page_info.setBold(false);
				y += page_info.getLineHeight() + page_info.getLineHeightPadding() * 2 +
						page_info.getSegmentPadding();
			}else
				y += page_info.getLineHeight() +
						page_info.getLineHeightPadding();
		}
		// // 画完换行

		// 画底部bar
		if (!hideFooter)
			drawFooter(canvas);

		// 画头部title
		drawJustifiedText(canvas, (pageIndex == 0 ? book.getBookname() : titleText),
				pageInfo.getTitlePaint(),
				pageInfo.getContentWidth(), pageInfo.getPaddingLeft(), pageInfo.getPageTopHeight() + pageInfo.getPaddingTop() - DensityUtil.dpToPx(AppContext.getContext(), 10f));


		// The header title sits 10 dp above the content top, using the book name on page index 0
		// and titleText otherwise, and is drawn with the held pageInfo rather than the page_info
		// argument. The comment count goes on the right, and a count of -1 draws an empty string
		// instead.
		if(UserPrefs.getInstance().getCommentCounts()!=-1){
			drawJustifiedText(canvas, (UserPrefs.getInstance().getCommentCounts()+""),
					pageInfo.getPageNumberPaint(),
					pageInfo.getContentWidth(), pageInfo.getWidth() - pageInfo.getPaddingLeft(), pageInfo.getPageTopHeight() + pageInfo.getPaddingTop() - DensityUtil.dpToPx(AppContext.getContext(), 10f));

		}else {
			drawJustifiedText(canvas, ("" ),
					pageInfo.getPageNumberPaint(),
					pageInfo.getContentWidth(), pageInfo.getWidth() - pageInfo.getPaddingLeft(), pageInfo.getPageTopHeight() + pageInfo.getPaddingTop() - DensityUtil.dpToPx(AppContext.getContext(), 10f));

		}
	}


	/**
	 * Uses the same line layout as drawPage, including the enlarged first line on page index 0,
	 * but draws no header, comment count or footer.
	 */
	public void drawLines(Canvas canvas, ReaderPageInfo page_info) {
		page_info.drawBackground(canvas);
		int y = (int) (page_info.getLineHeight() + page_info.getPaddingTop() + page_info
				.getPageTopHeight());
		// 画
		int originalSize = ReaderSettings.getInstance().getFontSize();
		for (int i = 0; i < lines.size(); i++) {
			if(pageIndex == 0 && i == 0){
				page_info.setFontSize(originalSize + 10);
				page_info.setBold(true);
			}
			String line = lines.get(i);
			boolean shouldIndent = lineIndented.get(i);
			//正真画字方法开启
			drawJustifiedText(canvas, line, page_info.getPaint(),
					page_info.getContentWidth(), page_info.getPaddingLeft(), y);
			if(shouldIndent){
				page_info.setFontSize(originalSize);
				page_info.setBold(false);
				y += page_info.getLineHeight() + page_info.getLineHeightPadding() * 2 +
						page_info.getSegmentPadding();
			}else
				y += page_info.getLineHeight() +
						page_info.getLineHeightPadding();
		}
	}

	public void setFooterText(String footerText) {
		this.footerText = footerText;
	}

	/**
	 * A null title is ignored, and the previous title stays.
	 */
	public void setTitleText(String titleText) {
		if (titleText != null) {
			this.titleText = titleText;
		}
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public void setHideFooter(boolean autoHide) {
		hideFooter = autoHide;
	}

	@Override
	public String toString() {
		return "Reader_DrawTextBean [mStrings=" + lines + ", start_position="
				+ startPosition + ", end_position=" + endPosition + "]";
	}


	/**
	 * Draws the background, header title, comment count and footer the same way drawPage does, but
	 * no body lines.
	 */
	public void drawHeaderAndFooter(Canvas canvas, ReaderPageInfo page_info, Nomal_Book book) {
	    page_info.drawBackground(canvas);

	    drawJustifiedText(canvas,(pageIndex == 0 ? book.getBookname() : titleText),
	            pageInfo.getTitlePaint(),
	            pageInfo.getContentWidth(), pageInfo.getPaddingLeft(), pageInfo.getPageTopHeight() + pageInfo.getPaddingTop() - DensityUtil.dpToPx(AppContext.getContext(), 10f));


	    if(UserPrefs.getInstance().getCommentCounts()!=-1){
	        drawJustifiedText(canvas, (UserPrefs.getInstance().getCommentCounts()+""),
	                pageInfo.getPageNumberPaint(),
	                pageInfo.getContentWidth(), pageInfo.getWidth() - pageInfo.getPaddingLeft(), pageInfo.getPageTopHeight() + pageInfo.getPaddingTop() - DensityUtil.dpToPx(AppContext.getContext(), 10f));

	    }else {
	        drawJustifiedText(canvas, ("" ),
	                pageInfo.getPageNumberPaint(),
	                pageInfo.getContentWidth(), pageInfo.getWidth() - pageInfo.getPaddingLeft(), pageInfo.getPageTopHeight() + pageInfo.getPaddingTop() - DensityUtil.dpToPx(AppContext.getContext(), 10f));

	    }

	    if (!hideFooter)
	        drawFooter(canvas);
	}
}

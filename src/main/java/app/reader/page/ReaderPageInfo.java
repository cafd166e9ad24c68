/*
 * Holds the measurements, paints and background drawable for one reader page and derives from them
 * how many lines fit and how far apart they sit. Each setter that affects size (font size, width,
 * height, paddings, top and bottom heights, line padding) calls recalculateLayout, so lineCount,
 * lineHeightPadding and segmentPadding are refreshed after each call. The night-mode setting is
 * read at draw time to choose the background, the text color and the colors of the header, footer,
 * battery and time paints. drawFooterBar draws the footer text, a battery gauge on API 21 and
 * later, and the clock.
 */
package app.reader.page;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.BatteryManager;
import android.os.Build;

import app.util.AppContext;
import reader.settings.ReaderSettings;
import app.util.DensityUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ReaderPageInfo {
	public Paint paint; // 画笔项目
	public int fontColor; // 字体的颜色

	public int width; // view宽度	//只是记录了页面内容view宽度 不包括state bar
	public int height; // view高度	//只是记录了页面内容view高度 不包括state bar
	public int paddingLeft; // 页面显示内容栏往里的距离
	public int paddingRight; // 页面显示内容栏往里的距离
	public int paddingTop; // 页面显示内容栏往里的距离
	public int paddingBottom; // 页面显示内容栏往里的距离
	public int pageTopHeight; // 页头顶部的边距
	public int pageBottomHeight;// 页面底部的边距
	public float linePadding; // 行与行之间的空白
	public float lineHeightPadding; // 剩余空间平均分到每行的空白
	public float segmentPadding; // 段与段之间的空白
	
	/**
	 * Read by DrawTextBean.countLine: in each cycle of segmentCount paragraph ends, the first one
	 * costs one extra line of page space.
	 */
	public int segmentCount = 2; // square中分段空隙画多少行
	public float segmentPaddingRatio = 1f / 2; // 段边距的比例信息
	public int lineCount; // 一屏能有多少行
	public Drawable background; // 背景的信息picture
	public int barHeight;

	/** Battery Display **/
	public Paint batteryPaint;
	public Paint framePaint;
	public Paint titlePaint;
	public Paint pageNumberPaint;
	public Paint timePaint;
	public boolean isDayMode = true;

	/**
	 * These sizes are converted from dp once, at construction, through AppContext, while
	 * batteryInset and batteryBorder are raw pixels.
	 */
	public float headerHeight = DensityUtil.dpToPx(AppContext.getContext(), 8f);	// 电池的高度
	public float batteryWidth = DensityUtil.dpToPx(AppContext.getContext(), 16f);	// 电池的宽度
	public float batteryCapHeight = DensityUtil.dpToPx(AppContext.getContext(), 4f);	// 电池头的长度
	public float batteryMargin = DensityUtil.dpToPx(AppContext.getContext(), 2f);
	public float batteryInset = (float) 2;	// 电池内边距，值为2
	public float batteryBorder = (float) 1;// 电池边框（线宽），值为1
	/**
	 * Relies on the fields above being initialised first, which declaration order ensures. With a
	 * density of 2, headerHeight 16 gives 16 - 2 - 2 = 12 pixels, and batteryWidth 32 gives a
	 * maximum fill of 28.
	 */
	public float batteryInnerHeight = headerHeight - batteryInset - batteryBorder * 2;	// 电池芯的高度
	public float batteryInnerWidth = batteryWidth - batteryInset - batteryBorder * 2;	// 电池芯的最大宽度

	public int fontSize;	// 字体大小
	public float batteryLevel = 0;	// 电池电量百分比
	public RectF outlineRect, batteryBodyRect, batteryLevelRect;// 电池的三个部分：外框、电池体、电池芯
	public BatteryManager batteryManager;	// 电池管理类
	public Calendar calendar = Calendar.getInstance();

	/**
	 * Takes the paint color, text size and page size from ReaderSettings; each setter recalculates
	 * the layout, and setFontSize writes the size back to the settings.
	 */
	public ReaderPageInfo() {
		super();
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(ReaderSettings.getInstance().getFontColor());
		// 大小
		paint.setTextSize(ReaderSettings.getInstance().getFontSize());
		setHeight(ReaderSettings.getInstance().getPageHeight());
		setWidth(ReaderSettings.getInstance().getPageWidth());
		setFontSize(ReaderSettings.getInstance().getFontSize());
	}

	// 页面构造完之后计算页面排版上的事宜
	public final void recalculateLayout() {
		calculateLineSpacing();
		calculateSegmentPadding();
	}

	/**
	 * Fits whole lines into the height left after paddings, page top and bottom and the bar, then
	 * spreads the leftover evenly as lineHeightPadding. Example: height 1000, paddings 20 and 20,
	 * top 60, bottom 40 and bar 0 leave 860. With a 50-pixel line height 17 lines fit, and the 10
	 * leftover pixels give about 0.59 per line.
	 */
	public final void calculateLineSpacing() {
		final float lineHeight = getLineHeight(); // from padding config
		final int topPadding = getPaddingTop(); // from main layout inflate and
												// padding
												// config
		final int bottomPadding = getPaddingBottom(); // from main layout inflate
														// and padding config
		final int innerHeight = this.getHeight() - topPadding - bottomPadding
				- getPageTopHeight() - getPageBottomHeight() - getBarHeight();
		final int n = (int) Math.floor(innerHeight / lineHeight);
		final float remainingSpace = innerHeight - n * lineHeight; // 剩余的空余内容
		final float linePadding = remainingSpace / n;

		lineCount = n;
		lineHeightPadding = linePadding; // 剩余空间平均分到每行
	}

	/**
	 * Half a line height, so a 50-pixel line gives 25 pixels between paragraphs.
	 */
	public final void calculateSegmentPadding() {
		segmentPadding = getLineHeight()
				* segmentPaddingRatio;
	}

	/**
	 * Bounds the drawable to the page size at call time, so width and height must be set first; a
	 * later size change does not re-bound it, and a null drawable throws.
	 */
	public void setBackground(Drawable background) {
		background.setBounds(0, 0, getWidth(), getHeight());
		this.background = background;
	}

	public void setFramePaint(Paint framePaint) {
		this.framePaint = framePaint;
	}

	public void setTitlePaint(Paint framePaint) {
		titlePaint = framePaint;
	}

	public void setPageNumberPaint(Paint framePaint) {
		pageNumberPaint = framePaint;
	}

	public void resetPaint(Paint p) {
	}

	public void setTimePaint(Paint framePaint) {
		timePaint = framePaint;
	}

	// 设置字体的颜色
	public void setFontColor(int color) {
		fontColor = color;
		paint.setColor(color);
	}

	/**
	 * Changes the line height through the paint, so the layout is recomputed. It also updates the
	 * shared ReaderSettings value that DrawTextBean reads to restore the size after enlarging the
	 * first line.
	 */
	public void setFontSize(int size) {
		fontSize = size;
		paint.setTextSize(size);
		ReaderSettings.getInstance().setFontSize(size);
		recalculateLayout();
	}

	// 设置整个书籍内容的一页的高度
	public void setHeight(int height) {
		this.height = height;
		recalculateLayout();
	}

	// 设置整个书籍内容的一页的宽度
	public void setWidth(int width) {
		this.width = width;
		recalculateLayout();
	}

	// 页面的白天夜间模式间的切换
	public void refreshDayMode(boolean wrapContent) {
		isDayMode = !ReaderSettings.getInstance().isNightMode();

	}

	// （书籍内容页）设置页面的四边的padding距离
	public void setPadding(int left, int right, int top, int bottom) {
		paddingLeft = left;
		paddingRight = right;
		paddingTop = top;
		paddingBottom = bottom;
		recalculateLayout();
	}

	// 设置页面底部的高度
	public void setPageBottomHeight(int pageBottomHeight) {
		this.pageBottomHeight = pageBottomHeight;
		recalculateLayout();
	}

	// 设置每一行间文字与文字的距离
	public void setLinePadding(int padding) {
		this.linePadding = padding;
		recalculateLayout();
	}

	// 设置页面头部的高度
	public void setPageTopHeight(int pageTopHeight) {
		this.pageTopHeight = pageTopHeight;
		recalculateLayout();
	}

	public void setBatteryPaint(Paint batteryPaint) {
		this.batteryPaint = batteryPaint;
	}

	/**
	 * Affects only the body paint, which DrawTextBean makes bold for the first line on page index
	 * 0.
	 */
	public void setBold(boolean bold) {
		this.paint.setFakeBoldText(bold);
	}

	/**
	 * In day mode with a drawable, the drawable is painted and the text color is chosen by whether
	 * the background index is 4. In night mode the canvas is filled with a dark color and the text
	 * is greyed. In day mode without a drawable, nothing is painted and the text color stays as it
	 * was.
	 */
	public void drawBackground(Canvas canvas) {
		isDayMode = !ReaderSettings.getInstance().isNightMode();


		// 处于日间模式
		if (background != null && isDayMode) {
			// 背景
			background.draw(canvas);
			if (ReaderSettings.getInstance().getPageBackgroundIndex() == 4) {
				fontColor = 0xFF4E3C33;
			} else {
				fontColor = 0xFF454545;
			}
			this.setFontColor(fontColor);
		}else {
			if(isDayMode) {

			}
			else {
				canvas.drawColor(0xFF1D1D1F);
				fontColor = 0xFF757575;
				this.setFontColor(fontColor);
			}
		}

	}

	/**
	 * Draws the given text at the bottom left with the title paint, its baseline 11 dp plus
	 * barHeight above the page bottom; the battery sits 11 dp above the bottom, without barHeight.
	 */
	@SuppressLint("SimpleDateFormat")
	public void drawFooterBar(Canvas canvas, String bookName) {

		float batteryLength = 0;

		calendar.setTimeInMillis(System.currentTimeMillis());
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
		Date curDate = new Date(System.currentTimeMillis());
		String time = formatter.format(curDate);
		canvas.drawText(bookName, getPaddingLeft(), getHeight()
				- DensityUtil.dpToPx(AppContext.getContext(), 11f)
				- getBarHeight(), getTitlePaint());
		// BatteryManager.getIntProperty exists from API 21, so older devices get no battery gauge.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// The outline and the cap to its right are built once from the first call's page size
			// and then reused. The cap is batteryMargin wide and batteryCapHeight tall, centred
			// vertically on the outline.
			if (outlineRect == null) {
				outlineRect = new RectF(getWidth() - batteryMargin - getPaddingRight() - batteryWidth,
						getHeight() - DensityUtil.dpToPx(AppContext.getContext(), 11f) - headerHeight,
						getWidth() - batteryMargin - getPaddingRight(),
						getHeight() - DensityUtil.dpToPx(AppContext.getContext(), 11f));
			}
			if (batteryBodyRect == null) {
				batteryBodyRect = new RectF(getWidth() - batteryMargin - getPaddingRight(),
						getHeight() - DensityUtil.dpToPx(AppContext.getContext(), 11f) - (headerHeight - batteryCapHeight) / 2
								- batteryCapHeight,
						getWidth() - getPaddingRight(),
						getHeight() - DensityUtil.dpToPx(AppContext.getContext(), 11f) - (headerHeight - batteryCapHeight) / 2);
			}
			if (batteryManager == null) {
				batteryManager = (BatteryManager) AppContext.getContext().getSystemService(Context.BATTERY_SERVICE);//与电量有关的系统服务
			}
			batteryLevel = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);	// 获取电池电量百分数

			// The fill starts inside the outline, past the inset and border, and grows with the
			// charge: at 50 percent and a 28-pixel inner width it is 14 pixels long.
			batteryLength = getWidth() - batteryMargin - getPaddingRight()
					- batteryWidth + batteryInset + batteryBorder
					+ batteryInnerWidth * batteryLevel / 100;

			batteryLevelRect = new RectF(getWidth() - batteryMargin - getPaddingRight()
					- batteryWidth + batteryInset + batteryBorder,
					getHeight() - DensityUtil.dpToPx(AppContext.getContext(), 11f)
							- batteryBorder - batteryInset / 2 - batteryInnerHeight,
					batteryLength,
					getHeight() - DensityUtil.dpToPx(AppContext.getContext(), 11f) - batteryInset / 2
							- batteryBorder);

			canvas.drawRoundRect(outlineRect, 2, 2, getFramePaint());
			canvas.drawRoundRect(batteryBodyRect, 2, 2, getBatteryPaint());
			canvas.drawRect(batteryLevelRect, getBatteryPaint());
		}

		// The clock starts 12 pixels plus the battery width and margin left of width minus left
		// padding; below API 21 there is no battery, so it moves right by that amount.
		float timeLength = getWidth() - getPaddingLeft() - 12 - batteryWidth - batteryMargin;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			timeLength = getWidth() - getPaddingLeft();
		}
		canvas.drawText(time, timeLength, getHeight()
				- DensityUtil.dpToPx(AppContext.getContext(), 11f)
				- getBarHeight(), getTimePaint());

	}

	public int getBarHeight() {
		return barHeight;
	}

	/**
	 * Each paint getter recolors its paint for the current night setting before returning it, so
	 * the matching setter must have supplied the paint first or the call throws.
	 */
	public Paint getFramePaint() {
		if (ReaderSettings.getInstance().isNightMode()) {
			framePaint.setColor(0xFF999999);
		} else {
			framePaint.setColor(0x30000000);
		}
		return framePaint;
	}

	public Paint getTitlePaint() {
		if (ReaderSettings.getInstance().isNightMode()) {
			titlePaint.setColor(0xFF999999);
		} else {
			titlePaint.setColor(0x30000000);
		}
		return titlePaint;
	}

	public Paint getPageNumberPaint() {
		if (ReaderSettings.getInstance().isNightMode()) {
			pageNumberPaint.setColor(0xFF999999);
		} else {
			pageNumberPaint.setColor(0xFF4E3C33);
		}
		return pageNumberPaint;
	}

	public Paint getTimePaint() {
		if (ReaderSettings.getInstance().isNightMode()) {
			timePaint.setColor(0xFF999999);
		} else {
			timePaint.setColor(0x30000000);
		}
		return timePaint;
	}

	public int getFontSize() {
		return fontSize;
	}

	public int getHeight() {
		return height;
	}

	public int getLineCount() {
		return lineCount;
	}

	/**
	 * The font height from top to bottom of the paint's metrics plus linePadding, truncated to
	 * int, so it changes whenever the text size does.
	 */
	public int getLineHeight() {
		final Paint.FontMetrics fontMetrics = this.paint.getFontMetrics();
		return (int) (fontMetrics.bottom - fontMetrics.top + this
				.getLinePadding());
	}

	/**
	 * Page width minus left and right padding; DrawTextBean uses it both to measure lines and to
	 * justify them.
	 */
	public int getContentWidth() {
		int width = this.getWidth() - this.getPaddingLeft()
				- this.getPaddingRight();
		return width;
	}

	public int getPaddingBottom() {
		return paddingBottom;
	}

	public int getPaddingLeft() {
		return paddingLeft;
	}

	public int getPaddingRight() {
		return paddingRight;
	}

	public int getPaddingTop() {
		return paddingTop;
	}

	public int getPageBottomHeight() {
		return pageBottomHeight;
	}

	public float getLineHeightPadding() {
		return lineHeightPadding;
	}

	public float getLinePadding() {
		return linePadding;
	}

	@Override
	public String toString() {
		return "ReaderPageInfo [mPaint=" + paint + ", mFontSize=" + fontSize
				+ ", mFontColor=" + fontColor + ", mWidth=" + width
				+ ", mHeight=" + height + ", mPaddingLeft=" + paddingLeft
				+ ", mPaddingRight=" + paddingRight + ", mPaddingTop="
				+ paddingTop + ", mPaddingBottom=" + paddingBottom
				+ ", mPageTopHeight=" + pageTopHeight + ", mPageBottomHeight="
				+ pageBottomHeight + ", mPageLinePadding=" + getLinePadding()
				+ ", mPageLineHeightPadding=" + lineHeightPadding
				+ ", mPageSegmentPadding=" + segmentPadding
				+ ", mPageSegmetCount=" + segmentCount
				+ ", mPageSegmetPaddingM=" + segmentPaddingRatio
				+ ", mLineCount=" + lineCount + ", mBackground=" + background
				+ ", mBarHeight=" + barHeight + "]";
	}

	public int getSegmentCount() {
		return segmentCount;
	}

	public float getSegmentPadding() {
		return segmentPadding;
	}

	public int getPageTopHeight() {
		return pageTopHeight;
	}

	public Paint getPaint() {
		return paint;
	}

	public int getWidth() {
		return width;
	}

	public Paint getBatteryPaint() {
		if (ReaderSettings.getInstance().isNightMode()) {
			batteryPaint.setColor(0xFF999999);
		} else {
			batteryPaint.setColor(0x30000000);
		}
		return batteryPaint;
	}
}

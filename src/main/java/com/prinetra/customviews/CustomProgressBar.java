/*
 * Draws a status label, and for most states an icon, centred over a horizontal progress bar,
 * chosen by an int state from 101 to 107. setState stores the state and invalidates, and onDraw
 * hands it to drawProgress, which sets the colour, fetches the label and paints it. For states
 * other than 101 the icon and label are drawn again off screen and whitened left of
 * currentProgress before being laid over the bar.
 */
package com.prinetra.customviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import app.util.DensityUtil;
import app.resource.ColorIds;
import app.resource.DrawableIds;
import app.resource.ResourceIds2;

public class CustomProgressBar extends ProgressBar {

	public Context context;
	public int state;
	public Paint paint;
	public int currentProgress;
	public PorterDuffXfermode xfermode;

	public CustomProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	public final void drawProgress(Canvas canvas, int state, boolean onlyNomal) {
		setPaintColor(state);

		String string = getProgressText(state);
		Rect r = new Rect();
		paint.getTextBounds(string, 0, string.length(), r);
		if (onlyNomal) {
			int x = getWidth() / 2 - r.centerX();
			int y = getHeight() / 2 - r.centerY();
			canvas.drawText(string, x, y, paint);
		} else {
			Bitmap bitmap = loadBitmap(state);
			// Text x is the centre minus the offset with left set. Example: icon 40 px wide, text
			// bounds centre 50, dpToPx(10) returning 20 gives 100+20+40=160, then 80-40=40, minus
			// the raw 10 gives 30.
			float v = measureOffset(bitmap.getWidth(), r.centerX(), 10f, true);
			float x = getWidth() / 2 - v;
			int y = getHeight() / 2 - r.centerY();
			canvas.drawText(string, x, y, paint);

			Bitmap bm = bitmap;
			// With the same numbers bmX is centre-40-40, so the icon spans centre-80 to centre-40,
			// just left of the text at centre-30.
			float bmX = getWidth() / 2 - bitmap.getWidth() - measureOffset(bitmap.getWidth(), r.centerX(), 10f, false);
			int bmY = getHeight() / 2 - bitmap.getHeight() / 2;
			canvas.drawBitmap(bitmap, bmX, bmY, paint);

			// State 101 stops here, so the download label gets no white overlay.
			if (state == 101) {
				return;
			}

			// 离屏绘制图标与文字，再按进度用白色覆盖已完成部分
			Bitmap offscreenBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
			Canvas offscreenCanvas = new Canvas(offscreenBitmap);

			offscreenCanvas.drawBitmap(bm, bmX, bmY, paint);
			offscreenCanvas.drawText(string, x, y, paint);

			paint.setXfermode(xfermode);
			paint.setColor(0xFFFFFFFF);
			// SRC_IN keeps white only where icon or label pixels already exist. getMax() must be
			// nonzero for this integer division; width 300, progress 25 and max 100 give a right
			// edge of 75.
			RectF rect = new RectF(0, 0, getWidth() * currentProgress / getMax(), getHeight());
			offscreenCanvas.drawRect(rect, paint);

			canvas.drawBitmap(offscreenBitmap, 0f, 0f, null);
			paint.setXfermode(null);

			if (!bitmap.isRecycled()) {
				bitmap.isRecycled();
			}
			if (!offscreenBitmap.isRecycled()) {
				offscreenBitmap.recycle();
			}
		}
	}

	public final Bitmap loadBitmap(int state2) {
		switch (state2) {
			default:
				return BitmapFactory.decodeResource(getResources(), DrawableIds.aa_chapterload_color);
		}
	}

	public final float measureOffset(float v, float w, float space, boolean left) {
		float dp = DensityUtil.dpToPx(context, space);
		float bitmapWidth = v;
		float spaceWidth = dp;
		float drawWidth = w * 2;
		float totalWidth = drawWidth + spaceWidth + bitmapWidth;
		float left_offset = totalWidth / 2 - bitmapWidth;
		if (left) {
			left_offset -= space;
		}
		return left_offset;
	}

	public final String getProgressText(int state2) {
		switch (state2) {
			case 102:
				return currentProgress + "/" + getMax();
			case 103:
				return getResources().getString(ResourceIds2.pb_continue) + " " + currentProgress + "/" + getMax();
			case 105:
				return getResources().getString(ResourceIds2.pb_login);
			case 106:
				return getResources().getString(ResourceIds2.pb_vip);
			case 107:
				return getResources().getString(ResourceIds2.pb_nomoney);
			case 104:
				return getResources().getString(ResourceIds2.pb_open);
			case 101:
			default:
				return getResources().getString(ResourceIds2.pb_download);

		}
	}

	public final void initView() {
		setIndeterminate(false);
		setIndeterminateDrawable(ContextCompat.getDrawable(context, android.R.drawable.progress_indeterminate_horizontal));
		setProgressDrawable(ContextCompat.getDrawable(context, DrawableIds.aa_loading_progress));
		setMax(getMax());

		paint = new Paint();
		paint.setDither(true);
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setTextAlign(Paint.Align.LEFT);
		paint.setTextSize(DensityUtil.spToPx(context, 14));
		paint.setTypeface(Typeface.MONOSPACE);
		xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
	}

	public final void setPaintColor(int state2) {
		switch (state2) {
			case 102:
			case 103:
			case 105:
			case 106:
			case 107:
			case 101:
				paint.setColor(ContextCompat.getColor(context, ColorIds.main_top_navi_bg_color));
				break;
			case 104:
			default:
				// For 104 and unknown states, choosing the colour also fills the bar to its
				// maximum, so a state change alone shows a full bar.
				setProgress(getMax());
				paint.setColor(0xFFFFFFFF);
				break;
		}
	}

	public int getState() {
		return state;
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// 104 and any state outside 101 to 107, including the initial 0, take the text-only
		// layout; unknown states render as 101 with the download label.
		switch (state) {
			case 101:
				drawProgress(canvas, 101, false);
				break;
			case 102:
				drawProgress(canvas, 102, false);
				break;
			case 103:
				drawProgress(canvas, 103, false);
				break;
			case 104:
				drawProgress(canvas, 104, true);
				break;
			case 105:
				drawProgress(canvas, 105, false);
				break;
			case 106:
				drawProgress(canvas, 106, false);
				break;
			case 107:
				drawProgress(canvas, 107, false);
				break;
			default:
				drawProgress(canvas, 101, true);
				break;

		}
	}

	/**
	 * 更新加载进度
	 * 
	 * @param progress
	 */
	@Override
	public synchronized void setProgress(int progress) {
		super.setProgress(progress);
		// currentProgress keeps the raw argument, while the superclass may clamp its own value to
		// the bar's range, so the two can differ.
		currentProgress = progress;
	}

	/**
	 * 设置不同的状态
	 * 
	 * @param state
	 */
	public synchronized void setState(int state) {
		this.state = state;
		invalidate();
	}
}

/*
 * Shows a status label over a horizontal progress bar, keyed by an int state of 101 to 104, and
 * whitens the part of the label left of the current progress. onDraw passes onlyWord as true for
 * every state, so it always takes the text-only branch; the icon branch runs only when
 * drawProgress is called directly. setState stores the state and invalidates, and currentProgress
 * mirrors the last argument passed to setProgress.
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

public class UpdataProgressBar extends ProgressBar {

	public Context context;
	public int state;
	public Paint paint;
	public int currentProgress;
	public PorterDuffXfermode xfermode;

	public UpdataProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	public final void drawProgress(Canvas canvas, int state2, boolean onlyWord) {
		setPaintColor(state2);
		// For 101 and any unknown state the label is empty, so nothing is visible, yet the
		// off-screen bitmap is still created.
		String string = getProgressText(state2);

		Rect r = new Rect();
		paint.getTextBounds(string, 0, string.length(), r);

		if (onlyWord) {
			int x = getWidth() / 2 - r.centerX();
			int y = getHeight() / 2 - r.centerY();
			canvas.drawText(string, x, y, paint);
			
			// 离屏绘制文字，再按进度用白色覆盖已完成部分
			Bitmap offscreenBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
			Canvas offscreenCanvas = new Canvas(offscreenBitmap);

			offscreenCanvas.drawText(string, x, y, paint);

			paint.setXfermode(xfermode);
			paint.setColor(0xFFFFFFFF);
			// SRC_IN keeps white only over label pixels. getMax() must be nonzero; with width 200,
			// progress 50 and max 100 the right edge is 100, so the part of the label left of
			// centre turns white.
			RectF rect = new RectF(0, 0, getWidth() * currentProgress / getMax(), getHeight());
			offscreenCanvas.drawRect(rect, paint);

			canvas.drawBitmap(offscreenBitmap, 0f, 0f, null);
			paint.setXfermode(null);

			if (!offscreenBitmap.isRecycled()) {
				offscreenBitmap.recycle();
			}
		} else {
			Bitmap bitmap = loadBitmap(state2);
			// The layout matches the other bar: the offset is (2*centerX + dpToPx(10) + icon
			// width)/2 - icon width, and the raw 10 is subtracted again for the text.
			float v = measureOffset(bitmap.getWidth(), r.centerX(), 10f, true);
			float x = getWidth() / 2 - v;
			int y = getHeight() / 2 - r.centerY();
			canvas.drawText(string, x, y, paint);

			Bitmap bm = bitmap;
			float bmX = getWidth() / 2 - bitmap.getWidth() - measureOffset(bitmap.getWidth(), r.centerX(), 10f, false);
			int bmY = getHeight() / 2 - bitmap.getHeight() / 2;
			canvas.drawBitmap(bitmap, bmX, bmY, paint);

			// 101 returns before the overlay, though its label is empty in this class.
			if (state2 == 101) {
				return;
			}

			Bitmap offscreenBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
			Canvas offscreenCanvas = new Canvas(offscreenBitmap);

			offscreenCanvas.drawBitmap(bm, bmX, bmY, paint);
			offscreenCanvas.drawText(string, x, y, paint);

			paint.setXfermode(xfermode);
			paint.setColor(0xFFFFFFFF);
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
		String s = "";
		switch (state2) {
			case 102:
				// 102 shows the bare fraction, for example 30/100; 103 puts the pb_continue string
				// and a space before it.
				s = currentProgress + "/" + getMax();
				break;
			case 103:
				s = getResources().getString(ResourceIds2.pb_continue) + " " + currentProgress + "/" + getMax();
				break;
			case 104:
				s = getResources().getString(ResourceIds2.pb_open);
				break;
			case 101:
			default:
				break;

		}
		return s;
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
			case 101:
				paint.setColor(ContextCompat.getColor(context, ColorIds.main_top_navi_bg_color));
				break;
			case 104:
			default:
				// 104 and unknown states fill the bar to its maximum as a side effect of choosing
				// the colour, so those states always draw as complete, with white text.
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
		// 105 to 107 have no case here and fall to the default, painting as 101.
		switch (state) {
			case 102:
				drawProgress(canvas, 102, true);
				break;
			case 103:
				drawProgress(canvas, 103, true);
				break;
			case 104:
				drawProgress(canvas, 104, true);
				break;
			case 101:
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
		// currentProgress keeps the raw argument even if the superclass clamps its own value, so
		// an out-of-range value widens or shrinks the white region directly.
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

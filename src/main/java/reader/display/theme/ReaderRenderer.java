/*
 * Lazily builds one shared page-rendering object and hands the same instance to every caller. The
 * first call to getRenderer fixes the background from the current reader settings, the paints for
 * the frame, battery, time, page number and title, and the margins taken from ReaderTheme. Later
 * calls skip all of this setup, so a settings change is only picked up if the public field is set
 * back to null first.
 */
package reader.display.theme;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;

import app.reader.page.ReaderPageInfo;

import app.util.AppContext;

import app.util.DensityUtil;

import reader.settings.ReaderSettings;

public class ReaderRenderer {
	/**
	 * Null until the first getRenderer call; after that it holds the cached instance.
	 */
	public static ReaderPageInfo renderer = null;

	public static Context getContext() {
		return AppContext.getContext();
	}

	public static Resources getResources() {
		return AppContext.getContext().getResources();
	}

	public static ReaderPageInfo getRenderer() {
		if (renderer == null) {
			renderer = new ReaderPageInfo();
			// The background is read from ReaderSettings only once, at creation.
			renderer.setBackground(getResources().getDrawable(ReaderSettings.getInstance().getPageBackground()));
			Paint framePaint = new Paint();
			// The frame and battery share one translucent black colour, stroked for the frame and
			// filled for the battery.
			framePaint.setColor(0x30000000);
			framePaint.setAntiAlias(true);
			framePaint.setStyle(Paint.Style.STROKE);
			framePaint.setStrokeWidth(2f);
			renderer.setFramePaint(framePaint);
			Paint batteryPaint = new Paint();
			batteryPaint.setColor(0x30000000);
			batteryPaint.setAntiAlias(true);
			batteryPaint.setStyle(Paint.Style.FILL);
			batteryPaint.setStrokeWidth(2f);
			renderer.setBatteryPaint(batteryPaint);
			Paint timePaint = new Paint();
			timePaint.setAntiAlias(true);
			timePaint.setTextAlign(Paint.Align.RIGHT);
			// Each text paint is 12dp converted to pixels, right-aligned, except the title, which
			// is left-aligned.
			timePaint.setTextSize(DensityUtil.dpToPx(getContext(), 12f));
			renderer.setTimePaint(timePaint);
			Paint pageNumberPaint = new Paint();
			pageNumberPaint.setAntiAlias(true);
			pageNumberPaint.setTextAlign(Paint.Align.RIGHT);
			pageNumberPaint.setTextSize(DensityUtil.dpToPx(getContext(), 12f));
			renderer.setPageNumberPaint(pageNumberPaint);
			Paint resetPaint = new Paint();
			resetPaint.setAntiAlias(true);
			resetPaint.setTextAlign(Paint.Align.RIGHT);
			resetPaint.setTextSize(DensityUtil.dpToPx(getContext(), 12f));
			renderer.resetPaint(resetPaint);
			Paint titlePaint = new Paint();
			titlePaint.setAntiAlias(true);
			titlePaint.setTextAlign(Paint.Align.LEFT);
			titlePaint.setTextSize(DensityUtil.dpToPx(getContext(), 12f));
			renderer.setTitlePaint(titlePaint);
			// Touching ReaderTheme here runs its static initialisation, which needs AppContext to
			// hold a context.
			renderer.setPadding(ReaderTheme.horizontalMargin, ReaderTheme.verticalMargin, 0, 0);
			renderer.setPageTopHeight(DensityUtil.dpToPx(getContext(),32));
			renderer.setPageBottomHeight(DensityUtil.dpToPx(getContext(),60));

			// Unlike the top and bottom heights, the line padding is passed as a raw 20 with no dp
			// conversion.
			renderer.setLinePadding(20);
		}
		return renderer;
	}
}

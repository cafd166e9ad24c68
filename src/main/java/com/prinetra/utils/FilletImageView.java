/*
 * Clips the image's drawing to a rounded rectangle, rebuilt on every draw from the current size.
 */
package com.prinetra.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView with rounded corners (4 dp), for book covers.
 */
public class FilletImageView extends ImageView {
    /**
     * Kept as fields and reset on each draw, so no Path or RectF is allocated per frame.
     */
    public Path clip = new Path();
    public RectF bounds = new RectF();

    public FilletImageView(Context context) {
        super(context);
    }

    public FilletImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 4 dp in pixels, so 12 px at density 3.
        float radius = 4 * getResources().getDisplayMetrics().density;
        bounds.set(0, 0, getWidth(), getHeight());
        clip.reset();
        clip.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        // save before clipPath and restore after drawing keep the clip to the image alone, leaving
        // anything drawn later on this canvas unclipped.
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}

/*
 * Returns a bitmap of the source's size that was scaled down with filtering by a whole-number
 * factor and then scaled back up, so detail finer than the factor is smoothed away.
 */
package app.image.transform;

import android.content.Context;
import android.graphics.Bitmap;

import app.image.ImageRequest;

/**
 * Blurs an image by shrinking it and stretching it back with filtering; a larger radius shrinks
 * it more (radius 100 keeps about a tenth of each side).
 */
public class BlurTransformation implements ImageRequest.Transformation {
    public Context context;
    public int radius;

    public BlurTransformation(Context context, int radius) {
        this.context = context;
        this.radius = radius;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        // This is integer division: radius 35 gives factor 3, and any radius under 20 gives factor
        // 1, which keeps the size and so blurs nothing.
        int factor = Math.max(1, radius / 10);
        // Each side is kept at least 1 pixel, since a zero width or height would throw; a 25×8
        // image at factor 10 becomes 2×1.
        Bitmap small = Bitmap.createScaledBitmap(source, Math.max(1, source.getWidth() / factor),
                Math.max(1, source.getHeight() / factor), true);
        return Bitmap.createScaledBitmap(small, source.getWidth(), source.getHeight(), true);
    }
}

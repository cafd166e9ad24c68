/*
 * Crops the largest centred square out of the source. It then paints that square through a clamped
 * bitmap shader as a filled circle on a new transparent bitmap of the same size, so the corners
 * outside the circle stay clear.
 */
package app.image.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import app.image.ImageRequest;

/**
 * Crops an avatar to a circle: the centred square of the image, drawn as a round picture.
 */
public class AvatarTransformation implements ImageRequest.Transformation {
    public Context context;

    public AvatarTransformation(Context context) {
        this.context = context;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        // The square side is the shorter edge. For a 300×200 source the side is 200, the x offset
        // is (300-200)/2 = 50 and the y offset is 0.
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - size) / 2,
                (source.getHeight() - size) / 2, size, size);
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // The centre and the radius are both half the side, so a 200-pixel square gives a circle
        // at (100,100) with radius 100 that touches all four edges.
        float radius = size / 2f;
        new Canvas(result).drawCircle(radius, radius, radius, paint);
        return result;
    }
}

// Stand-in for android-gif-drawable's GifImageView. The served pl.droidsonroids.gif:android-gif-drawable
// decodes through its own native library, which cannot load under Robolectric: this is a plain
// ImageView, so a GIF shows its first frame.
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {

    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

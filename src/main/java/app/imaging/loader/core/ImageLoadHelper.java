/*
 * loadImage passes its three arguments unchanged to the inherited static displayImage and adds no
 * behaviour of its own.
 */
package app.imaging.loader.core;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import app.image.ImageLoader;

/**
 * The image loader under the name some rows use; see {@link ImageLoader}.
 */
public class ImageLoadHelper extends ImageLoader {
    public static void loadImage(String url, ImageView view, DisplayImageOptions options) {
        displayImage(url, view, options);
    }
}

/*
 * Wraps the shared Universal Image Loader. Every display call first makes sure the library has its
 * default configuration on the application context, then passes the URL, view, options and
 * optional listener to it, so callers never need to set it up first. with() starts an ImageRequest
 * that ends in the same display path.
 */
package app.image;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * The app's image loader, on Universal Image Loader. It sets the library up on first use (or at
 * start through {@link #init}); {@link #with} starts a request with a placeholder or a transform.
 */
public class ImageLoader {
    /**
     * Created lazily by getInstance; the static display methods never use it.
     */
    public static ImageLoader instance;

    protected ImageLoader() {
    }

    public static ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    /** Sets Universal Image Loader up once; later calls do nothing. */
    public static void init(Context context) {
        com.nostra13.universalimageloader.core.ImageLoader loader =
                com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        if (!loader.isInited()) {
            // Uses the application context so that the library's global setup does not hold on to
            // an activity.
            loader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
    }

    public static ImageRequest with(Context context) {
        return new ImageRequest(context);
    }

    public static void displayImage(String url, ImageView view, DisplayImageOptions options,
                                    ImageLoadingListener listener) {
        // Runs on every display; after the first setup it is only the isInited check.
        init(view.getContext());
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, view, options, listener);
    }

    public static void displayImage(String url, ImageView view, DisplayImageOptions options) {
        // A null listener adds no load callbacks; null options, as in the shorter overloads, fall
        // back to the library's default display options.
        displayImage(url, view, options, null);
    }

    public static void displayImage(String url, ImageView view) {
        displayImage(url, view, null);
    }

    public static void display(String url, ImageView view, DisplayImageOptions options) {
        displayImage(url, view, options);
    }

    public static void display(String url, ImageView view) {
        displayImage(url, view, null);
    }
}

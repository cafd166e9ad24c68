package lib.core.base.adapter;

import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import app.image.ImageLoader;

/**
 * Row type of a list host under the name some rows use; see lib.common.base.adapter.BaseAdapter.
 */
public abstract class BaseAdapter<T> extends lib.common.base.adapter.BaseAdapter<T> {
    public BaseAdapter(View.OnClickListener listener) {
        super(listener);
    }

    /** The image loader under the names these rows call. */
    public static class ImageHelper {
        public static void displayImage(String url, ImageView view) {
            ImageLoader.displayImage(url, view);
        }

        public static void displayImageWithOptions(String url, ImageView view, DisplayImageOptions options) {
            ImageLoader.displayImage(url, view, options);
        }

        public static void displayImageWithListener(String url, ImageView view, DisplayImageOptions options,
                                                    ImageLoadingListener listener) {
            ImageLoader.displayImage(url, view, options, listener);
        }
    }
}

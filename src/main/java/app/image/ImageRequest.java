/*
 * Collects the settings for one load on the request and turns them into display options only when
 * into() is called, so setters called after into() change nothing. Memory caching is always on,
 * and disk caching stays on unless it is turned off.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

/**
 * One image load: load(url), then the optional placeholder, transform and disk-cache choice,
 * then into(view).
 */
public class ImageRequest {
    public Context context;
    public String url;
    /**
     * 0 means no placeholder.
     */
    public int placeholder;
    public Transformation transformation;
    public boolean diskCache = true;

    /** Changes a loaded bitmap before it is shown. */
    public interface Transformation {
        Bitmap transform(Bitmap source);
    }

    public ImageRequest(Context context) {
        this.context = context;
    }

    public ImageRequest load(String url) {
        this.url = url;
        return this;
    }

    public ImageRequest placeholder(int resId) {
        this.placeholder = resId;
        return this;
    }

    public ImageRequest transform(Transformation transformation) {
        this.transformation = transformation;
        return this;
    }

    public ImageRequest diskCache(boolean diskCache) {
        this.diskCache = diskCache;
        return this;
    }

    public void into(ImageView view) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(diskCache);
        // One resource is shown while loading, for a null or empty url, and after a failure.
        if (placeholder != 0) {
            builder.showImageOnLoading(placeholder).showImageForEmptyUri(placeholder).showImageOnFail(placeholder);
        }
        if (transformation != null) {
            // The custom displayer replaces the library's default one, so the transformed bitmap
            // is set directly on the view with no fade or other display effect.
            builder.displayer(new BitmapDisplayer() {
                @Override
                public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
                    // Runs for every bitmap the library hands over, including ones from the memory
                    // cache, so the transform is applied again on each display.
                    imageAware.setImageBitmap(transformation.transform(bitmap));
                }
            });
        }
        // Goes through the app's ImageLoader so the library is set up before the request.
        ImageLoader.displayImage(url, view, builder.build());
    }
}

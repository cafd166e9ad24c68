/*
 * Builds shared Universal Image Loader display options once, in static initializers that run in
 * textual order when the class is first used. Each block sets a placeholder for loading, failure
 * and empty URI, turns on memory and disk caching and EXIF orientation, and decodes to RGB_565.
 * The blocks differ in placeholder, scale type, load delay and display animation. Because
 * getDrawable2 runs during class initialization, AppContext.get() must already return a context
 * before any field here is read.
 */
package app.reader.model;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import app.resource.DrawableIds;
import app.util.AppContext;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * 图片加载配置集合类
 */
public class ImageOptions {

	/**
	 * Options for book covers, with icon_bookcover as the placeholder.
	 */
	public static DisplayImageOptions coverOptions;
	/**
	 * Options for banner images, with aa_banner_pic as the placeholder.
	 */
	public static DisplayImageOptions bannerOptions;
	/**
	 * Options for user avatars, which fade in when shown.
	 */
	public static DisplayImageOptions avatarOptions;
	public static DisplayImageOptions defaultOptions;
	public static DisplayImageOptions litterOptions;

	/**
	 * 获取drawable
	 */
	public static Drawable getDrawable2(int id){
			Drawable drawable=AppContext.get().getResources().getDrawable(id);

		return drawable;
	}

	static{
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		builder.showImageOnLoading(DrawableIds.icon_bookcover);
		builder.showImageOnFail(getDrawable2(DrawableIds.icon_bookcover));
		builder.showImageForEmptyUri(DrawableIds.icon_bookcover);
		builder.showImageOnFail(DrawableIds.icon_bookcover);
		// Waits 160 ms before starting each cover load, whereas the other blocks start loading
		// immediately.
		builder.delayBeforeLoading(160);
		builder.cacheInMemory(true);
		builder.cacheOnDisk(true);
		builder.considerExifParams(true);
		// EXACTLY_STRETCHED scales the bitmap to the exact target size, up or down, unlike
		// IN_SAMPLE_INT, which only downsamples by whole-number factors.
		builder.imageScaleType(ImageScaleType.EXACTLY_STRETCHED);
		// RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888 and drops alpha, halving
		// the memory these images take.
		builder.bitmapConfig(Bitmap.Config.RGB_565);
		coverOptions = builder.build();
	}

	static {
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		builder.showImageOnLoading(DrawableIds.tr_list_item_img_bg);
		builder.showImageOnFail(getDrawable2(DrawableIds.tr_list_item_img_bg));
		builder.showImageForEmptyUri(DrawableIds.tr_list_item_img_bg);
		builder.showImageOnLoading(getDrawable2(DrawableIds.tr_list_item_img_bg));
		builder.showImageOnFail(DrawableIds.tr_list_item_img_bg);
		builder.delayBeforeLoading(0);
		builder.cacheInMemory(true);
		builder.cacheOnDisk(true);
		builder.considerExifParams(true);
		builder.imageScaleType(ImageScaleType.IN_SAMPLE_INT);
		builder.bitmapConfig(Bitmap.Config.RGB_565);
		builder.build();
	}

	static {
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		builder.showImageOnLoading(DrawableIds.ic_nomal_user_av);
		builder.showImageOnFail(getDrawable2(DrawableIds.ic_nomal_user_av));
		builder.showImageForEmptyUri(DrawableIds.ic_nomal_user_av);
		builder.showImageOnLoading(getDrawable2(DrawableIds.ic_nomal_user_av));
		builder.showImageOnFail(DrawableIds.ic_nomal_user_av);
		builder.delayBeforeLoading(0);
		builder.cacheInMemory(true);
		builder.cacheOnDisk(true);
		builder.considerExifParams(true);
		// Fades in over 360 ms for images loaded from the network or disk, but not for images
		// already in memory, so cached avatars appear at once.
		builder.displayer(new com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer(360, true, true,false));
		builder.imageScaleType(ImageScaleType.IN_SAMPLE_INT);
		builder.bitmapConfig(Bitmap.Config.RGB_565);
		avatarOptions = builder.build();
	}

	static {
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		builder.showImageOnLoading(DrawableIds.aa_banner_pic);
		builder.showImageOnFail(getDrawable2(DrawableIds.aa_banner_pic));
		builder.showImageForEmptyUri(DrawableIds.aa_banner_pic);
		builder.showImageOnFail(DrawableIds.aa_banner_pic);
		builder.delayBeforeLoading(0);
		builder.cacheInMemory(true);
		builder.cacheOnDisk(true);
		builder.considerExifParams(true);
		builder.imageScaleType(ImageScaleType.EXACTLY_STRETCHED);
		builder.bitmapConfig(Bitmap.Config.RGB_565);
		bannerOptions = builder.build();
	}

	static {
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		builder.showImageOnLoading(DrawableIds.aa_banner_pic);
		builder.showImageOnFail(getDrawable2(DrawableIds.aa_banner_pic));
		builder.showImageForEmptyUri(DrawableIds.aa_banner_pic);
		builder.showImageOnFail(DrawableIds.aa_banner_pic);
		builder.delayBeforeLoading(0);
		builder.cacheInMemory(true);
		builder.cacheOnDisk(true);
		builder.considerExifParams(true);
		builder.imageScaleType(ImageScaleType.EXACTLY_STRETCHED);
		builder.bitmapConfig(Bitmap.Config.RGB_565);
		builder.build();
	}

	static {
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		// Generic fallback options with the icon_default placeholder and whole-factor
		// downsampling.
		builder.showImageOnLoading(DrawableIds.icon_default);
		builder.showImageOnFail(getDrawable2(DrawableIds.icon_default));
		builder.showImageForEmptyUri(DrawableIds.icon_default);
		builder.showImageOnLoading(getDrawable2(DrawableIds.icon_default));
		builder.showImageOnFail(DrawableIds.icon_default);
		builder.delayBeforeLoading(0);
		builder.cacheInMemory(true);
		builder.cacheOnDisk(true);
		builder.considerExifParams(true);
		builder.imageScaleType(ImageScaleType.IN_SAMPLE_INT);
		builder.bitmapConfig(Bitmap.Config.RGB_565);
		defaultOptions = builder.build();
	}

	static {
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		builder.showImageOnLoading(DrawableIds.sort_bg_default);
		builder.showImageOnFail(getDrawable2(DrawableIds.sort_bg_default));
		builder.showImageForEmptyUri(DrawableIds.sort_bg_default);
		builder.showImageOnLoading(getDrawable2(DrawableIds.sort_bg_default));
		builder.showImageOnFail(DrawableIds.sort_bg_default);
		builder.delayBeforeLoading(0);
		builder.cacheInMemory(true);
		builder.cacheOnDisk(true);
		builder.considerExifParams(true);
		builder.imageScaleType(ImageScaleType.IN_SAMPLE_INT);
		builder.bitmapConfig(Bitmap.Config.RGB_565);
		builder.build();
	}


	static {
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		builder.showImageOnLoading(DrawableIds.banner_litter);
		builder.showImageOnFail(getDrawable2(DrawableIds.banner_litter));
		// Loading and failure show banner_litter, while an empty URI shows aa_banner_pic.
		builder.showImageForEmptyUri(DrawableIds.aa_banner_pic);
		builder.showImageOnFail(DrawableIds.banner_litter);
		builder.delayBeforeLoading(0);
		builder.cacheInMemory(true);
		builder.cacheOnDisk(true);
		builder.considerExifParams(true);
		builder.imageScaleType(ImageScaleType.EXACTLY_STRETCHED);
		builder.bitmapConfig(Bitmap.Config.RGB_565);
		litterOptions = builder.build();
	}
}

/*
 * Holds the page margins and background choices used by the reader. The margins are converted from
 * 20dp once, when the class loads, so AppContext must already have a context by then.
 */
package reader.display.theme;

import app.resource.DrawableIds;

import app.util.DensityUtil;

import app.util.AppContext;

public class ReaderTheme {
	public static final int horizontalMargin = DensityUtil.dpToPx(AppContext.getContext(), 20f);
	public static final int verticalMargin = DensityUtil.dpToPx(AppContext.getContext(), 20f);
	public static final int readBgColor1 = DrawableIds.read_bg1;
	public static final int readBgColor2 = DrawableIds.read_bg2;
	public static final int readBgColor3 = DrawableIds.read_bg3;
	public static final int readBgColor4 = DrawableIds.read_bg4;
	public static final int readBgColorDefault = DrawableIds.read_bg_default;
	public static final int readBgColor6 = DrawableIds.read_bg6;
	/**
	 * Position 4 in this array is the default background.
	 */
	public static final int[] readBgColors = new int[]{
			readBgColor1,
			readBgColor2,
			readBgColor3,
			readBgColor4,
			readBgColorDefault,
			readBgColor6
	};

	/**
	 * Both arrays hold three ARGB values, and entries at the same index are meant to be read
	 * together.
	 */
	public static final int[] bgColorsDark = {
			0xff757575,
			0xff1d1d1f,
			0xbbf1f1f1,
	};
	public static final int[] bgColorsLight = {
			0xff454545,
			0xfff1f1f1,
			0xbb222222,
	};
}

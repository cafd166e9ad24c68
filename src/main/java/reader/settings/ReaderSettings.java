/*
 * Reader display preferences kept in a PrefStore file and reached through a lazily created shared
 * instance. Each getter reads one key with a default, and each setter writes that key back. The
 * background getter maps a stored index to a color from ReaderTheme.
 */
package reader.settings;

import app.resource.DimenRes;

import app.util.AppContext;

import app.util.PrefStore;

import reader.display.theme.ReaderTheme;

public class ReaderSettings {

    public static ReaderSettings instance;


    public PrefStore prefs = new PrefStore("reader_globel_set");

    public static ReaderSettings getInstance() {
        if (instance == null) {
            instance = new ReaderSettings();
        }
        return instance;
    }


    public int getPageBackground() {
        // An index at or past the end of readBgColors is reset to 4 before use, and 4 is also the
        // default. Example: a stored 9 with six colors is rewritten as 4, and readBgColors[4] is
        // returned.
        if (prefs.getInt("key_page_bg", 4) >= ReaderTheme.readBgColors.length) {
            setPageBackground(4);
        }
        return ReaderTheme.readBgColors[prefs.getInt("key_page_bg", 4)];
    }

    /**
     * Returns the raw stored index, without the range check that getPageBackground applies.
     */
    public int getPageBackgroundIndex() {
        return prefs.getInt("key_page_bg", 4);
    }

    public final int getDefaultFontSize() {
        return AppContext.getContext().getResources().getDimensionPixelOffset(DimenRes.tr_reader_txtsize_nomal);
    }

    public int getFlipStyle() {
        return prefs.getInt("key_flipstyle", 1);
    }

    public int getFontColor() {
        return prefs.getInt("key_fontcolor", 0xff333333);
    }

    public int getFontSize() {
        // The font size default comes from a pixel dimension resource, read on each call when no
        // size is stored.
        return prefs.getInt("key_fontsize", getDefaultFontSize());
    }

    public int getPageHeight() {
        return prefs.getInt("key_page_height", 1);
    }

    public int getPageWidth() {
        return prefs.getInt("key_page_width", 1);
    }

    public int getBrightness() {
        return prefs.getInt("key_brightness", -1);
    }

    public boolean isNightMode() {
        return prefs.getBoolean("key_page_night", false);
    }

    public void setPageBackground(int bg_type) {
        prefs.putInt("key_page_bg", bg_type);
    }

    public void setFlipStyle(int style) {
        prefs.putInt("key_flipstyle", style);
    }


    public void setFontSize(int size) {
        prefs.putInt("key_fontsize", size);
    }

    public void setNightMode(boolean isNight) {
        prefs.putBoolean("key_page_night", isNight);
    }

    public void setPageHeight(int type) {
        prefs.putInt("key_page_height", type);
    }

    public void setPageWidth(int pw) {
        prefs.putInt("key_page_width", pw);
    }

    public void setBrightness(int progress) {
        prefs.putInt("key_brightness", progress);
    }

}

/*
 * Collects status-bar settings on a fresh helper for each activity and changes nothing until
 * init() or apply() writes them to the window in one pass. Each setter stores one field and
 * returns this, and the aliases only forward to the five real setters, so a later call in the
 * chain overrides an earlier one. init() needs the activity's content view to be set already,
 * because it changes fitsSystemWindows on the first child of android.R.id.content.
 */
package app.bar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import app.ui.bar.BarFlags;

/**
 * Status-bar helper of the activities and fragments: collects the wanted status-bar colour, font
 * darkness, full-screen and fitsSystemWindows settings and applies them to the window in init().
 * The setters have several names in the callers; they all return this helper.
 */
public class ImmersionHelper {

    private final Activity activity;
    private int statusBarColorRes;
    /**
     * Starts true, so a chain with no colour call draws a transparent status bar; statusBarColor
     * turns it off.
     */
    private boolean transparent = true;
    private boolean darkFont;
    private boolean fullScreen;
    private boolean fitsSystemWindows;
    private boolean keyboardEnable;

    private ImmersionHelper(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionHelper with(Activity activity) {
        return new ImmersionHelper(activity);
    }

    public static ImmersionHelper with(Fragment fragment) {
        // The fragment must be attached; a fragment with no activity gives a helper whose init
        // does nothing.
        return new ImmersionHelper(fragment.getActivity());
    }

    public static ImmersionHelper attach(Fragment fragment) {
        return with(fragment);
    }

    /** Moves a title bar below the status bar by adding the status-bar height to its top padding. */
    public static void setTitleBar(Activity activity, View titleBar) {
        if (activity == null || titleBar == null) {
            return;
        }
        // Reads the platform's status_bar_height dimension by name; if it is missing, the height
        // is 0 and the padding stays the same.
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
        // The height is added to the current padding, so each call pushes the bar down again; call
        // it once per title bar.
        titleBar.setPadding(titleBar.getPaddingLeft(), titleBar.getPaddingTop() + height,
                titleBar.getPaddingRight(), titleBar.getPaddingBottom());
    }

    public ImmersionHelper statusBarColor(int colorRes) {
        statusBarColorRes = colorRes;
        // Choosing a colour clears transparency, but a later transparentStatusBar(true) in the
        // chain brings it back, and the colour is then ignored.
        transparent = false;
        return this;
    }

    public ImmersionHelper setStatusBarColor(int colorRes) {
        return statusBarColor(colorRes);
    }

    public ImmersionHelper setStatusBarColor(boolean enable, int colorRes) {
        // With enable false the chain goes on unchanged, so an earlier colour or transparency
        // setting stays.
        return enable ? statusBarColor(colorRes) : this;
    }

    public ImmersionHelper transparentStatusBar(boolean enable) {
        transparent = enable;
        return this;
    }

    public ImmersionHelper setTransparent(boolean enable) {
        return transparentStatusBar(enable);
    }

    public ImmersionHelper setTransparentStatusBar(boolean enable) {
        return transparentStatusBar(enable);
    }

    public ImmersionHelper setStatusBarTransparent(boolean enable) {
        return transparentStatusBar(enable);
    }

    public ImmersionHelper setBarTransparent(boolean enable) {
        return transparentStatusBar(enable);
    }

    public ImmersionHelper statusBarDarkFont(boolean dark) {
        darkFont = dark;
        return this;
    }

    public ImmersionHelper setDarkFont(boolean dark) {
        return statusBarDarkFont(dark);
    }

    public ImmersionHelper setDarkStatusText(boolean dark) {
        return statusBarDarkFont(dark);
    }

    public ImmersionHelper setLightStatusBar(boolean dark) {
        return statusBarDarkFont(dark);
    }

    public ImmersionHelper setStatusBarDark(boolean dark) {
        return statusBarDarkFont(dark);
    }

    public ImmersionHelper setStatusBarDarkFont(boolean dark) {
        return statusBarDarkFont(dark);
    }

    public ImmersionHelper setStatusBarDarkMode(boolean dark) {
        return statusBarDarkFont(dark);
    }

    public ImmersionHelper fitsSystemWindows(boolean fits) {
        fitsSystemWindows = fits;
        return this;
    }

    public ImmersionHelper setFitsSystem(boolean fits) {
        return fitsSystemWindows(fits);
    }

    public ImmersionHelper setFitsSystemWindows(boolean fits) {
        return fitsSystemWindows(fits);
    }

    public ImmersionHelper setFitsWindow(boolean fits) {
        return fitsSystemWindows(fits);
    }

    public ImmersionHelper fullScreen(boolean full) {
        fullScreen = full;
        return this;
    }

    public ImmersionHelper setFullScreen(boolean full) {
        return fullScreen(full);
    }

    public ImmersionHelper setFullscreen(boolean full) {
        return fullScreen(full);
    }

    public ImmersionHelper hideBar(int flag) {
        // Only the hide-status-bar flag turns full screen on; any other flag value turns it off.
        return fullScreen(flag == BarFlags.FLAG_HIDE_STATUS_BAR);
    }

    /** Lets the window resize for the soft keyboard. */
    public ImmersionHelper keyboardEnable(boolean enable) {
        keyboardEnable = enable;
        return this;
    }

    /**
     * The mode argument is ignored; keyboard handling is always adjust-resize.
     */
    public ImmersionHelper keyboardEnable(boolean enable, int mode) {
        return keyboardEnable(enable);
    }

    public ImmersionHelper setKeyboardEnabled(boolean enable) {
        return keyboardEnable(enable);
    }

    public ImmersionHelper setFitsKeyboard(boolean enable) {
        return keyboardEnable(enable);
    }

    /** The navigation bar keeps the theme's look; these are accepted for the callers. */
    public ImmersionHelper setNavigationBarEnabled(boolean enable) {
        return this;
    }

    public ImmersionHelper setNavigationBarDark(boolean dark) {
        return this;
    }

    public ImmersionHelper setNavigationBarDarkMode(boolean dark) {
        return this;
    }

    public ImmersionHelper setNavigationBarTransparent(boolean transparent) {
        return this;
    }

    public void init() {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        // The flag is cleared as well as set, so a window that was full screen returns to normal
        // when this helper has full screen off.
        if (fullScreen) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // The window must draw the system-bar background itself for the colour set below to show.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Three cases: transparent gives a clear bar; a colour resource of 0 keeps the window's
        // current colour; any other value is resolved as a colour resource against the activity.
        window.setStatusBarColor(transparent ? Color.TRANSPARENT
                : statusBarColorRes == 0 ? window.getStatusBarColor() : ContextCompat.getColor(activity, statusBarColorRes));
        View decor = window.getDecorView();
        // Keeps the flags already on the decor view and adds layout-stable and layout-fullscreen,
        // so content is laid out under the status bar.
        int flags = decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        // The light-status-bar flag exists only from Android M; on earlier versions the dark-font
        // setting has no effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags = darkFont ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        // Only the first child of the content frame gets the setting, and requestApplyInsets makes
        // it recompute its insets right away.
        if (content != null && content.getChildCount() > 0) {
            content.getChildAt(0).setFitsSystemWindows(fitsSystemWindows);
            content.getChildAt(0).requestApplyInsets();
        }
        // With keyboard handling off, the window's soft-input mode is left as it was.
        if (keyboardEnable) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    public void apply() {
        init();
    }

    /** Nothing is held beyond the activity, so there is nothing to free. */
    public void destroy() {
    }

    public void release() {
        destroy();
    }
}

/*
 * Builds a screen-filling PopupWindow around the subclass's content view and shows it over the
 * activity's content area at the chosen gravity. The constructor asks the hooks once, in order,
 * for the content view, the animated view and the dismiss view; each hook alias forwards to the
 * next, and the last one returns null unless it is overridden. Showing records the popup in
 * currentPopup and plays the show animation on the animated view when both exist.
 */
package app.core.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;

/**
 * A full-window popup over the activity. The subclass gives the content view, the view that
 * animates in and the view whose click closes it, each under one of the names the popups use
 * (createView/createContentView, getAnimView/getAnimTarget/createShowAnimView,
 * getDismissView/createDismissView) and the show animation (createShowAnimation,
 * createAnimation, getEnterAnimation). The gravity is set under six names (setGravity,
 * setPopupGravity, setPopupStyle, setPosition, setType, setPageIndex). show, showPopup,
 * showPopupWindow and onShow all show it; dismiss, dismissPopup and onDismiss all close it.
 */
public abstract class BasePopup {
    /** The popup shown last. */
    public static BasePopup currentPopup;
    public Activity activity;
    /**
     * Holds the same activity as the activity field.
     */
    public Activity context;
    public PopupWindow popupWindow;
    public View contentView;
    public View animView;
    public int gravity = Gravity.CENTER;

    public BasePopup(Activity activity) {
        this.activity = activity;
        this.context = activity;
        // These hooks run inside the base constructor, before a subclass's own fields and
        // constructor body are set, so they must build their views from the activity alone.
        contentView = createView();
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setFocusable(true);
        animView = getAnimView();
        View dismissView = getDismissView();
        // A popup with no dismiss view has nothing that closes it on click; code must call
        // dismiss() or one of its aliases.
        if (dismissView != null) {
            dismissView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Goes through dismiss(), so a subclass that overrides it or onDismiss also
                    // handles clicks on the dismiss view.
                    dismiss();
                }
            });
        }
    }

    public View createView() {
        return createContentView();
    }

    public View createContentView() {
        return null;
    }

    public View getAnimView() {
        return getAnimTarget();
    }

    public View getAnimTarget() {
        return createShowAnimView();
    }

    public View createShowAnimView() {
        return null;
    }

    public View getDismissView() {
        return createDismissView();
    }

    public View createDismissView() {
        return null;
    }

    public Animation createShowAnimation() {
        return createAnimation();
    }

    public Animation createAnimation() {
        return getEnterAnimation();
    }

    public Animation getEnterAnimation() {
        return null;
    }

    /** A vertical slide from fromY to toY pixels over the given milliseconds. */
    public Animation createAnimation(int fromY, int toY, int duration) {
        // For createAnimation(600, 0, 300) the view starts 600 pixels below its place and slides
        // up into it over 300 ms, slowing toward the end; x does not move.
        TranslateAnimation animation = new TranslateAnimation(0, 0, fromY, toY);
        animation.setDuration(duration);
        animation.setInterpolator(new DecelerateInterpolator());
        return animation;
    }

    /**
     * buildAnimation, createAnim and createTranslateAnim all build this same slide.
     */
    public Animation buildAnimation(int fromY, int toY, int duration) {
        return createAnimation(fromY, toY, duration);
    }

    public Animation createAnim(int fromY, int toY, int duration) {
        return createAnimation(fromY, toY, duration);
    }

    public Animation createTranslateAnim(int fromY, int toY, int duration) {
        return createAnimation(fromY, toY, duration);
    }

    public View inflateView(int layoutId) {
        // Inflated with no parent, so the XML root's layout parameters are not applied until the
        // view is added somewhere.
        return LayoutInflater.from(activity).inflate(layoutId, null);
    }

    public View inflateLayout(int layoutId) {
        return inflateView(layoutId);
    }

    public View findView(int id) {
        // Works only after the constructor has stored contentView; when called from createView or
        // createContentView, contentView is still null.
        return contentView.findViewById(id);
    }

    public void setOnClick(View.OnClickListener listener, View... views) {
        for (View view : views) {
            // Null entries are skipped, so views that a layout may lack can be passed as they are.
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }

    public void hideKeyboard(EditText editText) {
        if (editText != null) {
            // Uses the edit text's window token, so the field must be attached to a window for the
            // keyboard to close.
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public void setGravity(int gravity) {
        // Read only when the popup is shown, so a change takes effect at the next show and not on
        // an open popup.
        this.gravity = gravity;
    }

    public void setPopupGravity(int gravity) {
        setGravity(gravity);
    }

    public void setPopupStyle(int gravity) {
        setGravity(gravity);
    }

    public void setPosition(int gravity) {
        setGravity(gravity);
    }

    public void setType(int gravity) {
        setGravity(gravity);
    }

    public void setPageIndex(int gravity) {
        setGravity(gravity);
    }

    public void showPopupWindow() {
        show();
    }

    public void showPopup() {
        show();
    }

    public void show() {
        onShow();
    }

    /** Shows the popup over the activity's content and starts the show animation. */
    public void onShow() {
        // A popup whose activity is finishing is not shown, and showing an open popup again does
        // nothing, so the animation never restarts on a visible popup.
        if (activity == null || activity.isFinishing() || popupWindow.isShowing()) {
            return;
        }
        // Set before showing and never cleared by dismiss, so it can still point at a popup that
        // is already closed.
        currentPopup = this;
        // The content frame only supplies the window to show in; the popup's full size and the
        // gravity decide where it sits.
        popupWindow.showAtLocation((View) activity.findViewById(android.R.id.content), gravity, 0, 0);
        // The animation is built afresh for each show through the hook chain; a null animation or
        // a null animated view shows the popup without motion.
        Animation animation = createShowAnimation();
        if (animView != null && animation != null) {
            animView.startAnimation(animation);
        }
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public boolean isPopupShowing() {
        return isShowing();
    }

    public void dismissPopup() {
        dismiss();
    }

    public void dismiss() {
        onDismiss();
    }

    public void onDismiss() {
        // Closing a popup that is already closed does nothing.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}

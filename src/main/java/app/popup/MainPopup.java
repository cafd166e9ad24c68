/*
 * Shows a recommended-content popup with an image and a close button; the caller supplies the
 * recommendation through showRecommend, which loads its image. Either button stamps the current
 * formatted time into UserPrefs and closes the popup. Tapping the image also opens the
 * recommendation and logs a click event.
 */
package app.popup;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.prinetra.commont.bean.Bean_TuiJian;

import app.account.EventReporter;
import app.bookshelf.nav.BookNavigator;
import app.data.manager.UserPrefs;
import app.resource.LayoutIds;
import app.resource.ViewIds;

import app.image.ImageLoader;
import app.core.popup.BasePopup;

import app.util.DateFormatter;

public class MainPopup extends BasePopup implements View.OnClickListener {
    public View contentView;

    public ImageView imageView;
    public ImageView closeView;

    public Bean_TuiJian recommend;

    public MainPopup(Activity context) {
        super(context);
        bindViews();
    }

    @Override
    public View getAnimTarget() {
        return findView(ViewIds.popup_main_anim);
    }

    @Override
    public View createView() {
        contentView = inflateView(LayoutIds.popup_main);
        return contentView;
    }

    @Override
    public View getDismissView() {
        return null;
    }

    @Override
    public Animation createShowAnimation() {
        return createAnimation(500, 0, 300);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both handled buttons save the time before closing; any other view returns early and
        // leaves the popup open.
        if (id == ViewIds.popup_main_close) {
            String time = DateFormatter.format(System.currentTimeMillis());
            UserPrefs.getInstance().setTime(time);
        } else if (id == ViewIds.popup_main_image) {
            String time = DateFormatter.format(System.currentTimeMillis());
            UserPrefs.getInstance().setTime(time);
            // Opens whatever recommendation the last showRecommend call stored.
            BookNavigator.openRecommend(activity, recommend);
            EventReporter.logEvent(activity, "type", "click", "shucheng_tanchuang");
        } else {
            return;
        }
        dismiss();
    }

    public final void bindViews() {
        // Views are found and wired only if createView has already set contentView when the
        // constructor calls this.
        if (contentView != null) {
            imageView = (ImageView) findView(ViewIds.popup_main_image);
            closeView = (ImageView) findView(ViewIds.popup_main_close);
            setOnClick(this, imageView);
            setOnClick(this, closeView);
        }
    }

    public void showRecommend(Bean_TuiJian recommend) {
        this.recommend = recommend;
        // The recommendation is kept even when imageView is not bound, so a later click still has
        // it; only the image load is skipped.
        if (imageView != null) {
            ImageLoader.with(activity).load(recommend.getImage()).into(imageView);
        }
    }
}

/*
 * Shows a notice popup with a title and body text, filled either from a book (name and intro) or
 * from a recommendation (title and info). initViews looks up the two text views and wires the
 * close button to onClick, but only once createView has set rootView. The show methods need those
 * views to be non-null. Any click dismisses the popup and then clears the inherited currentPopup
 * field.
 */
package app.popup;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import app.core.popup.BasePopup;
import app.resource.LayoutIds;
import app.resource.ViewIds;

import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_TuiJian;

public class AnnouncementPopup extends BasePopup implements View.OnClickListener {

    public View rootView;
    public TextView titleText, contentText;

    public AnnouncementPopup(Activity activity) {
        super(activity);
        initViews();
    }

    @Override
    public View getAnimView() {
        return rootView.findViewById(ViewIds.popup_gonggao_anim);
    }

    @Override
    public View createView() {
        rootView = LayoutInflater.from(activity).inflate(LayoutIds.popup_gonggao, null);
        return rootView;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public View getDismissView() {
        return rootView.findViewById(ViewIds.popup_gonggao_dismiss);
    }

    @Override
    public Animation createShowAnimation() {
        return createAnimation(500, 0, 300);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        currentPopup = null;
    }

    /**
     * The lookups are skipped entirely when rootView is null, which leaves titleText and
     * contentText null and the close button unwired.
     */
    public final void initViews() {
        if (rootView != null) {
            titleText = (TextView) rootView.findViewById(ViewIds.popup_gonggao_title);
            contentText = (TextView) rootView.findViewById(ViewIds.popup_gonggao_content);
            rootView.findViewById(ViewIds.popup_gonggao_close).setOnClickListener(this);

        }

    }

    //显示公告
    public void showBook(Bean_Book book) {
        titleText.setText(book.getBookname());
        // Each newline in the intro is doubled, so "a\nb" shows as two paragraphs separated by an
        // empty line.
        contentText.setText(book.getIntro().replaceAll("\n", "\n\n"));

    }

    public void showRecommend(Bean_TuiJian recommend) {
        titleText.setText(recommend.getTitle());
        contentText.setText(recommend.getInfo());
    }
}

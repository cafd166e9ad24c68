/*
 * Shows the result of a sign-in: the points earned today and, when the result carries at least
 * three recommended books, the first three covers and names. Each cover and name holds its
 * Bean_Book as a view tag, so a tap on either opens that book's detail page. The close button
 * dismisses the popup.
 */
package app.popup;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_Sign;

import java.util.List;

import app.bookshelf.nav.BookNavigator;
import app.core.popup.BasePopup;
import app.reader.model.ImageOptions;
import app.resource.LayoutIds;
import app.resource.ViewIds;

public class SignSuccessPopup extends BasePopup implements View.OnClickListener {

    public View       rootView;
    /**
     * Shared ImageLoader instance, set before binding because bindSignResult loads covers with it.
     */
    public ImageLoader imageLoader;

    /**
     * Binding happens here in the constructor, so the content is fixed from signInfo at
     * construction.
     */
    public SignSuccessPopup(Activity activity, Bean_Sign signInfo) {
        super(activity);
        imageLoader = ImageLoader.getInstance();
        bindSignResult(signInfo);
    }

    /**
     * Without rootView nothing is bound; with a null signInfo only the close button is wired.
     */
    public final void bindSignResult(Bean_Sign signInfo) {
        if (rootView != null) {
            ImageView closeView = (ImageView) rootView.findViewById(ViewIds.popup_sign_success_close);
            closeView.setOnClickListener(this);
            if (signInfo != null) {
                TextView  pointView=(TextView) rootView.findViewById(ViewIds.sign_success_point);
                // With an extra reward, the text is the base points, today's total minus the
                // extra, followed directly by the extra; without one, just today's total.
                if(signInfo.getExtrarewardpoint()!=0)
                {
                pointView.setText((signInfo.getTodaysignpoint()-signInfo.getExtrarewardpoint())+""
                        +signInfo.getExtrarewardpoint()+"" );
                }
                else {
                pointView.setText(signInfo.getTodaysignpoint()+"");
                }
                final List<Bean_Book> list = signInfo.getRecommendnovellist();
                // Fewer than three books leaves the book views untouched and with no click
                // handling; when there are more than three, only the first three are used.
                if (list != null && list.size() >= 3) {
                    ImageView cover1IV = (ImageView) rootView.findViewById(ViewIds.book1_iv);
                    ImageView cover2IV = (ImageView) rootView.findViewById(ViewIds.book2_iv);
                    ImageView cover3IV = (ImageView) rootView.findViewById(ViewIds.book3_iv);
                    TextView book1TV = (TextView) rootView.findViewById(ViewIds.book1_tv);
                    TextView book2TV = (TextView) rootView.findViewById(ViewIds.book2_tv);
                    TextView book3TV = (TextView) rootView.findViewById(ViewIds.book3_tv);
                    // Covers load asynchronously through the loader with the shared cover display
                    // options.
                    imageLoader.displayImage(list.get(0).getBookimage(), cover1IV, ImageOptions.
                            coverOptions);
                    imageLoader.displayImage(list.get(1).getBookimage(), cover2IV, ImageOptions.
                            coverOptions);
                    imageLoader.displayImage(list.get(2).getBookimage(), cover3IV, ImageOptions.
                            coverOptions);
                    book1TV.setText(list.get(0).getBookname());
                    book2TV.setText(list.get(1).getBookname());
                    book3TV.setText(list.get(2).getBookname());
                    cover1IV.setOnClickListener(this);
                    cover2IV.setOnClickListener(this);
                    cover3IV.setOnClickListener(this);
                    book1TV.setOnClickListener(this);
                    book2TV.setOnClickListener(this);
                    book3TV.setOnClickListener(this);
                    // The tags let onClick recover the book from whichever cover or name was
                    // tapped.
                    cover1IV.setTag(list.get(0));
                    cover2IV.setTag(list.get(1));
                    cover3IV.setTag(list.get(2));
                    book1TV.setTag(list.get(0));
                    book2TV.setTag(list.get(1));
                    book3TV.setTag(list.get(2));
                }
            }

        }
    }

    @Override
    public View getAnimTarget() {
        return rootView.findViewById(ViewIds.popup_sign_success_anim);
    }

    @Override
    public View createView() {
        rootView = View.inflate(activity, LayoutIds.popup_sign_success, null);
        return rootView;
    }

    @Override
    public View getDismissView() {
        return rootView.findViewById(ViewIds.popup_sign_success_dismiss);
    }

    @Override
    public Animation getEnterAnimation() {
        return createAnimation(500, 0, 300);
    }

    /**
     * Book views open the detail page for the tagged book's novel id; a tag that is not a
     * Bean_Book is ignored.
     */
    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == ViewIds.popup_sign_success_close) {
            dismiss();
        } else if ((vid == ViewIds.book1_iv
                || vid == ViewIds.book2_iv
                || vid == ViewIds.book3_iv
                || vid == ViewIds.book1_tv
                || vid == ViewIds.book2_tv
                || vid == ViewIds.book3_tv)) {
            if(v.getTag() instanceof Bean_Book)
            {
                Bean_Book book=(Bean_Book)v.getTag();
                BookNavigator.openBookDetailById(activity,
                        1, book.getNovelid(),"");
            }
        }
    }
}

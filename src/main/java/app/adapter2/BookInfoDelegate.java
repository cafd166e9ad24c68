/*
 * Builds and fills the book header row of a list. getView inflates the layout, looks up its views
 * once into a BookInfoHolder stored as the view's tag, and sizes a spacer to the status bar.
 * bindView then reads that tag back and fills the views from a Bean_Book, so it relies on getView
 * having run on the same view first. The cover URL feeds two image loads: one plain for the cover
 * and one blurred for the header background.
 */
package app.adapter2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;

import reader.display.theme.ReaderFormats;
import app.imaging.loader.core.ImageLoadHelper;
import app.reader.model.ImageOptions;
import app.resource.LayoutIds;
import app.resource.ViewIds;
import lib.common.base.adapter.BaseAdapter;
import app.util.DateFormatter;

/**
 * 书籍信息条
 */
public class BookInfoDelegate extends BaseAdapter<Base_Bean> {

    public BookInfoDelegate(View.OnClickListener listener) {
        super(listener);
    }

    /**
     * Caches the row's child views so bindView does not repeat the findViewById lookups.
     */
    public class BookInfoHolder {

        public ImageView coverView;
        public TextView nameView;
        public TextView authorView;
        public TextView statusView;
        public TextView timeView;
        public TextView countView;
        public ImageView bgView;
        public TextView classView;
        public View statusBarView;

    }

    @Override
    public View getView(Base_Bean userInfo, int position, View view, ViewGroup parent) {
        View convertView = inflate(LayoutIds.tr_listitem_bookinfo);
        final BookInfoHolder holder = new BookInfoHolder();
        holder.coverView = (ImageView) convertView.findViewById(ViewIds.tr_book_image);
        holder.nameView = (TextView) convertView.findViewById(ViewIds.nomal_title);
        // Fake bold makes the paint draw the title heavier without needing a bold typeface.
        holder.nameView.getPaint().setFakeBoldText(true);
        holder.authorView = (TextView) convertView.findViewById(ViewIds.nomal_author);
        holder.statusView = (TextView) convertView.findViewById(ViewIds.nomal_status);
        holder.timeView = (TextView) convertView.findViewById(ViewIds.nomal_time);
        holder.countView = (TextView) convertView.findViewById(ViewIds.nomal_count_);
        holder.classView = (TextView) convertView.findViewById(ViewIds.class_name);
        holder.bgView = (ImageView) convertView.findViewById(ViewIds.top_bg_iv);
        holder.statusBarView = convertView.findViewById(ViewIds.statusBarView);
        // The spacer takes the status bar's height so the header content starts below it; a height
        // of 0 from getStatusBarHeight collapses it.
        holder.statusBarView.getLayoutParams().height = getStatusBarHeight();
        holder.statusBarView.setVisibility(View.VISIBLE);
        convertView.setTag(holder);
        return convertView;
    }

    /**
     * Looks up the platform's status_bar_height dimension by name. getIdentifier returns 0 when no
     * such resource exists, so the result then stays 0 instead of failing.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = activity.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    public void bindView(Base_Bean userInfo, int position, View view) {
        // The cast assumes this delegate is only handed Bean_Book items.
        final Bean_Book user = (Bean_Book) userInfo;
        BookInfoHolder holder = (BookInfoHolder) view.getTag();
        ImageLoadHelper.loadImage(user.getBookimage(), holder.coverView, ImageOptions.coverOptions);
        // blurred copy of the cover as the header background
        app.image.ImageRequest request = app.image.ImageLoader.with(activity).load(user.getBookimage());
        request.transform(new app.image.transform.BlurTransformation(getActivity(), 100));
        request.into(holder.bgView);
        // The last-chapter time is formatted through DateFormatter and prefixed with a fixed
        // label.
        String date = "更新时间:" + DateFormatter.format(user.getLastchaptertime());
        holder.timeView.setText(date);
        holder.nameView.setText(user.getBookname());
        holder.authorView.setText(user.getAuthorname() + " · 著");
        ReaderFormats.setSerialStatus(user.getIslianzai(), holder.statusView);
        setText(holder.classView, ReaderFormats.toCategoryName(user.getNovelclass()));
        setText(holder.countView, ReaderFormats.formatWordCount(user.getContentbyte()));
    }

}

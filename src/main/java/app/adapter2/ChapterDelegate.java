/*
 * Renders one chapter row of a table of contents. getView inflates the row and wires the load area
 * to the shared click listener. bindView styles the title by whether the chapter's content is
 * already cached locally, looked up through BookDao and BookCache. Cached chapters get dark text
 * and uncached ones grey, and VIP chapters carry a VIP icon at the end of the title.
 */
package app.adapter2;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinetra.commont.dbbean.Nomal_Chapter;

import app.data.local.BookDao;
import app.data.sync.BookCache;
import app.resource.DimenRes;
import app.resource.DrawableIds;
import app.resource.LayoutIds;
import app.resource.ViewIds;
import lib.common.base.adapter.BaseAdapter;

public class ChapterDelegate extends BaseAdapter<Nomal_Chapter> {

    public ChapterDelegate(View.OnClickListener listener) {
        super(listener);
    }

    public class ChapterHolder {

        public TextView titleView;
        public ImageView loadIcon;
        public RelativeLayout loadLayout;

    }

    @Override
    public View getView(Nomal_Chapter chapter, int position, View view, ViewGroup parent) {
        View convertView = inflate(LayoutIds.aa_loading_textview);
        final ChapterHolder holder = new ChapterHolder();
        holder.titleView = (TextView) convertView.findViewById(ViewIds.nomal_title);
        holder.loadIcon = (ImageView) convertView.findViewById(ViewIds.load_iv);
        holder.loadLayout = (RelativeLayout) convertView.findViewById(ViewIds.load_view);
        holder.loadLayout.setOnClickListener(clickListener);
        convertView.setTag(holder);
        return convertView;
    }

    @Override
    public void bindView(Nomal_Chapter chapter, int position, View view) {
        ChapterHolder holder = (ChapterHolder) view.getTag();
        holder.titleView.setText(chapter.getTitle());
        // The chapter is attached to the load area so the listener handling its click can tell
        // which chapter was tapped.
        holder.loadLayout.setTag(chapter);
        // Each cache check loads the book by the chapter's bid and asks whether content exists for
        // its tid.
        if (BookCache.hasChapterContent(BookDao.findBookById(chapter.getBid()), chapter.getTid())) {
            holder.titleView.setTextColor(0xff333333);
        } else {
            holder.titleView.setTextColor(0xff989898);
        }
        // There are four cases. VIP and not cached shows the VIP icon and the load icon. VIP and
        // cached shows only the VIP icon. Non-VIP and not cached shows only the load icon, and
        // non-VIP and cached shows neither.
        if (chapter.isVip() && !BookCache.hasChapterContent(BookDao.findBookById(chapter.getBid()), chapter.getTid())) {
            Drawable vip_icon = getActivity().getResources().getDrawable(DrawableIds.ic_bookchapter_v);
            // Compound drawables need explicit bounds, so the icon is sized to a square with
            // tr_drawable_size on each side.
            vip_icon.setBounds(0, 0, getActivity().getResources().getDimensionPixelOffset(DimenRes.tr_drawable_size), getActivity().getResources().getDimensionPixelOffset(DimenRes.tr_drawable_size));
            holder.loadIcon.setVisibility(View.VISIBLE);
            holder.titleView.setCompoundDrawables(null, null, vip_icon, null);
        } else if (chapter.isVip() && BookCache.hasChapterContent(BookDao.findBookById(chapter.getBid()), chapter.getTid())) {
            Drawable vip_icon = getActivity().getResources().getDrawable(DrawableIds.ic_bookchapter_v);
            vip_icon.setBounds(0, 0, getActivity().getResources().getDimensionPixelOffset(DimenRes.tr_drawable_size), getActivity().getResources().getDimensionPixelOffset(DimenRes.tr_drawable_size));
            holder.titleView.setCompoundDrawables(null, null, vip_icon, null);
            holder.loadIcon.setVisibility(View.GONE);
        } else {
            if (chapter.isVip() || BookCache.hasChapterContent(BookDao.findBookById(chapter.getBid()), chapter.getTid())) {
                holder.loadIcon.setVisibility(View.GONE);
            } else {
                holder.loadIcon.setVisibility(View.VISIBLE);
            }
            holder.titleView.setCompoundDrawables(null, null, null, null);
        }
    }

}

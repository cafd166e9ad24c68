/*
 * Supplies the share grid's cells from a list of ShareItem, one cell per item showing its name and
 * icon. getView inflates a cell only when no recycled view is given and stores the looked-up
 * TextView and ImageView in a ViewHolder tag. On reuse it takes them back from the tag instead of
 * searching the layout again.
 */
package app.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.resource.LayoutIds;
import app.resource.ViewIds;

import java.util.List;

public class ShareGridAdapter extends BaseAdapter {
    public List<ShareItem> shareItems;
    public LayoutInflater inflater;

    public ShareGridAdapter(Context context, List<ShareItem> shareItems) {
        this.shareItems = shareItems;
        this.inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

    }

    public int getCount() {
        return shareItems.size();
    }

    public Object getItem(int position) {
        return shareItems.get(position);
    }

    public long getItemId(int position) {
        // The position serves as the id, since items carry no id of their own.
        return position;
    }

    public View getView(int position, View view, ViewGroup viewGroup) {
        View vi = view;
        ViewHolder holder = null;
        if (vi == null) {
            holder = new ViewHolder();
            // Inflated with the parent so layout params apply, but not attached, because the
            // adapter view adds it itself.
            vi = inflater.inflate(LayoutIds.share_item, viewGroup, false);
            holder.setNameView((TextView) vi.findViewById(ViewIds.name));
            holder.setImageView((ImageView) vi.findViewById(ViewIds.image));

            vi.setTag(holder);
        } else {
            holder = (ViewHolder) vi.getTag();
        }
        ShareItem item = (ShareItem) getItem(position);
        // A null item leaves whatever text and icon a recycled cell last showed.
        if (item != null) {
            holder.getNameView().setText(item.getName());
            holder.getImageView().setImageResource(item.getImageRes());
        }

        return vi;
    }

    public static class ViewHolder {
        public TextView nameView;
        public ImageView imageView;

        public TextView getNameView() {
            return nameView;
        }

        public TextView setNameView(TextView nameView) {
            this.nameView = nameView;
            return nameView;
        }

        public ImageView getImageView() {
            return imageView;
        }

        public ImageView setImageView(ImageView imageView) {
            this.imageView = imageView;
            return imageView;
        }
    }
}

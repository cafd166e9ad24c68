/*
 * Row for a reply to a comment, with cleaned content, user name, formatted time and an avatar
 * loaded through app.image. A delete button is shown only to the logged-in user who wrote the
 * reply. Its tag carries the Bean_Reply so the shared listener knows which reply to remove.
 */
package app.adapter2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Reply;

import app.novel.R;
import app.util.ContentCleaner;
import app.data.manager.UserPrefs;
import lib.common.core.adapter.BaseListItem;
import app.util.DateFormatter;

public class ReplyItem extends BaseListItem<Base_Bean> {

    public ReplyItem( View.OnClickListener  listener ) {
        super( listener);
    }

    @Override
    public View createView(final Base_Bean enity, int position, View conView, ViewGroup parent) {
        View lay = inflate(R.layout.aa_listitem_commentreply);
        ReplyHolder holder = new ReplyHolder();
        holder.title = (TextView) lay.findViewById(R.id.nomal_title);
        holder.time = (TextView) lay.findViewById(R.id.nomal_time);
        holder.author = (TextView) lay.findViewById(R.id.nomal_author);
        holder.avatar= (ImageView) lay.findViewById(R.id.aa_comment_iv);
        holder.deleteButton = (ImageView) lay.findViewById(R.id.delete_reply);
        holder.deleteButton.setOnClickListener(clickListener);
        lay.setTag(holder);
        return lay;
    }




    @Override
    public void bindView(final Base_Bean enity, int position, View conView) {
        ReplyHolder holder = (ReplyHolder) conView.getTag();
        Bean_Reply r = (Bean_Reply) enity;
        holder.title.setText(ContentCleaner.clean(r.getReplyContent()));
        holder.author.setText(r.getReplyUserName());
        // The reply time is turned into a String before DateFormatter formats it.
        holder.time.setText(DateFormatter.formatTime(String.valueOf(r.getReplyDatetime())));
        // Uses the activity held by the base class; the transform and placeholder are set on the
        // request before into starts the load.
        app.image.ImageRequest v = app.image.ImageLoader.with(activity).load(r.getUserHand());
        v.transform(new app.image.transform.AvatarTransformation(activity));
        v.placeholder(R.drawable.ic_nomal_user_av);
        v.into(holder.avatar);
        // The login check comes first, so getCurrentUser is called only when logged in; the
        // reply's user id is compared as a String, so 42 becomes "42".
        if (UserPrefs.getInstance().isLoggedIn() && UserPrefs.getInstance().getCurrentUser().getUserid().equals(r.getReplyUserID() + "")) {
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.deleteButton.setTag(r);
        } else {
            // GONE also removes the button from the layout, so a hidden button takes no space.
            holder.deleteButton.setVisibility(View.GONE);
        }
    }

    public class ReplyHolder {
        public TextView title;
        public TextView time;
        public TextView author;
        public ImageView avatar;
        public ImageView deleteButton;
    }

}

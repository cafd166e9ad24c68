/*
 * Shows one book comment per row with its text, author, time, reply count and a transformed
 * avatar. getView inflates the row, keeps its views in a CommentHolder tag and attaches the shared
 * listener to the reply area. bindView tags that area with the comment, so the listener knows
 * which comment's replies were requested.
 */
package app.adapter2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.ImageRequest;
import app.image.ImageLoader;
import app.resource.DrawableIds;
import app.resource.LayoutIds;
import app.resource.ViewIds;
import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Comment;
import app.image.transform.AvatarTransformation;
import lib.common.base.adapter.BaseListAdapter;
import app.util.DateFormatter;

public class CommentAdapter extends BaseListAdapter<Base_Bean> {
	public CommentAdapter(View.OnClickListener onClickListener) {
		super(onClickListener);
	}

	@Override
	public View getView(Base_Bean item, int position, View convertView, ViewGroup parent) {
		View v = inflate(LayoutIds.tr_listitem_bookcomment);
		CommentHolder holder = new CommentHolder();

		holder.replyLayout = v.findViewById(ViewIds.aa_comment_reply_ll);
		holder.replyLayout.setOnClickListener(listener);
		holder.title = (TextView) v.findViewById(ViewIds.nomal_title);
		holder.time = (TextView) v.findViewById(ViewIds.nomal_time);
		holder.author = (TextView) v.findViewById(ViewIds.nomal_author);
		holder.image = (ImageView) v.findViewById(ViewIds.aa_comment_iv);
		holder.replyCount = (TextView) v.findViewById(ViewIds.aa_comment_reply);
		holder.divider = v.findViewById(ViewIds.comment_line);
		v.setTag(holder);
		return v;
	}

	@Override
	public void bindView(Base_Bean item, int position, View convertView) {
		CommentHolder holder = (CommentHolder) convertView.getTag();
		Bean_Comment comment = (Bean_Comment) item;
		holder.replyLayout.setTag(comment);
		holder.title.setText(comment.getCmtContent());
		holder.author.setText(comment.getUserName());
		// The creation time is converted to a string first because formatDateString takes text.
		holder.time.setText(DateFormatter.formatDateString(String.valueOf(comment
				.getCreatDatetime())));
		holder.replyCount.setText(comment.getReplyCount() + "");
		// The divider is hidden for a comment flagged isUnLine; this method never makes it visible
		// again.
		if (comment.isUnLine()) {
			holder.divider.setVisibility(View.GONE);
		}
		// The avatar request gets its avatar transformation and placeholder before into starts
		// loading into the row's image.
		ImageRequest request = ImageLoader.with(activity)
				.load(comment.getUserHand());
		request.transform(new AvatarTransformation(activity));
		request.placeholder(DrawableIds.ic_nomal_user_av);
		request.into(holder.image);
	}

	public class CommentHolder {
		public View replyLayout;
		public TextView title;
		public TextView time;
		public TextView author;
		public ImageView image;
		public TextView replyCount;
		public View divider;
	}
}

/*
 * Shows one row per comment the user has written: the cleaned comment text, the book it was on,
 * its creation time and its reply count. createView sets the shared click listener on the item
 * view. bindData tags that item view with its Bean_Comment so the listener can tell which comment
 * was tapped.
 */
package app.adapter2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Comment;

import app.resource.LayoutIds;
import app.resource.ViewIds;
import app.util.ContentCleaner;
import lib.common.base.adapter.BaseAdapter;
import app.util.DateFormatter;

public class MyCommentAdapter extends BaseAdapter<Base_Bean> {
	
	public MyCommentAdapter(View.OnClickListener onClickListener) {
		super(onClickListener);
	}

	@Override
	public View createView(Base_Bean object, int adapterPosition, View convertView, ViewGroup parent) {
		View view=inflate(LayoutIds.item_my_comment);
		MyCommentHolder holder=new MyCommentHolder();
		
		holder.item    =                    view.findViewById(ViewIds.my_comment_item);
		holder.content =          (TextView)view.findViewById(ViewIds.comment_cotent);
		holder.book    =          (TextView)view.findViewById(ViewIds.comment_book);
		holder.time    =          (TextView)view.findViewById(ViewIds.comment_time);
		holder.replyCount=          (TextView)view.findViewById(ViewIds.comment_reply_num);
		
		// The listener receives the item view, whose tag is set to the comment in bindData.
		holder.item.setOnClickListener(clickListener);
		view.setTag(holder);
		return view;
	}

	@Override
	public void bindData(Base_Bean object, int adapterPosition, View view) {
		Bean_Comment bean=(Bean_Comment) object;
		MyCommentHolder holder=(MyCommentHolder) view.getTag();
		
		// The comment text passes through ContentCleaner.clean before it is shown.
		holder.content.setText(ContentCleaner.clean(bean.getCmtContent()));
		// The book name is trimmed and wrapped as 评论《name》, so it must not be null.
		holder.book.setText("评论《"+bean.getBookName().trim()+"》");
		// The creation time is converted to a string because formatTime is given text.
		holder.time.setText(DateFormatter.formatTime(bean.getCreatDatetime()+""));
		// The reply count is followed by the "回复" suffix, so 3 shows as "3回复".
		holder.replyCount.setText(bean.getReplyCount()+"回复");
		holder.item.setTag(bean);
	}

	public class MyCommentHolder{
		public TextView content;
		public TextView book;
		public TextView time;
		public TextView replyCount;
		public View item;
	}
}

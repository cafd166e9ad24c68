/*
 * Shows one reply entry. getView inflates the item and caches its four text views and clickable
 * root in a ReplyHolder on the view's tag, and bindView fills them from a reply bean. The whole
 * item is wired to the constructor's listener and tagged with its bean on each bind, so one
 * listener serves every row.
 */
package app.adapter2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.resource.LayoutIds;
import app.resource.ViewIds;
import lib.core.base.adapter.BaseAdapter;
import app.util.DateFormatter;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Reply;

public class MyReplyAdapter extends BaseAdapter<Base_Bean>{ 
	
	public MyReplyAdapter(View.OnClickListener listener) {
		super(listener);
	}

	@Override
	public View getView(Base_Bean data, int position, View convertView, ViewGroup aparent) {
		View view=inflate(LayoutIds.item_my_reply);
		ReplyHolder holder=new ReplyHolder();
		holder.reply=(TextView)view.findViewById( ViewIds.reply_content);
		holder.comment=(TextView)view.findViewById( ViewIds.reply_comment);
		holder.time=(TextView)view.findViewById( ViewIds.reply_time);
		holder.book=(TextView)view.findViewById( ViewIds.reply_book);
		holder.item=view.findViewById(ViewIds.my_reply_item);
		holder.item.setOnClickListener( listener);
		
		view.setTag(holder);
		return view;
	}

	@Override
	public void bindView(Base_Bean data, int position, View convertView) {
		Bean_Reply reply= (Bean_Reply)data;
		ReplyHolder holder=(ReplyHolder) convertView.getTag();
		bindText(holder.reply,reply.getReplyContent());
		bindText(holder.comment, reply.getCmtContent());
		// The book name is trimmed and wrapped in 《》 title marks, so this line expects a non-null
		// name.
		bindText(holder.book, "《"+reply.getBookName().trim()+"》");
		// The reply time value is turned into a string first and then handed to DateFormatter for
		// display.
		bindText(holder.time, DateFormatter.formatDate(String.valueOf(reply.getReplyDatetime())));
		holder.item.setTag(reply);
	}
	
	public class ReplyHolder{
		public TextView reply;
		public TextView comment;
		public TextView time;
		public TextView book;
		public View item;
	}

}

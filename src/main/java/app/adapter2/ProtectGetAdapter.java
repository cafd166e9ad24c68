/*
 * Shows a history of guard tickets, with one row per Bean_MonthlyTicket. The sign of the ticket
 * count decides whether a row reads as a gain or a use. createView caches three text views in a
 * ProtectGetHolder stored as the view tag, and bindData fills them. No click listener is attached
 * to these rows.
 */
package app.adapter2;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_MonthlyTicket;

import app.resource.LayoutIds;
import app.resource.ViewIds;
import lib.common.base.adapter.BaseAdapter;
import app.util.DateFormatter;

public class ProtectGetAdapter extends BaseAdapter<Base_Bean> {
	
	public ProtectGetAdapter(View.OnClickListener onClickListener) {
		super(onClickListener);
	}

	@Override
	public View createView(Base_Bean object, int adapterPosition,
			View convertView, ViewGroup parent) {
		View view=inflate(LayoutIds.item_protect_get);
		
		ProtectGetHolder holder=new ProtectGetHolder();
		holder.title =(TextView)view.findViewById(ViewIds.item_protect_title);
		holder.time  =(TextView)view.findViewById(ViewIds.item_protect_time);
		holder.desc  =(TextView)view.findViewById(ViewIds.item_protect_desc);
		
		view.setTag(holder);
		return view;
	}

	@Override
	public void bindData(Base_Bean object, int adapterPosition, View view) {
		Bean_MonthlyTicket bean=(Bean_MonthlyTicket) object;
		ProtectGetHolder holder=(ProtectGetHolder) view.getTag();
		// An empty info field falls back to the fixed "system-gifted guard ticket" title.
		if(TextUtils.isEmpty(bean.getInfo()))
			setText(holder.title,"系统赠送的守护票");
		else
			setText(holder.title,bean.getInfo());
		
		// A positive count is a gain, so 2 shows as "+2张" with the "获取时间" label. Zero or negative
		// counts take the else branch and show the number as it is, so -3 shows as "-3张" and 0
		// shows as "0张".
		if(bean.getTicketnum()>0){
			holder.desc.setTextColor(0xff3dd8bb);   //获得
			setText(holder.time,"获取时间："+DateFormatter.formatDate(bean.getCreatdatetime()));
			setText(holder.desc, "+" +bean.getTicketnum()+ "张");
		}else{
			holder.desc.setTextColor(0xffff8484);   //使用
			setText(holder.time,"时间："+DateFormatter.formatDate(bean.getCreatdatetime()));
			setText(holder.desc, bean.getTicketnum() + "张");
		}

	}
	
	public class ProtectGetHolder{
		public TextView title;
		public TextView time;
		public TextView desc;
	}

}

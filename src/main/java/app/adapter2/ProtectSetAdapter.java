/*
 * Shows the guard tickets the user has cast as votes, one row per Bean_MonthlyTicket with the book
 * name, ticket count and vote time. createView puts the shared click listener on the row layout.
 * bindData tags that layout with its bean so the listener knows which record was tapped.
 */
package app.adapter2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_MonthlyTicket;

import app.resource.LayoutIds;
import app.resource.ViewIds;
import lib.common.base.adapter.BaseAdapter;
import app.util.DateFormatter;

public class ProtectSetAdapter extends BaseAdapter<Base_Bean> {
	
	public ProtectSetAdapter(View.OnClickListener onClickListener) {
		super(onClickListener);
	}

	@Override
	public View createView(Base_Bean object, int adapterPosition,
			View convertView, ViewGroup parent) {
		View view=inflate(LayoutIds.item_protect_set);
		
		ProtectSetHolder holder=new ProtectSetHolder();
		holder.name  = (TextView)view.findViewById(ViewIds.item_protect_set_name);
		
		holder.time = (TextView)view.findViewById(ViewIds.item_protect_set_time);
		holder.num = (TextView)view.findViewById(ViewIds.item_protect_set_num);
		holder.layout  = (RelativeLayout)view.findViewById(ViewIds.item_protect_set_layout);
		holder.layout.setOnClickListener(clickListener);
		
		view.setTag(holder);
		return view;
	}

	@Override
	public void bindData(Base_Bean object, int adapterPosition, View view) {
		Bean_MonthlyTicket bean=(Bean_MonthlyTicket) object;
		ProtectSetHolder holder=(ProtectSetHolder) view.getTag();
		
		setText(holder.name,bean.getBookname());
		// Math.abs makes the row always read as a deduction whatever sign the stored count has: 5
		// and -5 both show as "-5张".
		setText(holder.num, "-"+Math.abs(bean.getTicketnum())+"张");

		setText(holder.time,"投票时间："+DateFormatter.formatDate(bean.getCreatdatetime()));

		// The listener set in createView reads this tag to get the tapped record.
		holder.layout.setTag(bean);
	}
	
	public class ProtectSetHolder{
		public TextView name;
		public TextView num;
		public TextView time;
		public RelativeLayout layout;
	}

}

/*
 * Shows one row per points-grant record: the granted amount, type, expiry date, grant time and
 * remaining balance. createView caches the six text views in a GiveLogHolder stored as the view
 * tag, and bindData casts each item to GetGiveLog_Bean and fills them. The balance and its status
 * label are colored, and the status text is chosen, by the record's valid flag.
 */
package app.adapter2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.GetGiveLog_Bean;

import app.resource.LayoutIds;
import app.resource.ViewIds;
import lib.common.base.adapter.BaseAdapter;
import app.util.DateFormatter;

public class GiveLogAdapter extends BaseAdapter<Base_Bean> {
	
	public GiveLogAdapter(View.OnClickListener onClickListener) {
		super(onClickListener);
	}

	@Override
	public View createView(Base_Bean object, int adapterPosition,
			View convertView, ViewGroup parent) {

		View view=inflate(LayoutIds.givelog_item);
		GiveLogHolder holder=new GiveLogHolder();
		
		holder.points 		  =(TextView)view.findViewById(ViewIds.give_poin);
		holder.type           =(TextView)view.findViewById(ViewIds.give_type);
		holder.balance        =(TextView)view.findViewById(ViewIds.give_yue);
		holder.balanceStatus  =(TextView)view.findViewById(ViewIds.give_yue_status);
		holder.validTime      =(TextView)view.findViewById(ViewIds.give_isvalid_time);
		holder.time 		  =(TextView)view.findViewById(ViewIds.give_time);
		
		view.setTag(holder);
		return view;
	}
  
	@Override
	public void bindData(Base_Bean object, int adapterPosition, View view) {

		GetGiveLog_Bean giveBean=(GetGiveLog_Bean)object;
		GiveLogHolder holder=(GiveLogHolder) view.getTag();		
		
		// The original points always get a "+" prefix, so 50 shows as "+50".
		setText(holder.points,    "+" + giveBean.getOriginalpoint());
		setText(holder.type,      giveBean.getTypememo());
		setText(holder.validTime, DateFormatter.formatDate(giveBean.getEndtime()));
		setText(holder.time,      DateFormatter.formatDate(giveBean.getAddtime()));
		// Concatenating with "" turns the numeric balance into text.
		setText(holder.balance,   giveBean.getRemainpoint()+"");
		
		// Only a flag value of exactly 1 gives the valid style. Every other value, including 0,
		// gets grey text and the "(已过期)" (expired) label.
		if(giveBean.getIsvalid()==1){//1代表有效
			holder.balance.setTextColor(0xffff8484);
			holder.balanceStatus.setTextColor(0xff3dd8bb);
			setText(holder.balanceStatus,"(有效)");
		}else{
			holder.balance.setTextColor(0xffaaaaaa);
			holder.balanceStatus.setTextColor(0xffaaaaaa);
			setText(holder.balanceStatus,"(已过期)");
		}
		
		
	}
	
	/**
	 * The fields are filled in createView and read through the view tag in bindData.
	 */
	public class GiveLogHolder{
		public TextView points;
		public TextView type;
		public TextView balance;
		public TextView balanceStatus;
		public TextView validTime;
		public TextView time;
	}
}

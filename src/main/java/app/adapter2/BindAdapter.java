/*
 * Renders one account-binding row. getView inflates the row, wires the phone and email areas to
 * the listener, and stores a Holder in the view's tag. bindView reads that tag back, so it needs a
 * view made by getView. The phone number is shown masked, or is replaced by a "not bound" string
 * resource when it is empty.
 */
package app.adapter2;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.util.AppContext;
import app.resource.LayoutIds;
import app.resource.ResourceIds2;
import app.resource.ViewIds;
import lib.core.base.adapter.BaseAdapter;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_User_Bind;

public class BindAdapter extends BaseAdapter<Base_Bean> {
	
    public BindAdapter(View.OnClickListener listener) {
		super(listener);
		// The listener is kept in its own field as well as passed to the base class, and getView
		// attaches this copy to both clickable areas.
		this.clickListener=listener;
		
	}
	public View.OnClickListener clickListener;

	@Override
	public View getView(Base_Bean data, int position, View convertView, ViewGroup aparent) {
		View view=inflate (  LayoutIds.fm_bind);
		Holder holder=new Holder();
	    holder.phone=(TextView)view.findViewById( ViewIds.bind_phone);
	    holder.phoneLy=view.findViewById( ViewIds.bind_phone_rl);
	    holder.emailLy=view.findViewById( ViewIds.bind_email_rl);
	    holder.phoneLy. setOnClickListener( clickListener);
	    holder.emailLy. setOnClickListener( clickListener);
        view.setTag(holder);
		return view;
	}

	@Override
	public void bindView(Base_Bean data, int position, View convertView) {
	    Bean_User_Bind bind=(Bean_User_Bind)data;
	    Holder holder=(Holder) convertView.getTag();
	    String  phone=bind.getPhonenum();
		if (TextUtils.isEmpty(phone)) {
			holder.phone.setText(AppContext.getInstance().getString(ResourceIds2.fm_bind_unbind));
		}else{
			// Numbers of up to seven characters, including exactly seven, are shown as they are.
			// In longer numbers, characters 3 to 6 are replaced, so "12345678901" becomes
			// "123****8901".
			if (phone.length()<=7){
				holder.phone.setText(phone);
			}else{
				StringBuilder stringBuilder=new StringBuilder(phone);
				stringBuilder.replace(3,7,"****");
				holder.phone.setText(stringBuilder);
			}
		}

	  	// The bind bean goes on the phone area's tag so the shared click listener can read it; the
	  	// email area gets no tag here.
	  	holder.phoneLy.setTag(bind);

	}
	
	  

	
public class Holder{ 
    public TextView phone;
	public View phoneLy;
	public View emailLy;


}
	
	
	

}

/*
 * Shows a section heading row. Its text comes from a Bean_Title item, and getView scales its
 * height to the screen width. Items of any other type leave the text as inflated.
 */
package app.adapter2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Title;
import app.util.AppContext;
import app.resource.LayoutIds;
import app.resource.ViewIds;
import lib.common.base.adapter.BaseListAdapter;

public class TitleAdapter extends BaseListAdapter<Base_Bean> {

	public int height;
	public TitleAdapter(View.OnClickListener listener, int height) {
		super(listener);
		this.height = height;
	}

	@Override
	public View getView(Base_Bean item, int position, View convertView,
						ViewGroup parent) {
		View v = inflate(LayoutIds.comment_empty);
		TitleHolder holder = new TitleHolder();
		holder.emptyText = (TextView) v.findViewById(ViewIds.empty_tv);
		// height is given for a 720px wide screen and scaled to the actual width
		int height = AppContext.getScreenWidth() * this.height / 720;
		holder.emptyText.getLayoutParams().height = height;
		v.setTag(holder);
		return v;
	}

	@Override
	public void bindView(Base_Bean item, int position, View convertView) {
		TitleHolder holder = (TitleHolder) convertView.getTag();
		// Items that are not Bean_Title bind nothing.
		if (item instanceof Bean_Title) {
			Bean_Title bookCount = (Bean_Title) item;
			holder.emptyText.setText(bookCount.getTitle());
		}
	}

	public class TitleHolder {
		public TextView emptyText;
	};
}

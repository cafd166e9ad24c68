/*
 * Renders a bold section title row: getView inflates the layout and stores the title view in a
 * TitleHolder tag, and bindView sets the text from a Bean_Title.
 */
package app.adapter2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Title;

import app.resource.LayoutIds;
import app.resource.ViewIds;
import lib.common.base.adapter.BaseAdapter;

/**
 * 标题
 */
public class TitleDelegate extends BaseAdapter<Base_Bean> {


    public TitleDelegate(View.OnClickListener listener) {
        super(listener);
    }

    public class TitleHolder {
        public TextView titleView;
    }

    @Override
    public View getView(Base_Bean userInfo, int position, View view, ViewGroup parent) {
        View convertView = inflate(LayoutIds.fuli_task_title);
        final TitleHolder holder = new TitleHolder();
        holder.titleView = (TextView) convertView.findViewById(ViewIds.fuli_task_title1);
        holder.titleView.getPaint().setFakeBoldText(true);
        convertView.setTag(holder);
        return convertView;
    }

    @Override
    public void bindView(Base_Bean userInfo, int position, View view) {
        // bindView needs the tag that getView set, and the item must be a Bean_Title or the cast
        // fails.
        TitleHolder holder = (TitleHolder) view.getTag();
        Bean_Title user = (Bean_Title) userInfo;
        holder.titleView.setText(user.getTitle());
    }
}

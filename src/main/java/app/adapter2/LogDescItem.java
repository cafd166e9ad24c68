/*
 * Row that shows one line of description from a Bean_Title. createView keeps a holder in the view
 * tag and bindView fills the text from it.
 */
package app.adapter2;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Title;

import app.novel.R;
import lib.common.core.adapter.BaseListItem;

public class LogDescItem extends BaseListItem<Base_Bean> {

    public LogDescItem(View.OnClickListener listener) {
        super(listener);
    }

    @Override
    public View createView(final Base_Bean enity, int position, View conView, ViewGroup parent) {
        View lay = inflate(R.layout.logdesc_item);
        LogDescHolder holder = new LogDescHolder();
        holder.desc = (TextView) lay.findViewById(R.id.desc);
        lay.setTag(holder);
        return lay;
    }

    @Override
    public void bindView(final Base_Bean enity, int position, View conView) {
        LogDescHolder h = (LogDescHolder) conView.getTag();
        Bean_Title b = (Bean_Title) enity;
        // A null or empty title skips setText, so the view keeps whatever text it already shows.
        if (!TextUtils.isEmpty(b.getTitle())) {
            h.desc.setText(b.getTitle());
        }
    }

    /**
     * Holds the single description view for reuse between createView and bindView.
     */
    public class LogDescHolder {
        public TextView desc;
    }
}

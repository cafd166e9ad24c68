package lib.common.base.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.image.ImageLoader;

/**
 * One row type of a list host (frame.adapter.ChapterListAdapter): makes the row view and binds an
 * item to it. Subclasses override getView or createView to make the view, and bindView or
 * bindData to fill it; the host calls getView only when it has no view to reuse, then bindView.
 */
public abstract class BaseAdapter<T> {
    public View.OnClickListener listener;
    /** The same listener as {@link #listener}. */
    public View.OnClickListener clickListener;
    public Activity activity;
    public Context context;
    public ImageLoader imageLoader = ImageLoader.getInstance();

    public BaseAdapter(View.OnClickListener listener) {
        this.listener = listener;
        this.clickListener = listener;
    }

    /** Called by the host when the row type is registered. */
    public void setActivity(Activity activity) {
        onAttach(activity);
    }

    public void onAttach(Activity activity) {
        this.activity = activity;
        this.context = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public Context getContext() {
        return context;
    }

    public View getView(T item, int position, View convertView, ViewGroup parent) {
        return createView(item, position, convertView, parent);
    }

    public View createView(T item, int position, View convertView, ViewGroup parent) {
        return null;
    }

    public void bindView(T item, int position, View convertView) {
        bindData(item, position, convertView);
    }

    public void bindData(T item, int position, View convertView) {
    }

    public View inflate(int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    public void setText(TextView view, CharSequence text) {
        if (view != null) {
            view.setText(text == null ? "" : text);
        }
    }

    public void bindText(TextView view, CharSequence text) {
        setText(view, text);
    }

    /**
     * Analytics name of a bookstore channel (0 精选, 1 现言, 2 古言, 3 出版, 4 全本), as
     * BookstoreFragment.setChannel names them; other values give "".
     */
    public String getPageName(int channel) {
        switch (channel) {
            case 0: return "shucheng_jingxuan";
            case 1: return "shucheng_xianyan";
            case 2: return "shucheng_guyan";
            case 3: return "shucheng_chuban";
            case 4: return "shucheng_quanben";
            default: return "";
        }
    }

    public String getBlockName(int channel) {
        return getPageName(channel);
    }

    public String getPageSourceName(int channel) {
        return getPageName(channel);
    }

    public String getModuleTag(int channel) {
        return getPageName(channel);
    }

    public String formatBlock(int channel) {
        return getPageName(channel);
    }

    public String getPageTag(int channel) {
        return getPageName(channel);
    }
}

/*
 * Holds a reference to one Android View, with public field and accessors.
 */
package app.bean;

import android.view.View;

public class ViewHolder {
    public View view;

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }
}

/*
 * Base activity that creates a SwipeBackHelper in onCreate and attaches its swipe layout in
 * onPostCreate, after the subclass has set its content view.
 */
package app.swipeback;

import android.os.Bundle;
import android.view.View;

import app.base.BaseActivity;

public class SwipeBackActivity extends BaseActivity {
    public SwipeBackHelper helper;

    @Override
    public View findViewById(int id) {
        View v = super.findViewById(id);
        // The helper is null until onCreate assigns it; after that, ids missing from the normal
        // view tree are looked up in the swipe layout.
        if (v == null && helper != null)
            return helper.findSwipeViewById(id);
        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        helper = new SwipeBackHelper(this);
        helper.setupSwipeBack();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        helper.attachToActivity();
    }
}

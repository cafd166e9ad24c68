/*
 * Prepares a swipe-to-go-back layer for one activity: setupSwipeBack clears the window backgrounds
 * and inflates the swipe layout, then attachToActivity hands the activity to it.
 */
package app.swipeback;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;

import com.mtoutiao.app.view.widgets.swipeback.SwipeBackLayout;

import app.resource.LayoutIds;

public class SwipeBackHelper {

    public Activity activity;
    public SwipeBackLayout swipeBackLayout;

    /**
     * Returns null until setupSwipeBack has inflated the layout.
     */
    public View findSwipeViewById(int id) {
        if (swipeBackLayout != null)
            return swipeBackLayout.findViewById(id);
        return null;
    }

    public SwipeBackHelper(Activity activity) {
        this.activity = activity;
    }

    public void setupSwipeBack() {
        // Clearing both window and decor backgrounds leaves no opaque fill behind the content
        // while it moves.
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        activity.getWindow().getDecorView().setBackgroundDrawable(null);
        // Inflated with no parent; it joins the activity only in attachToActivity, which therefore
        // has to run after this method.
        swipeBackLayout = (SwipeBackLayout) LayoutInflater.from(activity).inflate(LayoutIds.swipeback_layout, null);
        swipeBackLayout.setSwipeListener(new SwipeBackLayout.SwipeListener() {
            @Override
            public void onStartSwipe() {
            }

            @Override
            public void onSwiped(int direction) {
                // After a completed swipe, the activity is switched to translucent.
                TranslucentUtils.makeTranslucent(activity);
            }

            @Override
            public void onScrolled(int direction, float percent) {

            }
        });
    }

    public void attachToActivity() {
        swipeBackLayout.attach(activity);
    }

}

/*
 * Wraps an activity's content view in a FrameLayout run by ViewDragHelper. attach must be called
 * after the activity's content is set, because it takes the decor's first child and moves it in
 * here. Touches go to the drag helper, which captures the content only for drags starting at the
 * left edge; the callback clamps movement to 0 through the width, reports progress, and on release
 * settles the view back to 0 or out to the full width. Reaching the full width finishes the
 * activity once, with no exit animation.
 */
package com.mtoutiao.app.view.widgets.swipeback;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Holds an activity's content and lets the user drag it off to the right from the left edge;
 * a drag past a third of the width (or a fling) finishes the activity.
 */
public class SwipeBackLayout extends FrameLayout {

    /**
     * onStartSwipe fires on capture, onScrolled on every move with the edge and a 0 to 1 share,
     * and onSwiped once when the content reaches the right edge.
     */
    public interface SwipeListener {
        void onStartSwipe();

        void onSwiped(int direction);

        void onScrolled(int direction, float percent);
    }

    /**
     * Share of the width past which a release finishes: on a 1080 px wide layout the content must
     * be beyond 324 px.
     */
    private static final float FINISH_PERCENT = 0.3f;

    private final ViewDragHelper dragHelper;
    private Activity activity;
    private View content;
    private SwipeListener listener;
    /**
     * Makes the finish run once, though more position changes can arrive at the full width.
     */
    private boolean swiped;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }

    public void setSwipeListener(SwipeListener listener) {
        this.listener = listener;
    }

    /** Moves the activity's content into this layout and puts this layout in its place. */
    public void attach(Activity activity) {
        this.activity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The decor's first child holds the activity's content; it must leave the decor before
        // addView, since a view can have only one parent.
        content = decor.getChildAt(0);
        decor.removeView(content);
        addView(content);
        decor.addView(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming here, which the helper needs to
        // follow a drag to its end.
        return true;
    }

    @Override
    public void computeScroll() {
        // Drives the settle animation one frame at a time after onViewReleased; each frame that
        // still moves asks for another.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only the content view, and only a pointer that started on the left edge, is
            // captured, so taps and drags elsewhere reach the content as usual.
            boolean edge = child == content && dragHelper.isEdgeTouched(ViewDragHelper.EDGE_LEFT, pointerId);
            if (edge && listener != null) {
                listener.onStartSwipe();
            }
            return edge;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A non-zero horizontal range lets the helper capture drags that start over clickable
            // children.
            return getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Keeps the content between 0 and the full width, so it can't move left of its resting
            // place or past the right edge.
            return Math.max(0, Math.min(left, getWidth()));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            if (listener != null) {
                // Progress is left over width: 540 on a 1080 px layout reports 0.5.
                listener.onScrolled(ViewDragHelper.EDGE_LEFT, left / (float) getWidth());
            }
            // Reaching the full width, by dragging or by settling, finishes the activity;
            // overridePendingTransition(0, 0) drops the exit animation because the content has
            // already left the screen.
            if (left >= getWidth() && !swiped) {
                swiped = true;
                if (listener != null) {
                    listener.onSwiped(ViewDragHelper.EDGE_LEFT);
                }
                activity.finish();
                activity.overridePendingTransition(0, 0);
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // A release past 30% of the width, or moving right faster than the helper's minimum
            // fling speed, finishes; at 1080 px a slow release at 300 px springs back, while one
            // at 330 px goes out.
            boolean finish = releasedChild.getLeft() > getWidth() * FINISH_PERCENT
                    || xvel > dragHelper.getMinVelocity();
            dragHelper.settleCapturedViewAt(finish ? getWidth() : 0, 0);
            // invalidate leads to computeScroll, which runs the settle animation.
            invalidate();
        }
    }
}

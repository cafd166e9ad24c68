/*
 * Base class for page-turn animations drawn over a PageView from three bitmaps: the current, next
 * and previous page. It holds touch coordinates, a linear-interpolated Scroller for timed motion,
 * two shadow gradients and a bit-packed state word. Subclasses drive it through onTouchEvent,
 * computeScroll and drawFrame, and call onPageTurned to pass page-turn notices on to an optional
 * listener.
 */
package app.reader.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import app.util.DensityUtil;

import reader.pageview.PageFlipListener;
import reader.pageview.PageView;

public abstract class PageFlipAnimation implements PageFlipListener {


    /**
     * State holds two bit groups. The page bits 1, 2 and 4 fall under MASK_PAGE (7) and the
     * scroller bits 16 and 32 under MASK_STATE (48), so each group can change without touching the
     * other.
     */
    public static int STATE_PREV_PAGE = 1;
    public static int STATE_NEXT_PAGE = 2;
    public static int STATE_DRAGGING = 4;
    public static int MASK_PAGE = STATE_PREV_PAGE | STATE_NEXT_PAGE | STATE_DRAGGING;
    public static int STATE_SCROLLING = 16;
    public static int STATE_IDLE = 32;
    public static int MASK_STATE = STATE_SCROLLING | STATE_IDLE;
    public Paint paint;
    public int state = 0;
    public Bitmap currentBitmap;
    public PageFlipListener listener;
    public Scroller scroller;
    public float startX;
    public float startY;
    public float moveX;
    public float moveY;
    public float lastY;
    public PageView pageView;
    public Bitmap nextBitmap;
    public Bitmap prevBitmap;
    public View tipDialog;
    public GradientDrawable topShadow;
    public GradientDrawable sideShadow;
    /**
     * Each shadow fades from translucent black to fully transparent.
     */
    public int[] shadowColors = {0x60000000, 0x00000000};


    public PageFlipAnimation(Bitmap currentBitmap, Bitmap nextBitmap, Bitmap prevBitmap, PageView view) {
        this.currentBitmap = currentBitmap;
        this.nextBitmap = nextBitmap;
        this.prevBitmap = prevBitmap;
        this.pageView = view;
        this.scroller = new Scroller(pageView.getContext(), new LinearInterpolator());
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, shadowColors);
        topShadow.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        sideShadow = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, shadowColors);
        sideShadow.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        // The shadows are sized once, from the view size at construction time: the top one spans
        // the width and is 10dp tall, and the side one spans the height and is 10dp wide.
        topShadow.setBounds(0, 0, getViewWidth(), DensityUtil.dpToPx(view.getContext(), 10));
        sideShadow.setBounds(0, 0, DensityUtil.dpToPx(view.getContext(), 10), getViewHeight());
    }

    public void onReset() {

    }

    @Override
    public void onPageTurned() {
        if (this.listener != null) {
            this.listener.onPageTurned();
        }
    }

    public int getViewHeight() {
        return this.pageView.getHeight();
    }

    public int getViewWidth() {
        return this.pageView.getWidth();
    }

    public void invalidateView() {
        this.pageView.invalidate();
    }

    public abstract void onAnimationStart();

    /**
     * Clears the bits in mask, then sets the bits of newState that fall inside mask. Example:
     * state 33 (IDLE|PREV) with setStateBits(16, MASK_STATE) gives 33 & ~48 = 1, then 1 | 16 = 17.
     */
    public void setStateBits(int newState, int mask) {
        this.state = ((this.state & (mask ^ 0xFFFFFFFF)) | newState & mask);
    }

    public abstract void drawFrame(Canvas paramCanvas);

    public void setListener(PageFlipListener listener) {
        this.listener = listener;
    }

    public void setTipDialog(View tipDialog) {
        this.tipDialog = tipDialog;
    }

    /**
     * lastY starts at the down position; the scroll mode moves it on to each position it lays out.
     */
    public void setTouchDown(float x, float y) {
        this.startX = x;
        this.startY = y;
        this.lastY = y;
    }

    public void setTouchMove(float x, float y) {
        this.moveX = x;
        this.moveY = y;
    }

    public abstract void computeScroll();

    public abstract void onTouchEvent(MotionEvent paramMotionEvent);

    public void setBitmaps(Bitmap cur, Bitmap next, Bitmap prev) {
        this.currentBitmap = cur;
        this.nextBitmap = next;
        this.prevBitmap = prev;
    }
}

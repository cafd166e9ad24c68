/*
 * Turns pages with a horizontal slide. Touch events record the down point, the drag offset deltaX
 * and the drag flags. On release, a centre tap, a short touch on either half or a drag past a
 * third of the width decides what happens. scrollToNext and scrollToPrev turn the PageView at once
 * when it has that page; otherwise they start a 250 ms Scroller slide, which computeScroll steps
 * through. drawFrame paints the bitmaps according to the state bits.
 */
package app.reader.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.VelocityTracker;

import app.bean.EmptyX;
import app.resource.DimenRes;

import app.util.AppContext;

import de.greenrobot.event.EventBus;

import reader.pageview.PageView;

public class ScrollPageFlip extends PageFlipAnimation {


    /**
     * Pixel density times 1000, rounded, and passed as the VelocityTracker units. Example: density
     * 2.75 gives 2750.5, truncated to 2750.
     */
    public final int velocityUnit;
    public int touchSlop = 8;
    public int scrollX = 0;
    public float touchDownX = 0, touchDownY = 0, deltaX = 0;
    public boolean ignoreTouch = false;
    public boolean dragRight = false;
    public boolean dragLeft = false;
    /**
     * Holds the last horizontal offset seen while dragging toward an existing previous or next
     * page. On release it is compared with touchSlop and with a third of the width.
     */
    public float maxRightDrag = 0;
    public float maxLeftDrag = 0;
    /**
     * Set on touch down when the touch falls in the middle third horizontally and the middle half
     * vertically; while it is set, moves are ignored.
     */
    public boolean tapped = false;
    public VelocityTracker velocityTracker;


    public ScrollPageFlip(Bitmap currentBitmap, Bitmap nextBitmap, Bitmap prevBitmap, PageView pageView) {
        super(currentBitmap, nextBitmap, prevBitmap, pageView);

        setStateBits(STATE_IDLE, MASK_STATE);
        setStateBits(STATE_DRAGGING, MASK_PAGE);

        velocityUnit = (int) (pageView.getResources()
                .getDisplayMetrics().density * 1000 + 0.5f); // 换算密度

        velocityTracker = VelocityTracker.obtain();
        touchSlop = AppContext.getContext().getResources().getDimensionPixelSize(DimenRes.wf_view_touch_slop);
    }


    @Override
    public void onAnimationStart() {

    }

    @Override
    public void computeScroll() {

        int pageState = (state & MASK_STATE);
        int flipState = (state & MASK_PAGE);

        // 如果上一页
        if (pageState == STATE_SCROLLING && flipState == STATE_PREV_PAGE) {
            // When the previous-page slide ends, the page changes and the state resets. Until then
            // scrollX follows the scroller and the view is redrawn.
            if (!scroller.computeScrollOffset()) {
                pageView.goToPrevPage();
                resetState();
            } else {
                scrollX = scroller.getCurrX();
                invalidateView();
            }
        } else if (deltaX > 0 && (pageState & MASK_STATE) == STATE_SCROLLING && flipState == STATE_DRAGGING) {

            // A scroll in dragging mode with deltaX set only animates and then resets, with no
            // page change. The matching negative case follows below.
            if (scroller.computeScrollOffset()) {
                scrollX = scroller.getCurrX();
                invalidateView();
            } else {
                resetState();
            }
        }
        // 下一页
        if (pageState == STATE_SCROLLING && flipState == STATE_NEXT_PAGE) {

            if (!scroller.computeScrollOffset()) {
                pageView.goToNextPage();
                resetState();
            } else {
                scrollX = scroller.getCurrX();
                invalidateView();
            }
        }

        if (deltaX < 0 && (pageState & MASK_STATE) == STATE_SCROLLING && flipState == STATE_DRAGGING) {
            if (scroller.computeScrollOffset()) {
                scrollX = scroller.getCurrX();
                invalidateView();
            } else {
                resetState();
            }
        }
    }

    @Override
    public void drawFrame(Canvas canvas) {

        canvas.drawBitmap(currentBitmap, 0, 0, paint);
        int pageState = state & MASK_STATE; // get scroller state
        int flipState = state & MASK_PAGE; // get flip state

        if (pageState == STATE_IDLE && flipState == STATE_DRAGGING) {

            canvas.drawBitmap(currentBitmap, 0, 0, paint);
            if (deltaX != 0) {
                if (deltaX > 0) {

                    canvas.drawBitmap(nextBitmap, -pageView.getWidth() + deltaX, 0, paint);
                    canvas.translate(deltaX, 0);
                    sideShadow.draw(canvas);
                    canvas.save();
                    canvas.restore();
                }
                if (deltaX < 0) {
                    canvas.drawBitmap(prevBitmap, 0, 0, paint);
                    canvas.drawBitmap(currentBitmap, deltaX, 0, paint);
                    canvas.translate(getViewWidth() + deltaX, 0);
                    sideShadow.draw(canvas);
                    canvas.save();
                    canvas.restore();
                }
            }
        } else if (pageState == STATE_SCROLLING && flipState == STATE_PREV_PAGE) {
            // Previous-page slide: nextBitmap moves by scrollX, from deltaX minus the width up to
            // 0, over the current page.
            canvas.drawBitmap(currentBitmap, 0, 0, paint);
            canvas.drawBitmap(nextBitmap, scrollX, 0, paint);
        } else if (pageState == STATE_SCROLLING && flipState == STATE_NEXT_PAGE) {
            // Next-page slide: the previous bitmap stays fixed underneath while the current bitmap
            // moves by scrollX, from deltaX to minus the width.
            canvas.drawBitmap(prevBitmap, 0, 0, paint);
            canvas.drawBitmap(currentBitmap, scrollX, 0, paint);
        } else if (pageState == STATE_SCROLLING && flipState == STATE_DRAGGING) {
            if (deltaX > 0) {
                canvas.drawBitmap(nextBitmap, scrollX, 0, paint);
            }
            if (deltaX < 0) {
                canvas.drawBitmap(prevBitmap, 0, 0, paint);
                canvas.drawBitmap(currentBitmap, scrollX, 0, paint);
            }
        }
    }


    @Override
    public void onTouchEvent(MotionEvent event) {
        velocityTracker.addMovement(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                int pageState = (state & MASK_STATE);
                // A touch down during a running slide is ignored, along with the rest of that
                // gesture until up or cancel clears ignoreTouch.
                if (pageState == STATE_SCROLLING) {
                    ignoreTouch = true;
                    return;
                }
                dragRight = false;
                dragLeft = false;
                touchDownX = event.getX();
                touchDownY = event.getY();

                // Example: on a 1080x1920 view, a touch down at (540, 960) lies between 356.4 and
                // 712.8 across and between 480 and 1440 down, so it counts as a tap.
                tapped = (touchDownX < getViewWidth() * 0.66f && touchDownX > getViewWidth() * 0.33f && touchDownY < getViewHeight() * 0.75f && touchDownY > getViewHeight() * 0.25f);

                setStateBits(STATE_IDLE, MASK_STATE);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (ignoreTouch) return;
                if (tapped) return;
                float offset = deltaX;
                // see if flipping should start
                deltaX = event.getX() - touchDownX;
                // With a page in the drag direction, the offset is stored as the max drag and
                // deltaX is zeroed, so drawFrame shows no offset. With no such page, a move of
                // over 0.5 px that changed by at least 0.4 px since the last event redraws using
                // the raw offset.
                if (deltaX > 0 && pageView.hasPrevPage()) {

                    maxRightDrag = deltaX;
                    dragRight = true;
                    deltaX = 0;
                    return;
                } else if (deltaX < 0 && pageView.hasNextPage()) {
                    maxLeftDrag = deltaX;
                    dragLeft = true;
                    deltaX = 0;
                    return;
                } else if (Math.abs(deltaX) > 0.5f && !(Math.abs(offset - deltaX) < 0.4f)) {
                    invalidateView();
                    return;
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (ignoreTouch) {
                    ignoreTouch = false;
                    return;
                }
                // On release, a centre tap with little movement reports onPageTurned and settles.
                // Little movement elsewhere turns toward the half that was touched. Otherwise
                // deltaX settles the page, and a drag beyond a third of the width turns in that
                // direction.
                if (tapped && Math.abs(deltaX) < touchSlop) {
                    onPageTurned();
                    settlePage();
                } else if (!tapped && Math.abs(deltaX) < touchSlop
                        && (!dragRight || Math.abs(maxRightDrag) < touchSlop)
                        && (!dragLeft || Math.abs(maxLeftDrag) < touchSlop)) {
                    if (touchDownX < getViewWidth() / 2) {
                        this.scrollToPrev();
                    } else {
                        this.scrollToNext();
                    }
                } else {
                    settlePage();
                    // Example: a width of 1080 gives 1080 / 3 = 360 by integer division, so a
                    // recorded right drag of 400 px goes back a page.
                    if (dragRight && Math.abs(maxRightDrag) > getViewWidth() / 3) {
                        this.scrollToPrev();
                        dragRight = false;
                        maxRightDrag = 0;
                    }
                    if (dragLeft && Math.abs(maxLeftDrag) > getViewWidth() / 3) {
                        this.scrollToNext();
                        dragLeft = true;
                        maxLeftDrag = 0;
                    }
                }
                VelocityTracker vt = velocityTracker;
                vt.computeCurrentVelocity(velocityUnit);
                float verticalV = vt.getYVelocity();
                float horizontalV = vt.getXVelocity();
                float v = (float) Math.hypot(horizontalV, verticalV);
                vt.clear();

                break;
        }
        // Each handled event that is not part of a centre tap posts an EmptyX event; events that
        // returned early above skip this post.
        if (!tapped) {
            EventBus.getDefault().post(new EmptyX());
        }
    }


    public final void resetState() {
        setStateBits(STATE_IDLE, MASK_STATE);
        setStateBits(STATE_DRAGGING, MASK_PAGE);
        touchDownX = 0;
        deltaX = 0;
        scrollX = 0;
        invalidateView();
    }

    /**
     * When a next page exists, the PageView turns at once with no slide. Otherwise a 250 ms slide
     * runs from deltaX to minus the width, and computeScroll calls goToNextPage when it ends.
     */
    public void scrollToNext() {
        if (pageView.hasNextPage()) {
            pageView.goToNextPage();
        } else {
            int duration = 250;
            setStateBits(STATE_SCROLLING, MASK_STATE);
            setStateBits(STATE_NEXT_PAGE, MASK_PAGE);

            scroller.startScroll((int) deltaX, 0, (-getViewWidth() - (int) deltaX), 0, duration);
            invalidateView();
        }
    }

    /**
     * Mirror of scrollToNext: the slide starts at deltaX minus the width and travels width minus
     * deltaX, ending at 0.
     */
    public void scrollToPrev() {
        if (pageView.hasPrevPage()) {
            pageView.goToPrevPage();
        } else {
            int duration = 250;
            setStateBits(STATE_SCROLLING, MASK_STATE);
            setStateBits(STATE_PREV_PAGE, MASK_PAGE);
            scroller.startScroll((-getViewWidth() + (int) deltaX), 0, (getViewWidth() - (int) deltaX), 0, duration);
            invalidateView();
        }


    }

    public final void settlePage() {
        if (deltaX > 0) scrollToPrev();
        if (deltaX < 0) scrollToNext();
    }
}

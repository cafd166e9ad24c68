/*
 * Vertical continuous-scroll paging built on two reusable full-screen bitmap slots that move
 * between a pool and an ordered on-screen list. layoutPages takes the movement since its last call
 * (moveY minus lastY) and passes it to fillForward or fillBackward. These shift the slots, return
 * slots that leave the view to the pool, and take new ones from it, asking pageView to turn pages
 * when unlocked. drawFrame lays out and then draws the base layer under the clipped slots. Touch
 * events feed a VelocityTracker and the inherited scroller, and computeScroll replays the fling as
 * touch moves.
 */
package app.reader.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;

import app.reader.page.DrawTextBean;
import app.reader.page.ReaderPageInfo;
import reader.pageview.PageView;
import com.prinetra.commont.dbbean.Nomal_Book;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;

public class ScrollPageController extends PageFlipAnimation {
    /**
     * Tap threshold in pixels: ACTION_UP counts as a tap only when the horizontal travel since
     * ACTION_DOWN is below this.
     */
    public int touchSlop = 8;
    public VelocityTracker velocityTracker;
    public float downX;
    /**
     * Horizontal distance from downX, updated on each move and reset to 0 on down.
     */
    public float moveDistance;
    /**用于判断小距离移动*/
    public boolean clickCandidate =false;
    /**
     * Holds the slots that are not on screen; initPages creates two, and slots only pass between
     * here and activePages, so together the two collections hold both.
     */
    public ArrayDeque<PageSlot> pool;
    /**
     * On-screen slots ordered top to bottom; the fill loops stop adding once there are two.
     */
    public ArrayList<PageSlot> activePages=new ArrayList<>(2);
    /**
     * Full-view bitmap drawn under the pages; renderPages paints the header and footer on it.
     */
    public Bitmap baseBitmap;
    /**
     * Bitmap of the slot most recently taken from the pool; renderPages draws the next text lines
     * into it.
     */
    public Bitmap pendingBitmap;
    /**
     * While true, the fill methods place slots without asking pageView to turn; it starts true so
     * the first layout in initPages turns no page.
     */
    public boolean layoutLocked=true;
    public Iterator<PageSlot> layoutIterator;
    public Iterator<PageSlot> fillIterator;
    /**
     * One reusable page bitmap with its on-screen position; top and bottom mirror dstRect's
     * vertical edges, and srcRect covers the whole bitmap.
     */
    public static class PageSlot {
        public Bitmap bitmap;
        public Rect srcRect;
        public Rect dstRect;
        public int top;
        public int bottom;
    }
    public ScrollPageController(Bitmap cBitmap, Bitmap nBitmap, Bitmap preBitmap, PageView pageView) {
        super(cBitmap, nBitmap,preBitmap, pageView);
        initPages();
    }

    @Override
    public void onAnimationStart() {
        // Returns every slot to the pool and lays out again while locked, so one slot is placed at
        // 0..height with no page turn; the controller then unlocks and redraws.
        layoutLocked=true;
        for (PageSlot mActiveView : activePages) {
            pool.add(mActiveView);
        }
        activePages.clear();
        layoutPages();
        layoutLocked=false;
        invalidateView();
    }



    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            final int x = scroller.getCurrX();
            final int y = scroller.getCurrY();
            // Feeds the scroller's current point in as a touch move, so the layoutPages call in
            // the next drawFrame shifts the pages by the fling.
            setTouchMove(x,y);
            if (scroller.getFinalX() == x && scroller.getFinalY() == y) {
            }
            invalidateView();
        }
    }

    @Override
    public void drawFrame(Canvas canvas) {
        // Layout runs on every frame and uses up the movement since the previous frame before
        // anything is drawn.
        layoutPages();
        canvas.drawBitmap(baseBitmap,0,0,null);

        canvas.save();
        // Pages show only between 100 px from the top and 100 px from the bottom, which leaves the
        // header and footer from baseBitmap visible.
        canvas.clipRect(0,100, getViewWidth(), getViewHeight()-100);
        int count = activePages.size();
        for (int i = 0; i < count; i++) {
            PageSlot slot = activePages.get(i);
            canvas.drawBitmap(slot.bitmap,slot.srcRect,slot.dstRect,null);
        }
        canvas.translate(0.0f, getViewHeight());
        canvas.restore();
    }

    @Override
    public void onTouchEvent(MotionEvent event) {

        int x = (int) event.getX();
        int y = (int) event.getY();
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        //添加运动轨迹，会根据历史运动轨迹来判断具体速率
        velocityTracker.addMovement(event);
        // Every action, down included, goes to setTouchMove before the switch.
        setTouchMove(x,y);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX=event.getX();
                float downY=event.getY();
                moveDistance=0;
                clickCandidate=false;
                // The tap zone is the middle third of the width and the middle half of the height;
                // on a 1080×1920 view that is x between 356.4 and 712.8 and y between 480 and
                // 1440.
                if(downX<getViewWidth()*0.66f&&downX>getViewWidth()*0.33f
                        &&downY<getViewHeight()*0.75f&&downY>getViewHeight()*0.25f){
                    clickCandidate=true;
                }
                setTouchDown(x,y);
                // Stops a running fling so a new touch catches the pages where they are.
                stopFling();
                break;
            case MotionEvent.ACTION_MOVE:
                moveDistance=event.getX()-downX;
                //以每秒像素为单位计算速率
                velocityTracker.computeCurrentVelocity(1000);
                invalidateView();
                break;
            case MotionEvent.ACTION_UP:
                // startFling reads this tracker's velocity, so it must run before recycle sets the
                // tracker to null.
                startFling();
                velocityTracker.recycle();
                velocityTracker= null;
                // A tap needs a start inside the zone and less than touchSlop of horizontal
                // travel; vertical travel is not checked.
                if(clickCandidate&& Math.abs(moveDistance)<touchSlop){
                    onPageTurned();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                try {
                    velocityTracker.recycle();
                    velocityTracker=null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    public void stopFling() {
        if(!scroller.isFinished()) {
            scroller.abortAnimation();
        }
    }

    /**
     * 往上滑，加入下面的page，删掉上面的page
     * */
    public final void fillForward(int lastBottom, int scrolledY) {

        // Recycle parent views off the top of the screen.
        fillIterator = activePages.iterator();
        PageSlot cv;
        // Shifts each active slot by scrolledY (negative when moving up) and returns to the pool
        // any slot whose bottom reaches 0, meaning it is fully above the view.
        while (fillIterator.hasNext()) {
            cv = fillIterator.next();
            //往上滑，y是负数
            cv.top = cv.top + scrolledY;
            cv.bottom = cv.bottom + scrolledY;
            cv.dstRect.top = cv.top;
            cv.dstRect.bottom = cv.bottom;

            if (cv.bottom <= 0) {
                pool.add(cv);
                fillIterator.remove();
            }
        }
        /*如果锁住了就不用加载后面的了，log到最后一页了*/
        int top=lastBottom+scrolledY;
        // Fills below the last slot's bottom before the shift plus the shift. With height 1920,
        // one slot at 0..1920 and scrolledY -30, the slot moves to -30..1890 and top is 1890. A
        // pooled slot is then placed at 1890..3810, and the loop ends at two slots.
        while (top<getViewHeight()&& (activePages.size()<2)) {
            PageSlot add = pool.getFirst();
            if(add==null){
                return;
            }
            Bitmap anotherBitmap=pendingBitmap;
            // pendingBitmap switches to the incoming slot's bitmap before pageView is asked to
            // turn, and the old value is kept so it can be restored.
            pendingBitmap=add.bitmap;
            if (!layoutLocked) {
                pageView.goToNextPage();
                // When hasNextPage() is true after goToNextPage(), the slot is not added:
                // pendingBitmap is restored, each active slot is snapped to cover the full view,
                // and the fling stops.
                if (pageView.hasNextPage()) {
                    Log.i("ccc", "mControlView.isLastPage()===" + pageView.hasNextPage());
                    pendingBitmap=anotherBitmap;
                    for (PageSlot mActiveView : activePages) {
                        mActiveView.top=0;
                        mActiveView.bottom=getViewHeight();
                        mActiveView.dstRect.top=mActiveView.top;
                        mActiveView.dstRect.bottom=mActiveView.bottom;
                    }
                    stopFling();
                    return;
                }
            }
            // The slot leaves the pool only after that check, so an early return leaves it pooled.
            pool.removeFirst();
            activePages.add(add);
            Log.i("ccc", "mActiveViews = = ==" + activePages.size());
            add.top = top;
            add.bottom = top + add.bitmap.getHeight();
            add.dstRect.top = add.top;
            add.dstRect.bottom = add.bottom;
            top = top + add.bitmap.getHeight();
        }
    }
    /**
     * 往下滑，加入上面的page，删掉下面的page
     * */
    public final void fillBackward(int firstTop, int scrolledY) {
        // Move existing visible views down to account for the dy.
        layoutIterator = activePages.iterator();
        PageSlot cv;
        // Shifts the slots down by a positive scrolledY and returns to the pool any slot whose top
        // reaches the view height.
        while (layoutIterator.hasNext()) {
            cv = layoutIterator.next();
            cv.top = cv.top + scrolledY;
            cv.bottom = cv.bottom + scrolledY;
            cv.dstRect.top = cv.top;
            cv.dstRect.bottom = cv.bottom;

            if (cv.top >= getViewHeight())  {
                pool.add(cv);
                layoutIterator.remove();
            }
        }

        int bottom = firstTop + scrolledY;
        // Fills above the first slot: each new slot ends at bottom, and the next one is stacked
        // above it.
        while (bottom > 0&& activePages.size()<2) {
            PageSlot add = pool.getFirst();
            if(add==null){
                return;
            }
            Bitmap anotherBitmap=pendingBitmap;
            pendingBitmap=add.bitmap;
            if (!layoutLocked) {
                pageView.goToPrevPage();
                // Same early return as fillForward when hasPrevPage() is true after
                // goToPrevPage(): pendingBitmap is restored, the active slots are snapped to full
                // view, and the fling stops.
                if (pageView.hasPrevPage()) {
                    pendingBitmap=anotherBitmap;
                    for (PageSlot mActiveView : activePages) {
                        mActiveView.top=0;
                        mActiveView.bottom=getViewHeight();
                        mActiveView.dstRect.top=mActiveView.top;
                        mActiveView.dstRect.bottom=mActiveView.bottom;
                    }
                    stopFling();
                    return;
                }
            }
            pool.removeFirst();
            // Inserted at index 0 so activePages stays ordered top to bottom, which layoutPages
            // relies on when it reads the first top and the last bottom.
            activePages.add(0,add);

            add.top = (bottom - add.bitmap.getHeight());
            add.bottom = bottom;
            add.dstRect.top = add.top;
            add.dstRect.bottom = add.bottom;
            bottom = bottom - add.bitmap.getHeight();
        }
    }
    /**
     * 初始化两个page
     * */
    public final void initPages(){
        // Every bitmap is view-sized RGB_565, so getViewWidth and getViewHeight must already be
        // valid when the constructor runs this.
        baseBitmap = Bitmap.createBitmap(getViewWidth(), getViewHeight(), Bitmap.Config.RGB_565);
        pool = new ArrayDeque<>(2);
        for (int i = 0; i < 2; i++) {
            PageSlot build = new PageSlot();
            build.bitmap = Bitmap.createBitmap(getViewWidth(), getViewHeight(), Bitmap.Config.RGB_565);
            build.srcRect=new Rect(0,0,getViewWidth(),getViewHeight());
            build.dstRect=new Rect(0,0,getViewWidth(),getViewHeight());
            build.top=0;
            build.bottom=build.bitmap.getHeight();
            pool.push(build);
        }
        // activePages is empty here and layoutLocked is still true from its initializer, so
        // fillForward(0,0) places one slot at 0..height with no page turn.
        layoutPages();
        layoutLocked=false;
    }
    /**
     * 根据滑动方向重新排列page
     * */
    public final void layoutPages(){
        if(activePages.size()==0){
            fillForward(0,0);
        }else {
            //向上移动就是负数
            int dy=(int) (moveY-lastY);
            // Setting lastY to moveY uses up the movement so it is applied once. A positive dy
            // (content moving down) fills above the first slot; zero or negative fills below the
            // last one.
            lastY=moveY;
            if(dy>0){
                fillBackward(activePages.get(0).top,dy);
            }else {
                fillForward(activePages.get(activePages.size()-1).bottom,dy);
            }
        }
    }

    public void renderPages(DrawTextBean drawTextBean, ReaderPageInfo newCurrent, Nomal_Book book) {
        // The header and footer go on the base layer, and the text lines go on pendingBitmap, the
        // slot most recently taken from the pool.
        drawTextBean.drawHeaderAndFooter(new Canvas(baseBitmap),newCurrent,book);
        drawTextBean.drawLines(new Canvas(pendingBitmap),newCurrent);

    }
    public synchronized void startFling() {
        // Flings vertically from moveY at the tracker's y velocity, with x fixed at 0 and no y
        // bounds; the tracker must not be null, as it isn't on ACTION_UP.
        scroller.fling(0, (int) moveY, 0, (int) velocityTracker.getYVelocity(), 0, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

}

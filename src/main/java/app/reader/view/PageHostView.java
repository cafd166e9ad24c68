/*
 * A View that hands frame drawing, scroll steps and touch gestures to an attached
 * PageFlipAnimation. With no controller attached it draws nothing of its own, and touches take the
 * default View path.
 */
package app.reader.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

/**
 * 翻页显示 View：
 * - 作用：把手势交给当前翻页控制器处理，并在 onDraw 委托控制器绘制当前帧。
 * - 设计：通过 attach 的 PageFlipAnimation 持有业务状态与边界判断，View 本身尽量轻量。
 */
public class PageHostView extends View {
    public PageFlipAnimation controller;
    public PageHostView(Context context) {
        super(context);
    }
    public void attachController(PageFlipAnimation controller) {
        this.controller=controller;
        // The controller also receives this view through setTipDialog, so it can refer back to its
        // host.
        controller.setTipDialog(this);
    }
    @Override
    public void computeScroll() {
        super.computeScroll();
        if(controller!=null){
            // Each computeScroll pass lets the controller advance any running scroll before the
            // next draw.
            controller.computeScroll();
        }
    }
    @Override
    public void onDraw(Canvas canvas) {
        if(controller!=null){
            controller.drawFrame(canvas);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true, including for ACTION_DOWN, keeps the rest of the gesture's events coming
        // to this view.
        if (controller != null) {
            int action = event.getAction();
            // 只把按下、移动、抬起、取消这几个核心事件交给 controller
            if ((action == MotionEvent.ACTION_DOWN) ||
                    (action == MotionEvent.ACTION_UP) ||
                    (action == MotionEvent.ACTION_MOVE)||(action == MotionEvent.ACTION_CANCEL)) {
                // 直接把事件交给 controller 的内部处理方法
                controller.onTouchEvent(event);
            }
            // 有 controller 时，所有事件都视为已被消费
            return true;
        }

        // 当 controller 为 null 时，交给默认的 onTouchEvent 处理
        return super.onTouchEvent(event);
    }
}

/*
 * Handles a touch event on a view and returns a boolean result.
 */
package app.touch;

import android.view.MotionEvent;
import android.view.View;

/**
 * 按压事件监听接口
 */
public interface TouchCallback {
    boolean onTouch(View view, MotionEvent event);
}

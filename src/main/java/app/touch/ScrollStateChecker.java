/*
 * Reports whether a scrollable view is at its top or its bottom.
 */
package app.touch;

/**
 * 滑动状态监听接口
 */

public abstract interface ScrollStateChecker {
    public abstract boolean isAtTop();
    public abstract boolean isAtBottom();
}

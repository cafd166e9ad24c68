/*
 * Draws the reader's page-curl turn: a drag or a tap lifts a corner of the current page, shows a
 * mirrored, faded back side and the page underneath, and a Scroller then finishes or cancels the
 * turn. onTouchEvent picks a curl direction from where the touch lands and how it moves, then
 * passes finger positions to updateTouchPoint; during animation computeScroll passes scroller
 * positions to setTouchPoint. Both store the drag and corner points and call calcFoldGeometry,
 * which derives every Bézier and shadow point that the draw methods share. drawFrame paints the
 * flat part, the curled back and the revealed page in that order, each under its own clip. When
 * the scroll ends, computeScroll changes the page and calls onReset.
 */
package app.reader.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.MotionEvent;
import android.view.animation.AccelerateInterpolator;
import android.widget.Scroller;

import app.util.AppContext;
import app.bean.EmptyX;
import app.resource.DimenRes;
import reader.pageview.PageView;
import reader.settings.ReaderSettings;

import de.greenrobot.event.EventBus;

/**
 * Holds the whole curl state in public mutable fields; the draw methods read them and assume
 * calcFoldGeometry has already run for the current drag point.
 */
public class PageCurlView extends PageFlipAnimation {
    // values of curlDirection
    private static final int DIRECTION_NONE = 0;
    /**
     * Set for rightward drags and for taps on the left half; computeScroll turns to the previous
     * page for it, and the drag point's y is pinned one pixel above the bottom.
     */
    private static final int DIRECTION_LEFT = 1;
    /**
     * Set for taps on the right half and for leftward drags that begin in the middle third of the
     * height; like DIRECTION_LEFT it pins y to the bottom row, which gives a nearly vertical fold.
     */
    private static final int DIRECTION_RIGHT = 2;
    // curl lifted from the top-right corner
    private static final int DIRECTION_BACKWARD = 3;
    // curl lifted from the bottom-right corner
    private static final int DIRECTION_FORWARD = 4;

    /**
     * Mutable point; because it is an inner class, each instance keeps a reference to its
     * PageCurlView.
     */
    public class CurlPoint {
        public float x;
        public float y;

        public CurlPoint() {
        }

        public CurlPoint(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }

    /**
     * calcFoldGeometry assigns a new object to bezierControl1 and bezierControl2 on every call, so
     * a reference kept from an earlier frame stops tracking the curl.
     */
    public CurlPoint bezierControl1;
    public CurlPoint bezierControl2;
    /**
     * bezierEnd is where the fold line meets the right edge x = viewWidth; bezierStart is where it
     * meets the corner's horizontal edge.
     */
    public CurlPoint bezierEnd;
    public CurlPoint bezierStart;
    /**
     * Midpoints of the two quadratic curves of the curl edge, used for the fold clip and to size
     * the shadows.
     */
    public CurlPoint controlPointA;
    public CurlPoint controlPointB;
    /**
     * setTouchPoint and updateTouchPoint only ever set it to (viewWidth, 0) or (viewWidth,
     * viewHeight), and drawFrame compares it with exactly these two values to choose an outline.
     */
    public CurlPoint cornerPoint;
    /**
     * Starts at 4, the value of DIRECTION_FORWARD; onReset sets it to DIRECTION_NONE.
     */
    public int curlDirection = 0b100;
    /**
     * Distances of controlPointA and controlPointB from the lines running from the touch point to
     * bezierStart and to bezierEnd, used as shadow widths.
     */
    public float curlWidthA = 0;
    public float curlWidthB = 0;
    /**
     * Tip of the curl; (-1, -1) means no curl, and drawFrame then draws the flat page.
     */
    public CurlPoint dragPoint;
    /**
     * True when the latest move went back against the chosen direction; on release the curl
     * settles back through autoFlipPage and computeScroll leaves the page unchanged.
     */
    public boolean reverseDirection;
    public boolean canDrag;
    public boolean touchInCenter;
    public boolean dragStarted;
    public GradientDrawable edgeShadowLeft;
    public GradientDrawable edgeShadowRight;
    public Path pagePath;
    public Path backPath;
    public Path shadowPath;
    /**
     * foldCorner and foldEdgeEnd are where the curl's outer edge leaves the horizontal and right
     * edges; each lies half again as far from the corner as bezierStart or bezierEnd.
     */
    public CurlPoint foldCorner;
    public CurlPoint foldEdgeEnd;
    public GradientDrawable foldShadow;
    public GradientDrawable hShadowLeft;
    public GradientDrawable hShadowRight;
    public ColorMatrixColorFilter shadowFilter;
    public float lastTouchX = 0;
    public Drawable mBackground;
    public CurlPoint midPoint;
    public float downX;
    public float downY;

    public Matrix bitmapMatrix;
    /**
     * drawCurledPage overwrites only indices 0, 1, 3 and 4; the zero translations, the zero
     * perspective terms and the final 1 keep the matrix a plain linear map, which the pre and post
     * translations then center on bezierStart.
     */
    public float[] matrixValues = new float[]{0, 0, 0, 0, 0, 0, 0, 0, 1.0f};
    public GradientDrawable vShadowDown;
    public GradientDrawable vShadowUp;

    public int viewWidth;
    public int viewHeight;
    /**
     * Horizontal distance a move must exceed before a drag starts and its direction is fixed.
     */
    public int touchSlop =
            AppContext.getContext().getResources().getDimensionPixelSize(DimenRes.wf_view_touch_slop);
    /**
     * Horizontal offset of the latest move from downX; the change in this value between events is
     * used to filter out jitter.
     */
    public float deltaX = 0;
    public Paint shadowPaint;

    public GradientDrawable cornerShadowLeft;
    public GradientDrawable cornerShadowRight;
    public int startWidth;
    public int startHeight;

    /**
     * Sets up the points, the reused paths, a Scroller with accelerating timing built from
     * pageView's context, the paint and filter, and the shadow drawables.
     */
    public PageCurlView(final Bitmap current, final Bitmap next, final Bitmap prev, PageView view) {
        super(current, next, prev, view);
        setStateBits(STATE_IDLE, MASK_STATE);

        // The size is read once here, and every geometry and path method uses these values.
        viewWidth = startWidth = getViewWidth();
        viewHeight = startHeight = getViewHeight();

        dragPoint = new CurlPoint();
        cornerPoint = new CurlPoint();
        midPoint = new CurlPoint();
        bezierStart = new CurlPoint();
        bezierEnd = new CurlPoint();
        foldCorner = new CurlPoint();
        foldEdgeEnd = new CurlPoint();
        bezierControl1 = new CurlPoint();
        bezierControl2 = new CurlPoint();
        controlPointA = new CurlPoint();
        controlPointB = new CurlPoint();
        // (-1, -1) is the no-curl marker checked in drawFrame.
        dragPoint.x = -1;
        dragPoint.y = -1;

        pagePath = new Path();
        backPath = new Path();
        shadowPath = new Path();
        new Path();
        scroller = new Scroller(pageView.getContext(), new AccelerateInterpolator());

        bitmapMatrix = new Matrix();

        shadowPaint = new Paint();
        shadowPaint.setStyle(Paint.Style.FILL);

        // Scales the red, green and blue channels by 0.55 and adds 80 to each, and scales alpha by
        // 0.2: a white pixel becomes about 220 per channel and a black one 80, so the back of the
        // curl shows a faded, translucent copy of the page.
        ColorMatrix rainbowMatrix = new ColorMatrix();
        rainbowMatrix.set(new float[]{
                0.55f, 0, 0, 0, 80.0f,
                0, 0.55f, 0, 0, 80.0f,
                0, 0, 0.55f, 0, 80.0f,
                0, 0, 0, 0.2f, 0});
        shadowFilter = new ColorMatrixColorFilter(rainbowMatrix);

        initShadowDrawables();
    }

    /**
     * Draws a gradient band along the fold line on the revealed page. The band starts at
     * foldCorner, reaches diagLen / 4 + 20 px to one side and 20 px to the other depending on
     * direction, and is as tall as the view's diagonal so it still spans the page after rotation.
     * It rotates the canvas without saving, so it relies on drawBackPage's save and restore.
     */
    public final void drawCornerShadow(final Canvas canvas) {
        float diagLen = (float) Math.hypot(dragPoint.x - cornerPoint.x, dragPoint.y - cornerPoint.y);
        float boundDiag = (float) Math.hypot(viewWidth, viewHeight);
        GradientDrawable drawable;
        int left;
        int top = (int) foldCorner.y;
        int right;
        int bottom = (int) (foldCorner.y + boundDiag);

        if (curlDirection == DIRECTION_BACKWARD) {
            drawable = cornerShadowLeft;
            left = (int) (foldCorner.x - 20);
            right = (int) (foldCorner.x + diagLen / 4 + 20);
        } else {
            drawable = cornerShadowRight;
            left = (int) (foldCorner.x - diagLen / 4 - 20);
            right = (int) (foldCorner.x + 20);
        }

        drawable.setBounds(left, top, right, bottom);

        // Rotates about foldCorner by the angle of the vector from the corner to (bezierStart.x,
        // bezierEnd.y); in calcFoldGeometry's example that is atan2(-400, -400), or -135 degrees.
        float degrees = (float) Math.toDegrees(Math.atan2(bezierStart.x - cornerPoint.x, bezierEnd.y - cornerPoint.y));
        canvas.rotate(degrees, foldCorner.x, foldCorner.y);
        // 画
        drawable.draw(canvas);
    }

    /**
     * Paints the curled-over back of the page: the fold flap minus the flat outline, filled with
     * the page bitmap mirrored about the fold line and faded by shadowFilter, with the edge shadow
     * drawn on top.
     */
    public final void drawCurledPage(final Canvas canvas, final Path path) {
        canvas.save();
        // API 28 and later reject clip ops that can enlarge the clip, so the same region (fold
        // path minus flat outline) is built with Path.op, which changes shadowPath in place; older
        // versions combine two clipPath calls instead.
        if (Build.VERSION.SDK_INT >= 28) {
            Path foldPath = getFoldPath();
            foldPath.op(path, Path.Op.DIFFERENCE);
            canvas.clipPath(foldPath);
        } else {
            canvas.clipPath(path);
            canvas.clipPath(getFoldPath(), Region.Op.REVERSE_DIFFERENCE);
        }
        shadowPaint.setColorFilter(shadowFilter);

        // 计算
        float circleD = (float) Math.hypot(cornerPoint.x - bezierStart.x, bezierEnd.y - cornerPoint.y);
        float cos = (cornerPoint.x - bezierStart.x) / circleD;
        float sin = (bezierEnd.y - cornerPoint.y) / circleD;

        // These entries form a reflection. With cos = sin = about 0.707, both scale terms become 0
        // and both skews become 1, so an offset (dx, dy) from bezierStart maps to (dy, dx), a
        // mirror across a 45-degree line.
        matrixValues[Matrix.MSCALE_X] = -(1 - 2 * cos * cos);
        matrixValues[Matrix.MSKEW_X] = matrixValues[Matrix.MSKEW_Y] = 2 * cos * sin;
        matrixValues[Matrix.MSCALE_Y] = 1 - 2 * cos * cos;
        // 根据将要取消(翻到上一页)/确定(翻到下一页)使用对不同的位图（上一页/下一页，可以通过画的点的位置反推出来）进行截取
        Bitmap b = currentBitmap;

        if (curlDirection == DIRECTION_LEFT && (dragStarted || ((state & MASK_STATE) == STATE_SCROLLING))) {
            if (!pageView.hasPrevPage()) {
                b = nextBitmap;
            }
        }

        // preTranslate and postTranslate move bezierStart to the origin and back, so the
        // reflection keeps bezierStart fixed and mirrors about the line through it.
        bitmapMatrix.reset();
        bitmapMatrix.setValues(matrixValues);
        bitmapMatrix.preTranslate(-bezierStart.x, -bezierStart.y);
        bitmapMatrix.postTranslate(bezierStart.x, bezierStart.y);

        canvas.drawBitmap(b, bitmapMatrix, shadowPaint);
        // The filter is cleared so later draws with shadowPaint are not tinted; drawEdgeShadow
        // then runs while the fold clip is still active.
        shadowPaint.setColorFilter(null);
        drawEdgeShadow(canvas);
        canvas.restore();
    }

    /**
     * Draws a gradient along the fold line inside the curled back. Its width maxW is the smaller
     * of half the gap from foldCorner to bezierStart and half the gap from foldEdgeEnd to
     * bezierEnd. In calcFoldGeometry's example both are 100, so a bottom curl gets a band from x =
     * 299 to 370 before rotation. Like drawCornerShadow, it rotates without saving and depends on
     * the caller's restore.
     */
    public final void drawEdgeShadow(final Canvas canvas) {
        float boundDiag = (float) Math.hypot(viewWidth, viewHeight);
        GradientDrawable drawable;
        int left;
        int top = (int) foldCorner.y;
        int right;
        int bottom = (int) (foldCorner.y + boundDiag);
        // The int cast applies before the division, so both midpoints use integer division and
        // truncate.
        int xMedium = (int) (foldCorner.x + bezierStart.x) / 2;
        int yMedium = (int) (foldEdgeEnd.y + bezierEnd.y) / 2;

        float w0 = Math.abs(xMedium - bezierStart.x);
        float w1 = Math.abs(yMedium - bezierEnd.y);
        float maxW = Math.min(w0, w1);

        if (curlDirection == DIRECTION_BACKWARD) {
            drawable = edgeShadowLeft;
            left = (int) (foldCorner.x + 30);
            right = (int) (foldCorner.x + maxW + 1);
        } else {
            drawable = edgeShadowRight;
            left = (int) (foldCorner.x - maxW - 1);
            right = (int) (foldCorner.x - 30);
        }

        drawable.setBounds(left, top, right, bottom);
        float degress = (float) Math.toDegrees(Math.atan2(bezierStart.x - cornerPoint.x, bezierEnd.y - cornerPoint.y));
        canvas.rotate(degress, foldCorner.x, foldCorner.y);
        // 画
        drawable.draw(canvas);
    }

    // intersection of the line through p1, p2 with the line through p3, p4
    public final CurlPoint intersectLines(final CurlPoint p1, final CurlPoint p2, final CurlPoint p3, final CurlPoint p4) {
        // Uses the determinant form of the two-line intersection and returns a new point. For
        // parallel lines the shared denominator is 0, and float division gives infinite or NaN
        // coordinates rather than an exception.
        float px1 = p1.x, py1 = p1.y;
        float px2 = p2.x, py2 = p2.y;
        float px3 = p3.x, py3 = p3.y;
        float px4 = p4.x, py4 = p4.y;
        float x = ((px1 - px2) * (px3 * py4 - px4 * py3) - (px3 - px4) * (px1 * py2 - px2 * py1)) / ((px3 - px4) * (py1 - py2) - (px1 - px2) * (py3 - py4));
        float y = ((py1 - py2) * (px3 * py4 - px4 * py3) - (px1 * py2 - px2 * py1) * (py3 - py4)) / ((px3 - px4) * (py1 - py2) - (px1 - px2) * (py3 - py4));
        return new CurlPoint(x, y);
    }

    /**
     * Outline of the part of the page still lying flat when the bottom-right corner is lifted.
     * After reset the path starts at (0, 0), runs down the left edge, along the bottom to
     * foldCorner, round the curl edge through the drag point to foldEdgeEnd, then up to the
     * top-right corner. It rebuilds and returns the shared pagePath, so each call replaces the
     * previous result.
     */
    public final Path getBottomCurlPath() {
        pagePath.reset();
        pagePath.lineTo(0, viewHeight);
        pagePath.lineTo(foldCorner.x, foldCorner.y);
        pagePath.quadTo(bezierStart.x, bezierStart.y, bezierControl1.x, bezierControl1.y);
        pagePath.lineTo(dragPoint.x, dragPoint.y);
        pagePath.lineTo(bezierControl2.x, bezierControl2.y);
        pagePath.quadTo(bezierEnd.x, bezierEnd.y, foldEdgeEnd.x, foldEdgeEnd.y);
        pagePath.lineTo(viewWidth, 0f);
        pagePath.close();
        return pagePath;
    }

    /**
     * Same outline for a lifted top-right corner: from (0, 0) along the top edge to foldCorner,
     * round the curl to foldEdgeEnd on the right edge, then down to the two bottom corners.
     */
    public final Path getRightCurlPath() {
        pagePath.reset();
        pagePath.lineTo(foldCorner.x, foldCorner.y);
        pagePath.quadTo(bezierStart.x, bezierStart.y, bezierControl1.x, bezierControl1.y);
        pagePath.lineTo(dragPoint.x, dragPoint.y);
        pagePath.lineTo(bezierControl2.x, bezierControl2.y);
        pagePath.quadTo(bezierEnd.x, bezierEnd.y, foldEdgeEnd.x, foldEdgeEnd.y);
        pagePath.lineTo(viewWidth, viewHeight);
        pagePath.lineTo(0, viewHeight);
        pagePath.close();
        return pagePath;
    }

    /**
     * Whole view rectangle in backPath; older API levels use it in drawBackPage as the outer bound
     * of the revealed area.
     */
    public final Path getBackPagePath() {
        backPath.reset();
        backPath.lineTo(0, viewHeight);
        backPath.lineTo(viewWidth, viewHeight);
        backPath.lineTo(viewWidth, 0);
        backPath.close();
        return backPath;
    }

    /**
     * Pentagon covering the curled-back flap: the two curve midpoints, the two control
     * intersections and the drag point. It lives in shadowPath, which drawCurledPage and
     * drawBackPage reshape with Path.op, so it is rebuilt on every call.
     */
    public final Path getFoldPath() {
        shadowPath.reset();
        shadowPath.moveTo(controlPointB.x, controlPointB.y);
        shadowPath.lineTo(controlPointA.x, controlPointA.y);
        shadowPath.lineTo(bezierControl1.x, bezierControl1.y);
        shadowPath.lineTo(dragPoint.x, dragPoint.y);
        shadowPath.lineTo(bezierControl2.x, bezierControl2.y);
        shadowPath.close();
        return shadowPath;
    }

    /**
     * Whole view rectangle in pagePath, used when no curl is active.
     */
    public final Path getFullPagePath() {
        pagePath.reset();
        pagePath.lineTo(0, viewHeight);
        pagePath.lineTo(viewWidth, viewHeight);
        pagePath.lineTo(viewWidth, 0);
        pagePath.close();
        return pagePath;
    }

    /**
     * Places the curl at a scroller position, recomputes the fold and redraws; an unknown
     * direction returns before any of that. For LEFT and RIGHT, y is pinned to viewHeight - 1, so
     * corner.y - midPoint.y is 0.5 rather than 0. That keeps calcFoldGeometry's divisions finite
     * and the fold almost vertical.
     */
    public void setTouchPoint(final float x, final float y, int direction) {
        dragPoint.x = x;
        dragPoint.y = y;
        curlDirection = direction;

        switch (direction) {
            case DIRECTION_LEFT:
                // startAutoScroll sends a LEFT curl to x = viewWidth. Without this one-pixel shift
                // the drag point would reach corner.x, and calcFoldGeometry would divide by zero
                // and produce infinite coordinates.
                dragPoint.x = x - 1;
                // fall through
            case DIRECTION_RIGHT:
                dragPoint.y = viewHeight - 1;
                cornerPoint.x = viewWidth;
                cornerPoint.y = viewHeight;
                break;
            case DIRECTION_BACKWARD:
                cornerPoint.x = viewWidth;
                cornerPoint.y = 0;
                break;
            case DIRECTION_FORWARD:
                cornerPoint.x = viewWidth;
                cornerPoint.y = viewHeight;
                break;
            default:
                return;
        }
        calcFoldGeometry(dragPoint, cornerPoint);
        invalidateView();
    }

    /**
     * Places the curl at a finger position. For FORWARD and BACKWARD it tests the position with
     * computeFoldX. If the fold corner would fall left of x = 0, clampDragPoint pulls the drag
     * point toward the corner and the geometry is recomputed, so the curl stays within the page's
     * left edge. LEFT and RIGHT pin y as in setTouchPoint and are not clamped.
     */
    public void updateTouchPoint(final float x, final float y, int direction) {
        dragPoint.x = x;
        dragPoint.y = y;
        curlDirection = direction;

        switch (direction) {
            case DIRECTION_LEFT:
            case DIRECTION_RIGHT:
                dragPoint.y = viewHeight - 1;
                cornerPoint.x = viewWidth;
                cornerPoint.y = viewHeight;
                calcFoldGeometry(dragPoint, cornerPoint);
                break;
            case DIRECTION_FORWARD:
                cornerPoint.x = viewWidth;
                cornerPoint.y = viewHeight;
                calcFoldGeometry(dragPoint, cornerPoint);
                CurlPoint curlPoint = new CurlPoint(x, y);
                float exactFx = computeFoldX(curlPoint, cornerPoint);
                if (exactFx < 0.0f) {
                    // clampDragPoint reads foldCorner from the calcFoldGeometry call just above,
                    // so that call must come first.
                    clampDragPoint();
                    calcFoldGeometry(dragPoint, cornerPoint);
                }
                break;
            case DIRECTION_BACKWARD:
                cornerPoint.x = viewWidth;
                cornerPoint.y = 0;
                calcFoldGeometry(dragPoint, cornerPoint);
                CurlPoint curlPoint1 = new CurlPoint(x, y);
                exactFx = computeFoldX(curlPoint1, cornerPoint);
                if (exactFx < 0.0f) {
                    clampDragPoint();
                    calcFoldGeometry(dragPoint, cornerPoint);
                }
                break;
            default:
                return;
        }
        invalidateView();
    }

    /**
     * 自动滚动
     */
    public final void startAutoScroll(int duration) {
        // Starts a scroll from the drag point. A LEFT curl moves right to x = viewWidth on the
        // same row. Any other curl moves to x = -viewWidth when cornerPoint.x is positive, as both
        // touch-point setters make it, and to the corner's row, y = viewHeight or y = 1. For
        // example, a bottom curl at (600, 1200) in a 1000 by 1600 view gets dx = -1600 and dy =
        // 400.
        int dx;
        int dy;

        if (curlDirection == DIRECTION_NONE) {
            return;
        }

        if (curlDirection == DIRECTION_LEFT) {
            dx = (int) (viewWidth - dragPoint.x);
            dy = 0;
        } else {
            if (cornerPoint.x > 0) {
                dx = -(int) (viewWidth + dragPoint.x);
            } else {
                dx = (int) (viewWidth - dragPoint.x + viewWidth);
            }

            if (cornerPoint.y > 0) {
                dy = (int) (viewHeight - dragPoint.y);
            } else {
                dy = (int) (1 - dragPoint.y);
            }
        }
        scroller.startScroll((int) dragPoint.x, (int) dragPoint.y, dx, dy, duration);
    }

    /**
     * Scrolls a released, reversed curl over 250 ms. A BACKWARD curl goes to (viewWidth - 1, 1),
     * and any other non-LEFT curl goes to (viewWidth - 1, viewHeight - 1), just inside the lifted
     * corner.
     */
    public void autoFlipPage() {
        int dx;
        int dy;
        if (curlDirection == DIRECTION_NONE) return;

        if (curlDirection == DIRECTION_LEFT) {
            dx = -(int) (viewWidth - 1 - dragPoint.x);
            dy = 0;
        } else if (curlDirection == DIRECTION_BACKWARD) {
            dx = (int) ((viewWidth - 1) - dragPoint.x);
            dy = (int) (1 - dragPoint.y);
        } else {
            dx = (int) (viewWidth - 1 - dragPoint.x);
            dy = (int) (viewHeight - 1 - dragPoint.y);
        }
        scroller.startScroll((int) dragPoint.x, (int) dragPoint.y, dx, dy, 250);
    }

    @Override
    public void onAnimationStart() {
    }

    /**
     * Advances a running scroll by moving the curl to the scroller's position. When the scroller
     * is done, it turns the page unless the release was reversed (back for LEFT, forward for any
     * other set direction), then resets to the flat, idle state.
     */
    @Override
    public void computeScroll() {
        if ((state & MASK_STATE) == STATE_SCROLLING) {
            if (scroller.computeScrollOffset()) {
                setTouchPoint(scroller.getCurrX(), scroller.getCurrY(), curlDirection);
            } else {
                if (!reverseDirection) {
                    if (curlDirection == DIRECTION_LEFT) {
                        pageView.goToPrevPage();
                    } else if (curlDirection != DIRECTION_NONE) {
                        pageView.goToNextPage();
                    }
                }
                onReset();
            }
        }
    }

    /**
     * Paints the background (a solid dark fill in night mode, otherwise the page background
     * drawable, looked up on every frame). It then draws either the flat page or, for a curl,
     * three layers in order: flat part, curled back, revealed page. Each layer's call rebuilds the
     * outline in the shared pagePath.
     */
    @Override
    public void drawFrame(Canvas canvas) {
        if (ReaderSettings.getInstance().isNightMode()){
            canvas.drawColor(0xFF1D1D1F);
        }else {
            //背景图
            mBackground = pageView.getContext().getResources().getDrawable(ReaderSettings.getInstance().getPageBackground());
            mBackground.setBounds(0, 0, viewWidth, viewHeight);
            mBackground.draw(canvas);
        }

        if (dragPoint.x == -1 && dragPoint.y == -1) {
            drawPageClipped(canvas, getFullPagePath());
        } else {
            // A curl whose corner matches neither value draws nothing beyond the background.
            if (cornerPoint.x == viewWidth && cornerPoint.y == 0) {
                drawPageClipped(canvas, getRightCurlPath());
                drawCurledPage(canvas, getRightCurlPath());
                drawBackPage(canvas, getRightCurlPath());
            } else if (cornerPoint.x == viewWidth && cornerPoint.y == viewHeight) {
                drawPageClipped(canvas, getBottomCurlPath());
                drawCurledPage(canvas, getBottomCurlPath());
                drawBackPage(canvas, getBottomCurlPath());
            }
        }
    }

    /**
     * Returns to the no-curl state: the (-1, -1) marker makes the next frame draw the flat page,
     * and DIRECTION_NONE makes startAutoScroll and autoFlipPage return at once.
     */
    @Override
    public void onReset() {
        setStateBits(STATE_IDLE, MASK_STATE);
        dragPoint.x = -1;
        dragPoint.y = -1;
        curlDirection = DIRECTION_NONE;
        dragStarted = false;
        invalidateView();
    }

    /**
     * Down, move and up are each ignored while the state bits under MASK_STATE equal
     * STATE_SCROLLING, so a running animation cannot be interrupted by touch.
     */
    @Override
    public void onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if ((state & MASK_STATE) == STATE_SCROLLING) {
                    return;
                }
                reverseDirection = false;
                dragStarted = false;
                deltaX = 0;

                downX = event.getX();
                lastTouchX = event.getX();
                downY = event.getY();
                canDrag = true;

                // The middle third of the width counts as a center tap; the bounds use integer
                // division, so a width of 1000 gives 333 and 666.
                if (downX > viewWidth / 3 && downX < viewWidth * 2 / 3) {
                    touchInCenter = true;
                } else {
                    touchInCenter = false;
                }

                // Provisional direction from the touched half; a real drag replaces it below.
                if (downX <= viewWidth / 2) {
                    curlDirection = DIRECTION_LEFT;
                } else {
                    curlDirection = DIRECTION_RIGHT;
                }
                if (pageView.hasPrevPage() || pageView.hasNextPage()) {
                    canDrag = false;
                }
                setStateBits(STATE_IDLE, MASK_STATE);
                break;
            case MotionEvent.ACTION_MOVE:
                if ((state & MASK_STATE) == STATE_SCROLLING) {
                    return;
                }

                // Drops moves within 0.5 px of the down point and moves that change deltaX by less
                // than 0.4 px since the previous event.
                float lastDeltaX = deltaX;
                deltaX = event.getX() - downX;

                if (Math.abs(deltaX) > 0.5f) {
                    if (Math.abs(lastDeltaX - deltaX) < 0.4f) {
                        return;
                    }
                } else {
                    return;
                }

                // The direction is fixed once, when the drag first passes touchSlop. A rightward
                // drag is LEFT. A leftward drag is FORWARD from the bottom third, BACKWARD from
                // the top third and RIGHT otherwise. With viewHeight 1600, downY above 1066 gives
                // FORWARD and below 533 gives BACKWARD.
                if (!dragStarted && Math.abs(deltaX) > touchSlop) {
                    if (deltaX > 0) {
                        curlDirection = DIRECTION_LEFT;
                    } else if (downY > viewHeight * 2 / 3) {
                        curlDirection = DIRECTION_FORWARD;
                    } else if (downY < viewHeight / 3) {
                        curlDirection = DIRECTION_BACKWARD;
                    } else {
                        curlDirection = DIRECTION_RIGHT;
                    }
                    dragStarted = true;
                }
                if (dragStarted) {
                    // Where reverseDirection is updated, it reflects only the last step: a step to
                    // the left sets it for LEFT, and a step to the right sets it for the other
                    // directions.
                    if (curlDirection == DIRECTION_LEFT) {
                        if (pageView.hasPrevPage()) {
                            canDrag = false;
                        } else {
                            canDrag = true;
                            if (event.getX() - lastTouchX < 0) {
                                reverseDirection = true;
                            } else {
                                reverseDirection = false;
                            }
                        }
                    } else {
                        if (pageView.hasNextPage()) {
                            canDrag = false;
                        } else {
                            canDrag = true;
                            if (event.getX() - lastTouchX > 0) {
                                reverseDirection = true;
                            } else {
                                reverseDirection = false;
                            }
                        }
                    }
                    // lastTouchX is updated after the comparison, so the next event compares
                    // against this one.
                    lastTouchX = event.getX();
                    if (canDrag) {
                        updateTouchPoint(event.getX(), event.getY(), curlDirection);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if ((state & MASK_STATE) == STATE_SCROLLING) {
                    return;
                }
                // A release without a drag is a tap. Center taps go to onPageTurned. Side taps
                // change page at once when a page exists on that side; otherwise they post an
                // EmptyX event and animate the curl.
                if (!dragStarted) {

                    if (touchInCenter){
                        onPageTurned();
                        return;
                    }

                    if (curlDirection == DIRECTION_LEFT) {
                        if (pageView.hasPrevPage()) {
                            pageView.goToPrevPage();
                            return;
                        } else {
                            EventBus.getDefault().post(new EmptyX());
                            updateTouchPoint(event.getX(), event.getY(), curlDirection);
                            animateFlipForward();
                            return;
                        }
                    } else {
                        if (pageView.hasNextPage()) {
                            pageView.goToNextPage();
                            return;
                        } else {
                            EventBus.getDefault().post(new EmptyX());
                            updateTouchPoint(event.getX(), event.getY(), curlDirection);
                        }
                    }
                } else {
                    // A reversed drag scrolls back toward the corner with autoFlipPage; because
                    // reverseDirection stays set, computeScroll will not change the page.
                    if (reverseDirection) {
                        setStateBits(STATE_SCROLLING, MASK_STATE);
                        updateTouchPoint(event.getX(), event.getY(), curlDirection);
                        autoFlipPage();
                        return;
                    } else if (curlDirection == DIRECTION_LEFT) {
                        if (pageView.hasPrevPage()) {
                            pageView.goToPrevPage();
                            return;
                        } else {
                            EventBus.getDefault().post(new EmptyX());
                            animateFlipForward();
                            return;
                        }
                    } else if (curlDirection != DIRECTION_NONE) {
                        if (pageView.hasNextPage()) {
                            pageView.goToNextPage();
                            return;
                        } else {
                            EventBus.getDefault().post(new EmptyX());
                        }
                    } else {
                        return;
                    }
                }
                // Reached for a right-side tap or a non-LEFT drag when there is no next page; it
                // starts the scroll toward x = -viewWidth described in startAutoScroll.
                animateFlipBack();
        }
        return;
    }

    /**
     * Sets the scrolling state before the 250 ms scroll, so computeScroll drives it and touches
     * are ignored. animateFlipForward does exactly the same.
     */
    public void animateFlipBack() {
        setStateBits(STATE_SCROLLING, MASK_STATE);
        startAutoScroll(250);
        invalidateView();
    }

    public void animateFlipForward() {
        setStateBits(STATE_SCROLLING, MASK_STATE);
        startAutoScroll(250);
        invalidateView();
    }

    // pulls the drag point back so the fold corner stays inside the page
    public final void clampDragPoint() {
        // Scales the drag point's offset from the corner by viewWidth / (viewWidth -
        // foldCorner.x). Every fold distance grows linearly with that offset, so foldCorner then
        // lands on x = 0. Example with viewWidth 1000: foldCorner.x = -200 and drag (200, 1000)
        // toward corner (1000, 1600) give a factor of 1000 / 1200, so the drag point becomes about
        // (333, 1100).
        float a = viewWidth - foldCorner.x;
        float dragOldX = dragPoint.x;
        float diagLen = Math.abs(cornerPoint.x - dragOldX);
        float clampedWidth = viewWidth * diagLen / a;
        dragPoint.x = Math.abs(cornerPoint.x - clampedWidth);

        float dragOldY = dragPoint.y;
        float clampedHeight = clampedWidth * Math.abs(cornerPoint.y - dragOldY) / diagLen;
        dragPoint.y = Math.abs(cornerPoint.y - clampedHeight);
    }

    /**
     * Repeats calcFoldGeometry's bezierStart and foldCorner formulas on temporary points and
     * returns foldCorner's x without touching any field.
     */
    public final float computeFoldX(final CurlPoint touch, final CurlPoint corner) {
        CurlPoint mid = new CurlPoint();
        CurlPoint fold = new CurlPoint();
        mid.x = (touch.x + corner.x) / 2.0f;
        mid.y = (touch.y + corner.y) / 2.0f;
        fold.x = mid.x - (corner.y - mid.y) * (corner.y - mid.y) / (corner.x - mid.x);
        fold.y = corner.y;
        float fx = fold.x - (corner.x - fold.x) / 2.0f;
        return fx;
    }

    /**
     * The fold line is the perpendicular bisector of the touch and corner points. bezierStart and
     * bezierEnd are where it crosses the corner's horizontal and vertical edges, and foldCorner
     * and foldEdgeEnd lie half that distance again farther out. bezierControl1 and 2 are where
     * lines from the touch meet the foldCorner–foldEdgeEnd line, and controlPointA and B are the t
     * = 0.5 points of the two quadratic curves. Example with corner (1000, 1600) and touch (600,
     * 1200): bezierStart (600, 1600), bezierEnd (1000, 1200), foldCorner (400, 1600), foldEdgeEnd
     * (1000, 1000), bezierControl1 (600, 1400), controlPointA (550, 1550), curlWidthA 50.
     */
    public final void calcFoldGeometry(final CurlPoint touch, final CurlPoint corner) {
        midPoint.x = (touch.x + corner.x) / 2.0f;
        midPoint.y = (touch.y + corner.y) / 2.0f;
        // Dividing by corner.x - midPoint.x or corner.y - midPoint.y gives infinite values when
        // the touch shares the corner's column or row; setTouchPoint's pinned y and shifted x keep
        // LEFT and RIGHT curls off that case.
        bezierStart.x = midPoint.x - (corner.y - midPoint.y) * (corner.y - midPoint.y) / (corner.x - midPoint.x);
        bezierStart.y = corner.y;
        bezierEnd.x = corner.x;
        bezierEnd.y = midPoint.y - (corner.x - midPoint.x) * (corner.x - midPoint.x) / (corner.y - midPoint.y);
        foldCorner.x = bezierStart.x - (corner.x - bezierStart.x) / 2.0f;
        foldCorner.y = corner.y;
        foldEdgeEnd.x = corner.x;
        foldEdgeEnd.y = bezierEnd.y - (corner.y - bezierEnd.y) / 2.0f;
        bezierControl1 = intersectLines(touch, bezierStart, foldCorner, foldEdgeEnd);
        bezierControl2 = intersectLines(touch, bezierEnd, foldCorner, foldEdgeEnd);
        controlPointA.x = (foldCorner.x + (2.0f * bezierStart.x) + bezierControl1.x) / 4;
        controlPointA.y = ((2.0f * bezierStart.y) + foldCorner.y + bezierControl1.y) / 4;
        controlPointB.x = (foldEdgeEnd.x + (2.0f * bezierEnd.x) + bezierControl2.x) / 4;
        controlPointB.y = ((2.0f * bezierEnd.y) + foldEdgeEnd.y + bezierControl2.y) / 4;
        // distance of controlPointA from the line through touch and bezierStart
        float ca = touch.y - bezierStart.y;
        float ba = bezierStart.x - touch.x;
        // The line equation through the touch and bezierStart, evaluated at controlPointA;
        // dividing by the normal's length turns it into a distance.
        float bc = controlPointA.x * ca + controlPointA.y * ba + (touch.x * bezierStart.y - bezierStart.x * touch.y);
        float caab = (float) Math.hypot(ca, ba);
        curlWidthA = Math.abs(bc / caab);
        // distance of controlPointB from the line through touch and bezierEnd
        float cb = touch.y - bezierEnd.y;
        float cc = bezierEnd.x - touch.x;
        float aba = controlPointB.x * cb + controlPointB.y * cc + (touch.x * bezierEnd.y - bezierEnd.x * touch.y);
        float acbb = (float) Math.hypot(cb, cc);
        curlWidthB = Math.abs(aba / acbb);
    }

    /**
     * Builds the linear gradients used by the shadow methods; each pair is one gradient in two
     * mirrored orientations, chosen by curl direction. All colors share the same RGB and differ
     * only in alpha, so each shadow fades between almost transparent and a darker tint.
     */
    public final void initShadowDrawables() {
        int[] colors = new int[2];
        colors[0] = 0x01333333;
        colors[1] = 0x33333333;

        hShadowLeft = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        hShadowLeft.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        hShadowRight = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, colors);
        hShadowRight.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        colors = new int[3];
        colors[0] = 0x22333333;
        colors[1] = 0x01333333;
        colors[2] = 0x01333333;

        vShadowUp = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors);
        vShadowUp.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        vShadowDown = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        vShadowDown.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        // 折起的阴影
        colors = new int[2];
        colors[0] = 0x01333333;
        colors[1] = 0x44333333;

        foldShadow = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        foldShadow.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        // 角的阴影
        colors = new int[2];
        colors[0] = 0xFF333333;
        colors[1] = 0x01333333;

        cornerShadowLeft = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        cornerShadowLeft.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        cornerShadowRight = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, colors);
        cornerShadowRight.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        // 在另一边上阴影
        colors = new int[2];
        colors[0] = 0x00333333;
        colors[1] = 0x55333333;

        edgeShadowLeft = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        edgeShadowLeft.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        edgeShadowRight = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, colors);
        edgeShadowRight.setGradientType(GradientDrawable.LINEAR_GRADIENT);
    }

    /**
     * Draws the page bitmap inside the given outline, then the shadows on it: a folded shadow for
     * LEFT and RIGHT curls, or a horizontal and a vertical one for corner curls. A LEFT curl that
     * is dragging or scrolling with no previous page shows nextBitmap. The shadow methods pop this
     * method's save and push their own, so the final restore still balances.
     */
    public final void drawPageClipped(final Canvas canvas, final Path path) {
        canvas.save();
        canvas.clipPath(path, Region.Op.INTERSECT);

        Bitmap b = currentBitmap;
        if (curlDirection == DIRECTION_LEFT && (dragStarted || ((state & MASK_STATE) == STATE_SCROLLING))) {
            if (!pageView.hasPrevPage()) {
                b = nextBitmap;
            }
        }

        canvas.drawBitmap(b, 0, 0, null);

        if (curlDirection == DIRECTION_LEFT || curlDirection == DIRECTION_RIGHT) {
            drawFoldedShadow(canvas, path);
        } else {
            drawHorizontalShadow(canvas, path);
            drawVerticalShadow(canvas, path);
        }
        canvas.restore();
    }

    /**
     * Drops the caller's clip, re-clips to the outline, then draws a strip of full view height
     * ending at the drag point. The strip is 30 px wide, or half of curlWidthB if that is smaller,
     * and is rotated about the drag point to follow the fold.
     */
    public final void drawFoldedShadow(Canvas canvas, Path path) {
        canvas.restore();
        canvas.save();
        canvas.clipPath(path, Region.Op.INTERSECT);

        int left = (int) (dragPoint.x - Math.min(30, curlWidthB / 2));
        int top = 0x0;
        int right = (int) dragPoint.x;
        int bottom = viewHeight;

        // 阴影
        foldShadow.setBounds(left, top, right, bottom);

        float degrees = (float) Math.toDegrees(Math.atan2(cornerPoint.x - dragPoint.x, cornerPoint.y - bezierEnd.y));
        canvas.rotate(degrees, dragPoint.x, dragPoint.y);

        // 画
        foldShadow.draw(canvas);
    }

    /**
     * Shades the flat page beside bezierStart with a strip half of curlWidthA wide on one side of
     * it. The strip is clipped to the outline and to a small triangle by the drag point,
     * controlPointA and bezierStart, and rotated about bezierStart to lie along the line from the
     * touch to bezierStart. Its bounds are computed before the restore drops drawPageClipped's
     * clip.
     */
    public final void drawHorizontalShadow(final Canvas canvas, final Path path) {
        GradientDrawable drawable;
        int left;
        int top = (int) bezierStart.y;
        int right;
        int bottom = (int) (bezierStart.y + viewHeight);

        if (curlDirection == DIRECTION_BACKWARD) {
            drawable = hShadowLeft;
            left = (int) (bezierStart.x - curlWidthA / 2);
            right = (int) (bezierStart.x);
        } else {
            drawable = hShadowRight;
            left = (int) (bezierStart.x);
            right = (int) (bezierStart.x + curlWidthA / 2);
        }

        canvas.restore();
        canvas.save();

        Path hShadow = new Path();

        hShadow.moveTo(dragPoint.x - Math.max(curlWidthB, curlWidthA) / 2, dragPoint.y);
        hShadow.lineTo(controlPointA.x, controlPointA.y);
        hShadow.lineTo(bezierStart.x, bezierStart.y);
        hShadow.lineTo(dragPoint.x, dragPoint.y);
        hShadow.close();

        canvas.clipPath(path);
        canvas.clipPath(hShadow, Region.Op.INTERSECT);

        float degrees = (float) Math.toDegrees(Math.atan2(bezierStart.x - dragPoint.x, dragPoint.y - bezierStart.y));
        canvas.rotate(degrees, bezierStart.x, bezierStart.y);

        drawable.setBounds(left, top, right, bottom);
        drawable.draw(canvas);
    }

    /**
     * Shades along the right edge near bezierEnd in the same way, using half of curlWidthB as the
     * band height. The band extends ten view diagonals to the right so that, after rotation about
     * bezierEnd toward the drag point, it still covers the clipped triangle.
     */
    public final void drawVerticalShadow(Canvas canvas, Path path) {
        canvas.restore();
        canvas.save();
        GradientDrawable drawable;
        float boundaryY = (float) Math.hypot(viewWidth, viewHeight);
        int left = (int) (bezierEnd.x);
        int top;
        int right = (int) (bezierEnd.x + boundaryY * 10);
        int bottom;

        if (curlDirection == DIRECTION_BACKWARD) {
            drawable = vShadowUp;
            top = (int) (bezierEnd.y - curlWidthB / 2);
            bottom = (int) (bezierEnd.y);
        } else {
            drawable = vShadowDown;
            top = (int) (bezierEnd.y);
            bottom = (int) (bezierEnd.y + curlWidthB / 2);
        }

        drawable.setBounds(left, top, right, bottom);

        Path vShadow = new Path();

        vShadow.moveTo(dragPoint.x - Math.max(curlWidthB, curlWidthA) / 2, dragPoint.y);
        vShadow.lineTo(bezierEnd.x, bezierEnd.y);
        vShadow.lineTo(dragPoint.x, dragPoint.y);
        vShadow.close();

        canvas.clipPath(path);
        canvas.clipPath(vShadow, Region.Op.INTERSECT);
        float degrees = (float) Math.toDegrees(Math.atan2(dragPoint.y - bezierEnd.y, dragPoint.x - bezierEnd.x));
        canvas.rotate(degrees, bezierEnd.x, bezierEnd.y);

        drawable.draw(canvas);
    }

    /**
     * Draws the page revealed under the curl: the part of the view outside both the flat outline
     * and the fold flap. It shows prevBitmap, or currentBitmap for a LEFT curl that is dragging or
     * scrolling with no previous page, then adds the corner shadow before restoring.
     */
    public final void drawBackPage(final Canvas canvas, final Path page) {
        Bitmap b = prevBitmap;
        canvas.save();
        // On API 28 and later the clip is the view rectangle XOR (flap union outline), which
        // inside the rectangle leaves the area covered by neither. Older versions build the same
        // region with UNION and REVERSE_DIFFERENCE clip ops.
        if (Build.VERSION.SDK_INT >= 28) {
            shadowPath.reset();
            shadowPath.moveTo(controlPointB.x, controlPointB.y);
            shadowPath.lineTo(controlPointA.x, controlPointA.y);
            shadowPath.lineTo(bezierControl1.x, bezierControl1.y);
            shadowPath.lineTo(dragPoint.x, dragPoint.y);
            shadowPath.lineTo(bezierControl2.x, bezierControl2.y);
            shadowPath.close();
            shadowPath.op(page, Path.Op.UNION);

            backPath.reset();
            backPath.lineTo(0, viewHeight);
            backPath.lineTo(viewWidth, viewHeight);
            backPath.lineTo(viewWidth, 0);
            backPath.close();
            backPath.op(shadowPath,Path.Op.XOR);
            canvas.clipPath(backPath);
        } else {
            canvas.clipPath(page);
            canvas.clipPath(getFoldPath(), Region.Op.UNION);
            canvas.clipPath(getBackPagePath(), Region.Op.REVERSE_DIFFERENCE);
        }
        if (curlDirection == DIRECTION_LEFT && (dragStarted || ((state & MASK_STATE) == STATE_SCROLLING))) {
            if (!pageView.hasPrevPage()) {
                b = currentBitmap;
            }
        }
        canvas.drawBitmap(b, 0, 0, null);
        drawCornerShadow(canvas);
        canvas.restore();
    }
}

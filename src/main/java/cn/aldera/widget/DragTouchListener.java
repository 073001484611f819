/*
 * Lets the user drag a view with a finger while keeping it inside a rectangle given in the
 * parent's coordinates. The constructor registers this object as the view's touch listener and
 * adds a BoundsLayoutListener. That listener shares this object's package fields: it reads the
 * last edges written by a drag and writes the view's measured width and height. The move handling
 * then uses that size to derive the right and bottom edges, and places the view directly with
 * layout.
 */
package cn.aldera.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import cn.aldera.common2.log.ScreenUtils;

/**
 * <p>
 * 监听指定view的拖动手势
 * 扩展的时候注意下恢复onTouch方法返回true的限制
 * </p>
 */
public class DragTouchListener implements View.OnTouchListener {
    static final String TAG = "l";

    View view;
    /**
     * A null rectangle, or one whose right or bottom is 0, turns dragging off.
     */
    Rect bounds;
    private float touchDownX = 0, touchDownY = 0;
    private int screenWidth, screenHeight;
    /**
     * Set by BoundsLayoutListener after each layout; both are 0 before the first layout.
     */
    float viewHeight, viewWidth;
    /**
     * Last edges set by a drag; BoundsLayoutListener reads them back to restore the position after
     * a layout pass.
     */
    int layoutLeft, layoutTop, layoutRight, layoutBottom;

    public DragTouchListener(@NonNull Context context, View view, Rect bounds) {

        this.view = view;
        this.bounds = bounds;

        this.view.setOnTouchListener(this);

        screenWidth = ScreenUtils.getScreenHeight();
        screenHeight = ScreenUtils.getScreenWidth();
        this.view.getViewTreeObserver().addOnGlobalLayoutListener(new BoundsLayoutListener(this));

    }


    @Override
    public boolean onTouch(@NonNull View v, @NonNull MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getX();
                touchDownY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = event.getX();
                float moveY = event.getY();
                // getX and getY are relative to the view, and each move re-lays the view, so this
                // offset is how far the finger slid since the last layout, not since the down
                // event.
                float offsetX = moveX - touchDownX;
                float offsetY = moveY - touchDownY;
                // Moves are dropped here and only the bounds are logged; the down point stays as
                // it was.
                if (bounds == null || bounds.right == 0 || bounds.bottom == 0) {
                    if (bounds != null) {
                        Log.d(TAG, "mBounds.right:" + bounds.right);
                        Log.d(TAG, "mBounds.bottom:" + bounds.bottom);
                    }
                    break;
                }
                layoutLeft = (int) (v.getLeft() + offsetX);
                if (layoutLeft < bounds.left) {
                    layoutLeft = bounds.left;
                }
                // The left edge is clamped first and the right edge is derived from the width; on
                // overflow the whole box shifts back. For example, bounds right 1000, width 200
                // and a computed left of 900 give right 1000 and left 800.
                layoutRight = (int) (layoutLeft + viewWidth);
                if (layoutRight > bounds.right) {
                    layoutRight = bounds.right;
                    //纠正左边，避免缩小
                    layoutLeft = (int) (layoutRight - viewWidth);
                }
                //代入Top和bottom
                layoutTop = (int) (v.getTop() + offsetY);
                if (layoutTop < bounds.top) {
                    layoutTop = bounds.top;
                }

                // The vertical axis is clamped the same way. For example, bounds bottom 1500,
                // height 300 and a computed top of 1400 give bottom 1500 and top 1200.
                layoutBottom = (int) (layoutTop + viewHeight);
                if (layoutBottom > bounds.bottom) {
                    layoutBottom = bounds.bottom;
                    layoutTop = (int) (layoutBottom - viewHeight);
                }

                // layout sets the view's frame directly and leaves its layout params unchanged.
                view.layout(layoutLeft, layoutTop, layoutRight,
                        layoutBottom);
                break;
            case MotionEvent.ACTION_UP:
            default:
                break;

        }
        return true;

    }

}

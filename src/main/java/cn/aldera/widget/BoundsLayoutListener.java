/*
 * Runs on every global layout of the dragged view. It puts the view back at the last edges
 * DragTouchListener computed, when they lie inside the bounds, and then stores the view's measured
 * width and height for the drag math.
 */
package cn.aldera.widget;

import android.util.Log;
import android.view.ViewTreeObserver;

class BoundsLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final DragTouchListener owner;

    BoundsLayoutListener(DragTouchListener layoutListener) {
        owner = layoutListener;
    }

    @Override
    public void onGlobalLayout() {
        if (owner.bounds != null) {
            Log.d(DragTouchListener.TAG, "mBounds.top:" + owner.bounds.top);
        }
        Log.d(DragTouchListener.TAG, "mBounds" + owner.bounds);
        // Edges still at 0, as they are before any drag, fail this test, so nothing is re-applied
        // until a drag has happened.
        if (owner.bounds != null && owner.layoutLeft >= 0
                && owner.layoutRight > 0 && owner.layoutBottom > 0
                && owner.layoutTop > 0
                && owner.layoutRight <= owner.bounds.right && owner.layoutBottom <= owner.bounds.bottom) {
            owner.view.layout(owner.layoutLeft, owner.layoutTop,
                    owner.layoutRight, owner.layoutBottom);
        }
        owner.viewHeight = owner.view.getMeasuredHeight();
        owner.viewWidth = owner.view.getMeasuredWidth();
    }

}

/*
 * Turns raw touch events into drag and fling callbacks. Down starts a VelocityTracker and records
 * the position. Moves are ignored until the finger has travelled touchSlop from there, and after
 * that each move reports its step delta through onDrag. Up reports onFling when either velocity
 * reaches the minimum fling velocity. Coordinates come from the pointer index that
 * MultiTouchDetector publishes in its static activePointerIndex, with a fallback to the primary
 * pointer.
 */
package app.gesture.detector;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/**
 * <PRE>
 *     desc   : 封装基本手势结果
 * </PRE>
 */
public class BaseGestureDetector {

    private boolean dragging;
    protected GestureCallback listener;
    private float minFlingVelocity;
    private float touchSlop;


    private VelocityTracker velocityTracker;

    float lastX;
    float lastY;


    public BaseGestureDetector(Context context, GestureCallback gestureCallback) {
        ViewConfiguration configuration = ViewConfiguration.get(context  );
        this.minFlingVelocity = (float)configuration.getScaledMinimumFlingVelocity();
        this.touchSlop = (float)configuration.getScaledTouchSlop();
        this.listener = gestureCallback;

    }

    private float getPointerX(MotionEvent event)
    {
        // If reading at the published index throws, for example after findPointerIndex returned
        // -1, the primary pointer's coordinate is used instead.
        try
        {
            return event.getX(MultiTouchDetector.activePointerIndex);
        }
        catch (Exception e) {}
        return event.getX();
    }

    private float getPointerY(MotionEvent event)
    {
        try
        {
            return event.getY(MultiTouchDetector.activePointerIndex);
        }
        catch (Exception e) {}
        return event.getY();
    }

    public boolean isDragging()
    {
        return this.dragging;
    }

    public boolean onTouchEvent(MotionEvent event)
    {
        // The action is not masked, so pointer down and up events, which carry a pointer index,
        // match no case here.
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                this.velocityTracker = VelocityTracker.obtain();
                if (this.velocityTracker != null) {
                    this.velocityTracker.addMovement(event);
                }
                this.lastX = getPointerX(event);
                this.lastY = getPointerY(event);
                this.dragging = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                if (this.velocityTracker != null)
                {
                    this.velocityTracker.recycle();
                    this.velocityTracker = null;
                }
                break;
            case MotionEvent.ACTION_UP:


                if (this.dragging && (this.velocityTracker != null))
                {
                    this.lastX = getPointerX(event);
                    this.lastY = getPointerY(event);
                    this.velocityTracker.addMovement(event);
                    // 1000 gives pixels per second, the same unit as the scaled minimum fling
                    // velocity.
                    this.velocityTracker.computeCurrentVelocity(1000);
                    float velocityX = this.velocityTracker.getXVelocity();
                    float velocityY = this.velocityTracker.getYVelocity();
                    if (Math.max(Math.abs(velocityX), Math.abs(velocityY)) >= this.minFlingVelocity) {
                        // The velocities are negated before they are passed on.
                        listener.onFling(this.lastX, this.lastY, -velocityX, -velocityY);
                    }
                }
                if (this.velocityTracker != null) {
                    this.velocityTracker.recycle();
                    this.velocityTracker = null;
                }

                break;
            case MotionEvent.ACTION_MOVE:

                float x = getPointerX(event);
                float y = getPointerY(event);
                float dx = x - this.lastX;
                float dy = y - this.lastY;
                if (!this.dragging) {
                    // Until dragging starts, lastX and lastY stay at the down point, so the
                    // distance counts from there. For example, touchSlop 8 with dx 6 and dy 6
                    // gives about 8.49, which starts the drag. The first onDrag then carries that
                    // whole displacement. Once set, dragging stays true until the next down.
                    this.dragging = (Math.sqrt(dx * dx + dy * dy) >=  this.touchSlop );
                }
                if (this.dragging)
                {
                    listener.onDrag(dx, dy, event);
                    this.lastX = x;
                    this.lastY = y;
                    if (this.velocityTracker != null) {
                        this.velocityTracker.addMovement(event);
                    }

                }
                break;
        }

        // Returns true for every event so the view keeps receiving the rest of the gesture.
        return true;
    }



}

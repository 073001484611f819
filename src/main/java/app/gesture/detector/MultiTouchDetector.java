/*
 * Adds pinch scaling and active pointer tracking to the drag and fling detector. Each event first
 * updates PhotoViewAttacher.doubleTouch, clearing it on down and up and setting it when another
 * pointer goes down. Events with more pointers than GestureConfig.multiTouchThreshold go to a
 * ScaleGestureDetector, with GestureConfig.scaling set to true. handleTouch then updates the
 * active pointer and publishes its index in activePointerIndex, and only after that does the base
 * class read coordinates at that index.
 */
package app.gesture.detector;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import app.gesture.GestureConfig;
import cn.aldera.common2.log.LogUtils;
import cn.dravelin.photoview.MotionCompat;
import cn.dravelin.photoview.PhotoViewAttacher;

/**
 * <PRE>
 *     desc   : 多点触碰监听 缩放屏幕动作监听
 * </PRE>
 */
public class MultiTouchDetector extends BaseGestureDetector{

    private static final String TAG = "c";
    GestureCallback callback;
    private final ScaleGestureDetector scaleDetector;
    private int activePointerId;


    /**
     * This is static and shared by all instances. BaseGestureDetector reads it on each event.
     */
    public static int activePointerIndex;

    public MultiTouchDetector(Context context,GestureCallback gestureCallback)
    {
        super(context, gestureCallback);
        // -1 means no pointer is active.
        this.activePointerId = -1;
        this.callback = gestureCallback;
        ScaleListener scaleListener = new ScaleListener(this);
        this.scaleDetector = new ScaleGestureDetector(context, scaleListener);
    }

    private boolean handleTouch(MotionEvent event)
    {
        // Masking with ACTION_MASK drops the pointer index bits, so pointer up events with any index
        // reach the ACTION_POINTER_UP case.
        switch (event.getAction() & MotionEvent.ACTION_MASK)
        {
            case MotionEvent.ACTION_DOWN:
                this.activePointerId = event.getPointerId(0);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                int actionIndex = MotionCompat.getActionIndex(event.getAction());
                int pointerId = event.getPointerId(actionIndex);
                if (pointerId == this.activePointerId)
                {
                    // the active pointer went up, so switch to the other one
                    int newIndex = (actionIndex == 0) ? 1 : 0;
                    this.activePointerId = event.getPointerId(newIndex);
                    lastX = event.getX(newIndex);
                    lastY = event.getY(newIndex);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:

                this.activePointerId = -1;
                break;
            default:
                break;
        }
        // With no active pointer, id 0 is used. findPointerIndex returns -1 when the id is not in
        // the event, and the base class then falls back to the primary pointer.
        int id = this.activePointerId;
        if (id == -1) {
            id = 0;
        }
        activePointerIndex = event.findPointerIndex(id);
        try
        {
            return super.onTouchEvent(event);
        }
        catch (IllegalArgumentException e) {}
        return true;
    }

    public boolean isScaleInProgress()
    {
        return this.scaleDetector.isInProgress();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // The action is not masked here, so only the first pointer's down and up match these
        // cases.
        switch (event.getAction())
        {

            default:
                break;
            case MotionEvent.ACTION_UP:
                LogUtils.debug(TAG, "set doubleTouch false ACTION_UP");

                PhotoViewAttacher.doubleTouch = false;
                break;
            case MotionEvent.ACTION_DOWN:
                LogUtils.debug(TAG, "set doubleTouch false ACTION_DOWN");

                PhotoViewAttacher.doubleTouch = false;
                break;

        }

        // The masked action catches a second finger landing, whatever its pointer index.
        int maskedAction = event.getAction() & MotionEvent.ACTION_MASK;
        if (maskedAction == MotionEvent.ACTION_POINTER_DOWN) {
            PhotoViewAttacher.doubleTouch = true;
        }



        try
        {


            // With a threshold of 1, any event with two or more pointers feeds the scale detector.
            if (event.getPointerCount() > GestureConfig.multiTouchThreshold)
            {
                GestureConfig.scaling = true;
                this.scaleDetector.onTouchEvent(event);

            }
            else if ( GestureConfig.scaling && event.getPointerCount() > GestureConfig.multiTouchThreshold)
            {
                this.scaleDetector.onTouchEvent(event);

            }
            return handleTouch(event);
        }
        catch (IllegalArgumentException e) {}
        return true;

    }

}

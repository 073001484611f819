/*
 * Keeps the down, last and current touch coordinates as static fields that the whole app shares,
 * and derives the movement between successive points.
 */
package app.gesture;

import app.gesture.model.ShapeStore;

/**
 * <PRE>
 *     desc   : 触摸时xy轴状态
 * </PRE>
 */
public class TouchState {

    public static  float lastX;
    public static  float lastY;
    public static float currX;
    public static float currY;
    public static float downX;
    public static float downY;
    public static float deltaX;
    public static float deltaY;


    public static int pointRadius;

    public static void reset() {
        // Only the shape edit state is reset, and the stored coordinates are kept.
        ShapeStore.resetEditState();
    }

    public static void updateDelta(float x, float y)
    {
        // The delta is measured from the previous reference point, which then moves to x, y. For
        // example, lastX 10 and x 15 give deltaX 5 and a new lastX of 15. Without setLast on touch
        // down, the first delta is measured from a stale point.
        deltaX = x - lastX;
        deltaY = y - lastY;
        lastX = x;
        lastY = y;
    }
    public static void setCurrent(float x, float y)
    {
        currX = x;
        currY = y;
    }



    public static void setDown(float x, float y)
    {
        downX = x;
        downY = y;
    }

    public static void setLast(float x, float y)
    {
        lastX = x;
        lastY = y;
    }

   
}

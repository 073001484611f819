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


    public static int pointerIndex;

    public static void reset() {
        ShapeStore.resetEditState();
    }

    /**
     * Must be called before setLast for the same point; it measures the step from the previous
     * last point, then replaces it. For example, last (10,10) and new (13,8) give delta (3,-2).
     */
    public static void updateDelta(float paramFloat1, float paramFloat2)
    {
        deltaX = paramFloat1 - lastX;
        deltaY = paramFloat2 - lastY;
        lastX = paramFloat1;
        lastY = paramFloat2;
    }
    public static void setCurrent(float paramFloat1, float paramFloat2)
    {
        currX = paramFloat1;
        currY = paramFloat2;
    }



    public static void setDown(float paramFloat1, float paramFloat2)
    {
        downX = paramFloat1;
        downY = paramFloat2;
    }

    public static void setLast(float paramFloat1, float paramFloat2)
    {
        lastX = paramFloat1;
        lastY = paramFloat2;
    }

   
}

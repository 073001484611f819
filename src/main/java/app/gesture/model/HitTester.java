/*
 * Decides whether a gesture or shape is large enough on screen by comparing a screen distance with
 * GestureConfig.minLineWidth millimetres converted to pixels. Image-space points, either
 * TouchState's down point or a shape's start and end, are first mapped through the draw matrix.
 * This keeps the threshold fixed on screen at any zoom.
 */
package app.gesture.model;

import android.content.Context;
import android.graphics.Matrix;

import app.gesture.GestureConfig;
import app.gesture.TouchState;
import cn.dravelin.gusture.entity.OvalCircle;
import cn.dravelin.gusture.entity.Rectangular;
import cn.dravelin.gusture.entity.StraightLine;
import cn.dravelin.photoview.PhotoViewAttacher;

/**
 * 点击判断工具
 */
public class HitTester {


    /**
     * Same test as isFarFromPoint, routed through isFarApart; x and y must be screen coordinates
     * such as MotionEvent.getX/getY.
     */
    public static boolean isFarFromDownPoint(float x, float y, PhotoViewAttacher mAttacher) {

        //想得到屏幕上原来的点位
        Matrix drawMatrix = mAttacher.getDrawMatrix();

        //转换后的点位
        float[] result = new float[]{TouchState.downX, TouchState.downY};
        MatrixUtil.mapPoints(result, result, drawMatrix);

        return isFarApart(
                mAttacher.getImageView().getContext(), result[0],
                result[1], x, y);

    }

    private static boolean isFarApart(Context context, float x1, float y1, float x2, float y2) {
        // The pixel threshold is truncated to int, so a conversion of 31.5 px gives 31. A distance
        // exactly equal to the threshold counts as far.
        int widthInPx = (int) GeometryUtil.mmToPx(context, GestureConfig.minLineWidth);

        float xDiff = x1 - x2;
        float yDiff = y1 - y2;

        double diff = hypot(xDiff, yDiff);

        if (diff < widthInPx) {
            return false;
        }
        return true;
    }

    public static double hypot(double x, double y) {
        return Math.sqrt(x * x + y * y);
    }


    /**
     * Tests the line's own on-screen length, not a touch point; a line shorter than the threshold
     * after mapping returns false.
     */
    public static boolean isFarFromLine(Context context, StraightLine line, PhotoViewAttacher mAttacher) {

        int widthInPx = (int) GeometryUtil.mmToPx(context, GestureConfig.minLineWidth);

        float[] points = new float[]{line.startX, line.startY, line.endX, line.endY};
        MatrixUtil.mapPoints(points, points, mAttacher.getDrawMatrix());
        float xDiff = points[0] - points[2];
        float yDiff = points[1] - points[3];

        double diff = hypot(xDiff, yDiff);

        if (diff < widthInPx) {
            return false;
        }
        return true;
    }

    public static boolean isFarFromPoint(Context context, float x, float y, PhotoViewAttacher mAttacher) {
        int widthInPx = (int) GeometryUtil.mmToPx(context, GestureConfig.minLineWidth);

        float[] points = new float[]{TouchState.downX, TouchState.downY};
        MatrixUtil.mapPoints(points, points, mAttacher.getDrawMatrix());
        float xDiff = points[0] - x;
        float yDiff = points[1] - y;

        double diff = hypot(xDiff, yDiff);

        if (diff < widthInPx) {
            return false;
        }
        return true;
    }

    /**
     * Uses the start-to-end diagonal, so a wide but flat rectangle still passes when its diagonal
     * reaches the threshold.
     */
    public static boolean isFarFromRectangle(Context context, Rectangular rectangle, PhotoViewAttacher mAttacher) {

        int widthInPx = (int) GeometryUtil.mmToPx(context, GestureConfig.minLineWidth);

        Matrix drawMatrix = mAttacher.getDrawMatrix();
        float[] points = new float[]{rectangle.startX, rectangle.startY, rectangle.endX, rectangle.endY};
        MatrixUtil.mapPoints(points, points, drawMatrix);

        float xDiff = points[0] - points[2];
        float yDiff = points[1] - points[3];

        double diff = hypot(xDiff, yDiff);

        if (diff < widthInPx) {
            return false;
        }
        return true;

    }

    /**
     * Measures the oval's start-to-end diagonal on screen, as the rectangle check does.
     */
    public static boolean isFarFromOval(Context context, OvalCircle oval, PhotoViewAttacher mAttacher) {
        int widthInPx = (int) GeometryUtil.mmToPx(context, GestureConfig.minLineWidth);
        Matrix drawMatrix = mAttacher.getDrawMatrix();
        float[] points = new float[]{oval.startX, oval.startY, oval.endX, oval.endY};
        MatrixUtil.mapPoints(points, points, drawMatrix);
        float xDiff = points[0] - points[2];
        float yDiff = points[1] - points[3];
        double diff = hypot(xDiff, yDiff);
        if (diff < widthInPx) {
            return false;
        }
        return true;

    }


}

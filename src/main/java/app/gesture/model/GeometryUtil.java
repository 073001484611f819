/*
 * Static geometry helpers for the drawing tools: point and segment distances, the angle at a
 * vertex, a bounds check against image size and millimetre-to-pixel conversion.
 */
package app.gesture.model;

import android.content.Context;
import android.util.TypedValue;

import cn.aldera.common2.log.LogUtils;
import cn.dravelin.gusture.entity.Angle;
import cn.dravelin.gusture.entity.Point;
import cn.dravelin.photoview.PhotoViewAttacher;

public class GeometryUtil {
    private static final String TAG = "a";



    /**
     * A point within 1e-6 of an endpoint gives 0, and a zero-length segment gives the distance to
     * its start. If the angle at either end is right or obtuse, that end is nearest and its
     * distance is returned; otherwise the height over the base is used. Segment (0,0)-(4,0) and
     * point (2,3) give sides 4, 3.606 and 3.606, area 6, and distance 3.
     */
    public static double distanceToSegment(float x1, float y1, float x2, float y2, float currX, float currY) {
        double bottom = distanceBetween(x1, y1, x2, y2);
        double one = distanceBetween(x1, y1, currX, currY);
        double two = distanceBetween(x2, y2, currX, currY);
        if (two <= 1e-06 || one <= 1e-06) {
            return 0;
        } else if (bottom <= 1e-06) {
            return one;
        }

        if (two * two >= (bottom * bottom + one * one)) {
            return one;
        } else if (one * one >= (bottom * bottom + two * two)) {
            return two;
        }

        // 海伦公式求面积，面积的两倍除以底边即为点到线段的距离
        double p = (bottom + one + two) / 2.0;
        double s = Math.sqrt((p - bottom) * p * (p - one) * (p - two));
        return 2 * s / bottom;


    }

    public static double distance(float startX, float startY, float endX, float endY) {
        return Math.sqrt(Math.pow(startX - endX, 2) + Math.pow(startY - endY, 2));
    }

    public static double pointDistance(Point one, Point two) {
        return Math.sqrt(Math.pow(one.x - two.x, 2) + Math.pow(one.y - two.y, 2));
    }

    /**
     * Bounds are inclusive and in image coordinates, so callers must pass image-space points, not
     * screen values.
     */
    public static boolean isInsideView(float x, float y, PhotoViewAttacher mAttacher) {
        float height = mAttacher.getImageHeight();
        float width = mAttacher.getImageWidth();

        boolean result = x >= 0  && x <= width&&
                y >= 0 && y <= height;
        LogUtils.debug(TAG, "isValid " + result);

        return result;
    }

    private static double distanceBetween(float x1, float y1, float x2, float y2) {
        float xDiff = (x1 - x2);
        float yDiff = (y1 - y2);
        return Math.sqrt(xDiff * xDiff + yDiff * yDiff);

    }


    public static float angleOf(Angle angle) {
        return angleBetween(angle.start.x, angle.start.y,
                angle.middle.x, angle.middle.y,
                angle.end.x, angle.end.y);
    }

    /**
     * Gives the angle at the centre between the two arms in degrees, 0 to 180, from the dot
     * product; arms (1,0) and (0,1) give 90. A zero-length arm makes 0/0 and the result is NaN.
     */
    public static float angleBetween(float p1x, float p1y, float centerX, float centerY, float p2x, float p2y) {
        double ma_x = p1x - centerX;
        double ma_y = p1y - centerY;
        double mb_x = p2x - centerX;
        double mb_y = p2y - centerY;
        double dot = (ma_x * mb_x) + (ma_y * mb_y);
        double ma_val = Math.sqrt(ma_x * ma_x + ma_y * ma_y);
        double mb_val = Math.sqrt(mb_x * mb_x + mb_y * mb_y);
        double cosM = dot / (Math.abs(ma_val) * Math.abs(mb_val));
        return (float) Math.toDegrees(Math.acos(cosM));
    }

    /**
     * Converts millimetres (COMPLEX_UNIT_MM) to pixels.
     */
    public static float mmToPx(Context context, int mm) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, mm,
                context.getResources().getDisplayMetrics());
    }
}

package app.gesture.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import cn.dravelin.gusture.entity.Angle;
import cn.dravelin.gusture.entity.Point;

/**
 * The angle tool's degrees and the distance from a touch to a drawn segment.
 */
public class GeometryUtilTest {

    private static float degrees(float sx, float sy, float mx, float my, float ex, float ey) {
        return GeometryUtil.angleOf(new Angle(new Point(sx, sy), new Point(mx, my), new Point(ex, ey)));
    }

    @Test
    public void angleIsMeasuredInDegreesAtTheMiddlePoint() {
        // Arms along the axes: a right angle at the origin.
        assertEquals(90f, degrees(10, 0, 0, 0, 0, 10), 0.001f);
        // (7, 7) lies on the diagonal, so this is exactly 45 even though the arms differ in
        // length.
        assertEquals(45f, degrees(10, 0, 0, 0, 7, 7), 0.001f);
        // Opposite arms give 180, not 0.
        assertEquals(180f, degrees(-5, 0, 0, 0, 20, 0), 0.001f);
        // the vertex is the middle point, not the start
        assertEquals(45f, degrees(0, 0, 10, 0, 0, 10), 0.001f);
        // the order of the arms does not matter
        assertEquals(degrees(3, 1, 0, 0, -2, 5), degrees(-2, 5, 0, 0, 3, 1), 0.001f);
    }

    @Test
    public void distanceToSegmentIsPerpendicularAlongItAndToTheNearerEndBeyondIt() {
        // Beside the segment the distance is perpendicular: 5 above x 5.
        assertEquals(5.0, GeometryUtil.distanceToSegment(0, 0, 10, 0, 5, 5), 1e-4);
        // Beyond the start it is measured to (0, 0): 3-4-5 gives 5.
        assertEquals(5.0, GeometryUtil.distanceToSegment(0, 0, 10, 0, -3, 4), 1e-4);
        // Beyond the end it is measured to (10, 0): sqrt(9 + 16) = 5.
        assertEquals(5.0, GeometryUtil.distanceToSegment(0, 0, 10, 0, 13, -4), 1e-4);
        assertEquals(0.0, GeometryUtil.distanceToSegment(0, 0, 10, 0, 4, 0), 1e-4);
    }
}

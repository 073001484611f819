/*
 * Checks the polygon area and the inside test on small closed polygons. A helper builds each
 * polygon from flat x, y pairs.
 */
package app.gesture.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import cn.dravelin.gusture.entity.Point;
import cn.dravelin.gusture.entity.Polygon;

/**
 * The polygon tool's area and the test whether a point lies inside the outline.
 */
public class GeometryUtilsTest {

    /**
     * Reads the numbers two at a time as x then y, and marks the result closed. An odd count fails
     * with an index error on the last pair.
     */
    private static Polygon polygon(float... xy) {
        Polygon polygon = new Polygon();
        for (int i = 0; i < xy.length; i += 2) {
            polygon.addPoint(new Point(xy[i], xy[i + 1]));
        }
        polygon.setClose(true);
        return polygon;
    }

    @Test
    public void areaIsTheEnclosedAreaInEitherWinding() {
        assertEquals(4f, GeometryUtils.getArea(polygon(0, 0, 2, 0, 2, 2, 0, 2)), 1e-4f);
        // The same 2 by 2 square listed in the opposite direction must still give a positive 4.
        assertEquals(4f, GeometryUtils.getArea(polygon(0, 2, 2, 2, 2, 0, 0, 0)), 1e-4f);
        // A right triangle with legs 4 and 3, so the area is 4 × 3 / 2 = 6.
        assertEquals(6f, GeometryUtils.getArea(polygon(1, 1, 5, 1, 1, 4)), 1e-4f);
        // an L shape: a 4 by 4 square without its 2 by 2 top right corner
        assertEquals(12f, GeometryUtils.getArea(polygon(0, 0, 2, 0, 2, 2, 4, 2, 4, 4, 0, 4)), 1e-4f);
        // Two points enclose no area, so even a closed two-point polygon gives zero.
        assertEquals(0f, GeometryUtils.getArea(polygon(0, 0, 5, 5)), 1e-4f);
    }

    @Test
    public void pointIsInsideOnlyWithinTheOutline() {
        Polygon l = polygon(0, 0, 2, 0, 2, 2, 4, 2, 4, 4, 0, 4);
        // (1, 1) and (3, 3) lie in the two arms of the L.
        assertTrue(GeometryUtils.isPointInPolygon(new Point(1, 1), l));
        assertTrue(GeometryUtils.isPointInPolygon(new Point(3, 3), l));
        // (3, 1) is inside the L's bounding box but in its cut-out corner, so it must count as
        // outside.
        assertFalse(GeometryUtils.isPointInPolygon(new Point(3, 1), l));
        // Points beyond the outline on the right or left side are outside.
        assertFalse(GeometryUtils.isPointInPolygon(new Point(5, 3), l));
        assertFalse(GeometryUtils.isPointInPolygon(new Point(-1, 3), l));
    }
}

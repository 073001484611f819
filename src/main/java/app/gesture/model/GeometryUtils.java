/*
 * Static geometry helpers for shapes drawn on an image, working on the point lists of Polygon
 * objects and keeping no state of their own. segmentsIntersect is the core test. The edge-crossing
 * checks (hasSelectedEdgeCrossing, hasVertexCrossing, hasCrossingNearTouch) and isPointInPolygon
 * all reduce to it, and isSimple runs hasVertexCrossing once per vertex. The other methods compute
 * area with the shoelace sum, Euclidean distance and an axis-aligned bounding box. Where indices
 * are taken modulo the point count, the points are treated as a closed ring.
 */
package app.gesture.model;

import app.gesture.TouchState;
import cn.dravelin.gusture.entity.Point;
import cn.dravelin.gusture.entity.Polygon;
import cn.dravelin.gusture.entity.RectFx;
import cn.dravelin.photoview.PhotoViewAttacher;

import java.util.List;

public class GeometryUtils {

    // 判断线段ab与线段cd是否相交：先做包围盒排斥，再做跨立判断
    public static boolean segmentsIntersect(Point a, Point b, Point c, Point d) {
        // If the x ranges or the y ranges of the two segments do not overlap, the segments cannot
        // meet, so this cheap box test rejects most pairs before any cross products are computed.
        boolean aux = Math.min(a.x, b.x) <= Math.max(c.x, d.x) &&
                      Math.min(c.y, d.y) <= Math.max(a.y, b.y) &&
                      Math.min(c.x, d.x) <= Math.max(a.x, b.x) &&
                      Math.min(a.y, b.y) <= Math.max(c.y, d.y);
        if (!aux) return false;

        // Each product multiplies the two cross products that place c and d relative to line ab
        // (then a and b relative to cd); a result at or below the small tolerance means the pair
        // lies on opposite sides or on the line, and both pairs must pass. Example: a(0,0) b(2,2)
        // c(0,2) d(2,0) gives -4 and 4, product -16, so they cross. A touching endpoint gives zero
        // and also counts.
        aux =  (double) ((c.x - a.x) * (b.y - a.y) - (b.x - a.x) * (c.y - a.y)) *
               ((d.x - a.x) * (b.y - a.y) - (b.x - a.x) * (d.y - a.y)) <= 1e-8 &&
               (double) ((a.x - c.x) * (d.y - c.y) - (d.x - c.x) * (a.y - c.y)) *
               ((b.x - c.x) * (d.y - c.y) - (d.x - c.x) * (b.y - c.y)) <= 1e-8;

        return aux;
    }

    // 按顶点坐标计算多边形面积
    public static float getArea(Polygon polygon){

        List<Point> points = polygon.getPoints();
        float area = 0;

        int cornerNumber = points.size();
        // Fewer than three points enclose no area.
        if(cornerNumber<3) return 0.0f;

        // Shoelace sum over edges (i, i+1) with wrap-around; running i from 1 to cornerNumber
        // still visits every edge once, ending with edge (0,1). Example: square
        // (0,0),(2,0),(2,2),(0,2) gives terms 4, 4, 0, 0, a sum of 8 and an area of 4. The
        // absolute value makes the result independent of winding order.
        for(int i=1;i<=cornerNumber;i++){
            area += points.get(i%cornerNumber).x*points.get((i+1)%cornerNumber).y-points.get(i%cornerNumber).y*points.get((i+1)%cornerNumber).x;

        }

        return Math.abs(area/2.0f);
    }



    /**
    * 判断选中点与其前后相邻点构成的边是否与多边形其它边相交
    * */
    public static boolean hasSelectedEdgeCrossing(Polygon polygon) {
        boolean hasCross;
        List<Point> points = polygon.getPoints();
        int pointCount = points.size();

        int selectIndex = polygon.getSelectedPointIndex();

        // With three or fewer points, the edges at the selected vertex can only meet edges that
        // share a vertex with them. An index of -1 means no point is selected.
        if (pointCount <= 3 || selectIndex == -1) {
            return false;
        }

        //选中点与前一个点构成的边
        Point p1 = points.get(0);
        int prevIndex = selectIndex - 1;
        // When the first point is selected there is no previous point in list order, so only the
        // edge to the next point is checked.
        if (prevIndex >= 0) {
            Point selectedPoint = polygon.getSelectedPoint();
            Point prevPoint = points.get(prevIndex);
            // Walks edges (i-1, i) for i from 1 upward, with p1 trailing one vertex behind. Edges
            // ending at selectIndex, prevIndex or selectIndex+1 are the tested edge itself or
            // share a vertex with it, so they are skipped while p1 still advances. The closing
            // edge from the last point back to point 0 is not part of this walk.
            for (int i = 1; i < pointCount; i++) {
                if (i == selectIndex || i == prevIndex || i == (selectIndex + 1)) {
                    p1 = points.get(i);
                    continue;
                }
                hasCross = segmentsIntersect(p1,points.get(i),prevPoint,selectedPoint);
                if (hasCross) return true;
                p1 = points.get(i);
            }
        }

        //选中点与后一个点构成的边
        p1 = points.get(0);
        int nextIndex = selectIndex + 1;
        // Likewise, when the last point is selected it has no next point in list order, and this
        // edge check is left out.
        if (nextIndex < pointCount) {
            Point selectedPoint = polygon.getSelectedPoint();
            Point nextPoint = points.get(nextIndex);
            for (int i = 0; i < pointCount; i++) {
                // Skips edges ending at selectIndex, nextIndex or selectIndex+2: the edge into the
                // selected vertex, the tested edge and the edge leaving the next point. At i = 0
                // the segment is point 0 to itself, which counts only if point 0 lies on the
                // tested edge.
                if (i == selectIndex || i == nextIndex || i == (selectIndex + 2)) {
                    p1 = points.get(i);
                    continue;
                }
                hasCross = segmentsIntersect(p1,points.get(i),nextPoint,selectedPoint);
                if (hasCross) return true;
                p1 = points.get(i);
            }
        }
        return false;
    }

    /**
     * SelectPoint与前后无关,判断其他线段与前后是否相交
     */
    public static boolean hasVertexCrossing(Polygon polygon, int selectIndex) {
        // A negative index, such as -1 for no selection, has nothing to test.
        if (selectIndex < 0) return false;

        List<Point> points = polygon.getPoints();
        int pointCount = points.size();

        for (int i = 0; i < pointCount; i++) {
            // Java's % keeps the sign of the dividend, so (0 - 1) % n is -1 and must be shifted up
            // by n. With 5 points and selectIndex 0, last becomes 4 and next becomes 1. Both
            // values depend only on selectIndex.
            int last = (selectIndex - 1) % pointCount;
            if (last < 0) last += pointCount;
            int next = (selectIndex + 1) % pointCount;
            // The selected vertex and its two neighbours are skipped. For every other vertex i,
            // the edge back to i-1 is tested against edge (selected, last), and the edge on to i+1
            // against edge (selected, next). Wrap-around includes the closing edge.
            if (selectIndex == i || last == i || next == i) continue;

            Point p3 = points.get(i);
            int j = (i - 1) % pointCount;
            if (j < 0) j += pointCount;
            Point p4 = points.get(j);
            if (segmentsIntersect(points.get(selectIndex), points.get(last), p3, p4)) {
                return true;
            }

            p3 = points.get(i);
            j = (i + 1) % pointCount;
            p4 = points.get(j);
            if (segmentsIntersect(points.get(selectIndex), points.get(next), p3, p4)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断多边形是否为简单多边形
     */
    public static boolean isSimple(Polygon polygon) {
        List<Point> points = polygon.getPoints();
        int pointCount = points.size();

        // Zero to two points cannot cross themselves. Three points form a simple triangle unless
        // they lie on one line, and this is decided before the closed check.
        if (pointCount <= 2) return true;
        if (pointCount == 3) {
            return !isCollinear(points.get(0), points.get(1), points.get(2));
        }
        // Four or more points must form a closed polygon to count as simple.
        if (!polygon.isClose()) {
            return false;
        }

        // Any vertex whose two edges meet a non-adjacent edge makes the polygon non-simple.
        for (int i = 0; i < pointCount; i++) {
            if (hasVertexCrossing(polygon, i)) {
                return false;
            }
        }
        return true;
    }

    private static boolean isCollinear(Point point1, Point point2, Point point3) {
        // Gives twice the signed area of the triangle of the three points; for example
        // (0,0),(1,1),(2,2) gives (-1)*2 - 2*(-1) = 0, so they count as collinear.
        float area = (point1.y - point2.y) * (point3.x - point1.x) - (point3.y - point1.y) * (point1.x - point2.x);
        return Math.abs(area) <= 1e-6;
    }

    /**
     * 判断最后一条线和前面非相邻线是否相交
     */
    public static boolean hasCrossingNearTouch(Polygon polygon, PhotoViewAttacher attacher) {
        List<Point> points = polygon.getPoints();
        int pointCount = points.size();

        // With three or fewer points the newest edge only has adjacent edges to meet.
        if(pointCount<=3) return false;

        Point lastPoint = points.get(pointCount-1);
        Point firstPoint = points.get(0);

        double distance = distance(firstPoint,lastPoint);
        // The touch radius is converted from view length to image length at the attacher's current
        // scale. When the last point lies within it of the first, the polygon is about to close
        // and edge (0,1) shares that corner, so the walk starts from point 1 instead of point 0.
        Point temp1 = distance<=ScreenUtil.viewToImageLength(TouchState.pointRadius,attacher.getScale())?
                points.get(1):firstPoint;
        Point temp2 = points.get(pointCount-1);
        Point temp3 = points.get(pointCount-2);
        // Tests the newest edge (n-2, n-1) against edges ending at points 1 to n-3. Edge (n-3,
        // n-2) is left out because it shares point n-2.
        for (int i = 1; i < pointCount-2; i++) {
            Point p4 = points.get(i);
            if (segmentsIntersect(temp1, p4, temp3, temp2)) {
                return true;
            }
            temp1 = p4;
        }
        return false;
    }

    /** 采用勾股定理计算距离*/
    public static double distance(Point point1,Point point2){
        // Example: (0,0) to (3,4) gives 5.
        return Math.sqrt(Math.pow(point1.x-point2.x,2)+Math.pow(point1.y-point2.y,2));
    }

    public static double distance(double p1x, double p1y, double p2x, double p2y){
        return Math.sqrt(Math.pow(p1x-p2x,2)+Math.pow(p1y-p2y,2));
    }

    /**
     * Fills the RectFx that is passed in, so a caller can reuse one object; a new one is created
     * only when null is passed.
     */
    public static RectFx computeBounds(Polygon polygon, RectFx rectContainer) {
        if (rectContainer == null) {
            rectContainer = new RectFx();
        }

        // Seeds the sides near plus and minus Integer.MAX_VALUE so that the first point replaces
        // all four. With no points the box keeps these values, leaving left above right. Top takes
        // the smallest y and bottom the largest.
        rectContainer.left = 2.1474836E09F;
        rectContainer.top = 2.1474836E09F;
        rectContainer.bottom = -2.1474836E09F;
        rectContainer.right = -2.1474836E09F;

        for (Point point : polygon.getPoints()) {
            float x = point.x;
            float y = point.y;
            rectContainer.left = rectContainer.left > x ? x : rectContainer.left;
            rectContainer.right = rectContainer.right < x ? x : rectContainer.right;
            rectContainer.top = rectContainer.top > y ? y : rectContainer.top;
            rectContainer.bottom = rectContainer.bottom < y ? y : rectContainer.bottom;
        }

        return rectContainer;
    }

    // 射线法判断点是否在多边形内
    public static boolean isPointInPolygon(Point point, Polygon polygon) {
        boolean res = false;
        List<Point> points = polygon.getPoints();
        int pointCount = points.size();
        if (pointCount <= 1) return false;
        Point temp1 = points.get(0);
        // Casts a horizontal segment from the point to x = 20000 and toggles res for each polygon
        // edge it meets; an odd number of crossings leaves res true, meaning inside. The edges
        // wrap from the last point back to the first.
        Point p3 = new Point(20000.0F, point.y);
        for (int i = 1; i <= pointCount; i++) {
            Point temp2 = points.get(i % pointCount);
            if (GeometryUtils.segmentsIntersect(temp1, temp2, point, p3)) {
                res = !res;
            }
            temp1 = temp2;
        }
        return res;
    }
}

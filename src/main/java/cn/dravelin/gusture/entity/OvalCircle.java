/*
 * An ellipse region of interest whose corners and CT values all live in BoundedRegion. This class
 * adds only constructors and a printed form.
 */
package cn.dravelin.gusture.entity;

/**
 * 椭圆ROI：外接矩形的两个对角（图像坐标）及区域内的CT均值、最小值、最大值
 */
public class OvalCircle extends BoundedRegion {

    public OvalCircle(float startX, float startY, float endX, float endY) {
        super(startX, startY, endX, endY);
    }

    public OvalCircle(float startX, float startY, float endX, float endY, float status) {
        this(startX, startY, endX, endY);
        setStatus(status);
    }

    /**
     * Copies the two points' coordinates as they are now, so moving those Points later does not
     * move the oval.
     */
    public OvalCircle(Point start, Point end) {
        this(start.x, start.y, end.x, end.y);
    }

    @Override
    public String toString() {
        return "OvalCircle{" + startX + ", " + startY + " -> " + endX + ", " + endY + ", mean " + getCtValue() + "}";
    }
}

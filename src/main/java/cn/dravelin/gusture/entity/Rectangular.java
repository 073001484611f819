/*
 * A rectangular region of interest whose corners and CT mean, minimum and maximum live in
 * BoundedRegion. This class adds only constructors and its own printed form.
 */
package cn.dravelin.gusture.entity;

/**
 * 矩形ROI：两个对角（图像坐标）及区域内的CT均值、最小值、最大值
 */
public class Rectangular extends BoundedRegion {

    public Rectangular(float startX, float startY, float endX, float endY) {
        super(startX, startY, endX, endY);
    }

    /**
     * Sets the status after the corners through the inherited setter, so its values follow
     * BoundedRegion's codes.
     */
    public Rectangular(float startX, float startY, float endX, float endY, float status) {
        this(startX, startY, endX, endY);
        setStatus(status);
    }

    public Rectangular(Point start, Point end) {
        this(start.x, start.y, end.x, end.y);
    }

    @Override
    public String toString() {
        return "Rectangular{" + startX + ", " + startY + " -> " + endX + ", " + endY + ", mean " + getCtValue() + "}";
    }
}

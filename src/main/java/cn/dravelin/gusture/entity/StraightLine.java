/*
 * A length-measuring line held as two end points in image pixels plus a drag status. The end
 * points are public fields and are also reachable through the getters and setters.
 */
package cn.dravelin.gusture.entity;

/**
 * 直线（长度测量），端点为图像坐标
 */
public class StraightLine {

    public float startX;
    public float startY;
    public float endX;
    public float endY;

    /**
     * 0 idle, 1 being dragged.
     */
    private float status;

    /**
     * Stores the ends exactly as given. Start and end may coincide, giving a zero-length line, and
     * the status stays 0, which means idle.
     */
    public StraightLine(float startX, float startY, float endX, float endY) {
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
    }

    /**
     * The only way to give a line a non-idle status at creation. Afterwards only setStatus changes
     * it, because no getter is offered.
     */
    public StraightLine(float startX, float startY, float endX, float endY, float status) {
        this(startX, startY, endX, endY);
        this.status = status;
    }

    public float getStartX() {
        return startX;
    }

    public void setStartX(float startX) {
        this.startX = startX;
    }

    public float getStartY() {
        return startY;
    }

    public void setStartY(float startY) {
        this.startY = startY;
    }

    public float getEndX() {
        return endX;
    }

    public void setEndX(float endX) {
        this.endX = endX;
    }

    public float getEndY() {
        return endY;
    }

    public void setEndY(float endY) {
        this.endY = endY;
    }

    public void setStatus(float status) {
        this.status = status;
    }

    /**
     * Prints only the end points, not the status.
     */
    @Override
    public String toString() {
        return "StraightLine{" + startX + ", " + startY + " -> " + endX + ", " + endY + "}";
    }
}

package cn.dravelin.gusture.entity;

/**
 * 点位（图像坐标）
 * A vertex in image pixel coordinates, shared by the angle, polygon and PR beans.
 */
public class Point {

    public float x;
    public float y;

    /**
     * A polygon's closing point is fixed; transient so PR json and Gson-restored points stay
     * movable.
     */
    private transient boolean fixed;

    public Point(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /**
     * The copy is movable whatever the source was; Polygon.save() carries the flag across with
     * setCanMove.
     */
    public Point(Point src) {
        this(src.x, src.y);
    }

    public void set(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void offset(float dx, float dy) {
        this.x += dx;
        this.y += dy;
    }

    public float getPointX() {
        return x;
    }

    public float getPointY() {
        return y;
    }

    public boolean isCanMove() {
        return !fixed;
    }

    public void setCanMove(boolean canMove) {
        this.fixed = !canMove;
    }

    @Override
    public String toString() {
        return "Point{" + x + ", " + y + "}";
    }
}

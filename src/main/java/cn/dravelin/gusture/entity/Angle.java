package cn.dravelin.gusture.entity;

/**
 * 角度测量：起点、顶点、终点（图像坐标）
 * The measured value is the angle at the middle point in degrees.
 */
public class Angle {

    public Point start;
    public Point middle;
    public Point end;
    public boolean isComplete;

    /**
     * Stored, not computed: it stays 0 until setAngle is called, and moving a point does not
     * update it.
     */
    private float angle;

    /**
     * 0 start, 1 middle, 2 end, 3 an arm (the whole angle), -1 none.
     */
    private int selectedIndex = -1;

    /**
     * Leaves all three points null and isComplete false, for an angle still being placed; check
     * the points before use.
     */
    public Angle() {
    }

    /**
     * An angle built from three points is complete.
     */
    public Angle(Point start, Point middle, Point end) {
        this.start = start;
        this.middle = middle;
        this.end = end;
        this.isComplete = true;
    }

    public Point getStart() {
        return start;
    }

    public void setStart(Point start) {
        this.start = start;
    }

    public Point getMiddle() {
        return middle;
    }

    public Point getEnd() {
        return end;
    }

    public void setEnd(Point end) {
        this.end = end;
    }

    public float getAngle() {
        return angle;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    public void setComplete(boolean complete) {
        this.isComplete = complete;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /**
     * The vertex at the selected index; null when an arm or nothing is selected.
     */
    public Point getSelectedPoint() {
        // Index 3 (an arm) also falls to null here, so a caller moving the whole angle must test
        // selectedIndex, not this result.
        switch (selectedIndex) {
            case 0:
                return start;
            case 1:
                return middle;
            case 2:
                return end;
            default:
                return null;
        }
    }

    @Override
    public String toString() {
        return "Angle{" + start + ", " + middle + ", " + end + ", " + angle + "°}";
    }
}

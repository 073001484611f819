package cn.dravelin.gusture.entity;

/**
 * 圆点（CT值/HU测量），位置为图像坐标
 * The CT value starts at the sentinel -2147483648f, meaning "not measured yet".
 */
public class CirclePoint {

    public float pointX;
    public float pointY;
    /**
     * Same sentinel as the regions, exact in float, so it can be tested with ==.
     */
    public float ctValue = -2.147483648E9F;

    /**
     * 0 idle, 1 being dragged or loaded (value needs refreshing), 2 deselected.
     */
    private float status;

    /**
     * A new point has status 0 and the unmeasured sentinel; setting status 1 marks its value for
     * refreshing.
     */
    public CirclePoint(float pointX, float pointY) {
        this.pointX = pointX;
        this.pointY = pointY;
    }

    public float getPointX() {
        return pointX;
    }

    public void setPointX(float pointX) {
        this.pointX = pointX;
    }

    public float getPointY() {
        return pointY;
    }

    public void setPointY(float pointY) {
        this.pointY = pointY;
    }

    public float getStatus() {
        return status;
    }

    public void setStatus(float status) {
        this.status = status;
    }

    public float getCtValue() {
        return ctValue;
    }

    public void setCtValue(float ctValue) {
        this.ctValue = ctValue;
    }

    @Override
    public String toString() {
        return "CirclePoint{" + pointX + ", " + pointY + ", HU " + ctValue + "}";
    }
}

package cn.dravelin.gusture.entity;

/**
 * A region of interest given by two opposite corners of its bounding box (image coordinates), with
 * the CT mean, minimum and maximum inside it: the common part of Rectangular and OvalCircle.
 * The CT values start at the sentinel -2147483648f, meaning "not measured yet".
 */
public abstract class BoundedRegion {

    /**
     * Corners are kept as drawn and never ordered: a region dragged up or left has startX greater
     * than endX, so take min and max for bounds.
     */
    public float startX;
    public float startY;
    public float endX;
    public float endY;

    /**
     * 0 idle, 1 being dragged or loaded (values need refreshing), 2 deselected.
     */
    private float status;
    /**
     * The sentinel is Integer.MIN_VALUE as a float, a power of two and exact, so an equality test
     * against it holds.
     */
    private float ctValue = -2.147483648E9F;
    private float minCtValue = -2.147483648E9F;
    private float maxCtValue = -2.147483648E9F;

    protected BoundedRegion(float startX, float startY, float endX, float endY) {
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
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

    public float getMinCtValue() {
        return minCtValue;
    }

    public void setMinCtValue(float minCtValue) {
        this.minCtValue = minCtValue;
    }

    public float getMaxCtValue() {
        return maxCtValue;
    }

    public void setMaxCtValue(float maxCtValue) {
        this.maxCtValue = maxCtValue;
    }
}

package cn.dravelin.gusture.entity;

/**
 * 心胸比测量的控制点（屏幕坐标）：中线两端、心脏左右缘、胸廓左右缘，以及结果标签的位置
 * The heart borders are joined to the midline by horizontal lines (getHeartLeftEnd and
 * getHeartRightEnd); the midline ends move only sideways.
 */
public class HeartChestRatioBean {

    /**
     * Fixed at construction, and reset() uses them, so after a view resize a new bean is needed
     * for the starting layout to fit.
     */
    private final int width;
    private final int height;

    private Point midlineTop;
    private Point midlineBottom;
    private Point heartLeft;
    private Point heartRight;
    private Point thoraxLeft;
    private Point thoraxRight;

    public HeartChestRatioBean(int width, int height) {
        this.width = width;
        this.height = height;
        reset();
    }

    /**
     * 回到初始位置
     */
    public void reset() {
        // Example for 1000 by 800: midline at x 500 from y 200 to 600, heart borders at x 350 and
        // 620 on y 440, thorax at x 150 and 850 on y 360.
        midlineTop = new Point(width / 2f, height * 0.25f);
        midlineBottom = new Point(width / 2f, height * 0.75f);
        heartLeft = new Point(width * 0.35f, height * 0.55f);
        heartRight = new Point(width * 0.62f, height * 0.55f);
        thoraxLeft = new Point(width * 0.15f, height * 0.45f);
        thoraxRight = new Point(width * 0.85f, height * 0.45f);
    }

    public Point getMidlineTop() {
        return midlineTop;
    }

    /**
     * Only x changes, so the midline ends stay on their starting rows.
     */
    public void setMidlineTop(int x) {
        midlineTop.x = x;
    }

    public Point getMidlineBottom() {
        return midlineBottom;
    }

    public void setMidlineBottom(int x) {
        midlineBottom.x = x;
    }

    public Point getHeartLeft() {
        return heartLeft;
    }

    public void setHeartLeft(int x, int y) {
        heartLeft.set(x, y);
    }

    public Point getHeartRight() {
        return heartRight;
    }

    public void setHeartRight(int x, int y) {
        heartRight.set(x, y);
    }

    public Point getThoraxLeft() {
        return thoraxLeft;
    }

    public void setThoraxLeft(int x, int y) {
        thoraxLeft.set(x, y);
    }

    public Point getThoraxRight() {
        return thoraxRight;
    }

    public void setThoraxRight(int x, int y) {
        thoraxRight.set(x, y);
    }

    /**
     * The point of the midline level with the left heart border.
     */
    public Point getHeartLeftEnd() {
        return new Point(midlineXAt(heartLeft.y), heartLeft.y);
    }

    /**
     * The point of the midline level with the right heart border.
     */
    public Point getHeartRightEnd() {
        return new Point(midlineXAt(heartRight.y), heartRight.y);
    }

    /**
     * Left edge of the result label.
     */
    public int getTextEndX() {
        // Truncated to int: a width of 1000 gives 50, a height of 800 gives 160 below.
        return (int) (width * 0.05f);
    }

    /**
     * Baseline of the label's last line.
     */
    public int getTextEndY() {
        return (int) (height * 0.2f);
    }

    private float midlineXAt(float y) {
        float dy = midlineBottom.y - midlineTop.y;
        // Guards the division when both midline ends share a row.
        if (dy == 0) {
            return midlineTop.x;
        }
        // Linear along the midline: top (500, 200), bottom (540, 600), y 440 gives 500 + 40 * 240
        // / 400 = 524.
        return midlineTop.x + (midlineBottom.x - midlineTop.x) * (y - midlineTop.y) / dy;
    }
}

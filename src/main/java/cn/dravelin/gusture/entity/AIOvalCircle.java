package cn.dravelin.gusture.entity;

/**
 * AI识别的结节圆：置信度、圆心（图像坐标）和直径（mm）
 */
public class AIOvalCircle {

    /**
     * Kept as the string the AI result gives; nothing here parses or checks it.
     */
    private String score;
    private float realCenterX;
    private float realCenterY;
    /**
     * The nodule size in mm as the AI result gives it; the painter draws it as a diameter.
     */
    private float realRadius;
    /**
     * True when the centre is given in the image's own pixels.
     */
    private boolean real;

    /**
     * Every value is stored as passed, with no halving or unit change, so the getters return
     * exactly what the caller gave.
     */
    public AIOvalCircle(String score, float realCenterX, float realCenterY, float realRadius, boolean real) {
        this.score = score;
        this.realCenterX = realCenterX;
        this.realCenterY = realCenterY;
        this.realRadius = realRadius;
        this.real = real;
    }

    public String getScore() {
        return score;
    }

    public float getRealCenterX() {
        return realCenterX;
    }

    public float getRealCenterY() {
        return realCenterY;
    }

    public float getRealRadius() {
        return realRadius;
    }
}

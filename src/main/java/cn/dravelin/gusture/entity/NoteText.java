/*
 * A text note placed by its top-left corner in image pixels, plus a status flag for selection or
 * dragging that is set but never read back here.
 */
package cn.dravelin.gusture.entity;

/**
 * 文字标注：左上角位置（图像坐标）和文字
 */
public class NoteText {

    public float startX;
    public float startY;
    public String note;

    /**
     * 0 idle, 1 selected or being dragged.
     */
    private float status;

    public NoteText(float startX, float startY, String note) {
        this.startX = startX;
        this.startY = startY;
        this.note = note;
    }

    /**
     * The int status is widened into the float field, and any value is stored unchecked. The
     * three-argument constructor leaves status at 0, which means idle.
     */
    public NoteText(float startX, float startY, String note, int status) {
        this(startX, startY, note);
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

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setStatus(float status) {
        this.status = status;
    }

    /**
     * Leaves out the status, so two notes that differ only in status print the same.
     */
    @Override
    public String toString() {
        return "NoteText{" + startX + ", " + startY + ", " + note + "}";
    }
}

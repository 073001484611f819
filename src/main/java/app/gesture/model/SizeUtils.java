package app.gesture.model;

import android.graphics.Paint;

/**
 * Text measures of a note at a given text size, taken from the font metrics.
 */
public class SizeUtils {

    /**
     * A fresh Paint per call, so no state carries between measures; only the text size is set.
     */
    private static Paint paintFor(float textSize) {
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        return paint;
    }

    /**
     * Width of one (CJK) character.
     */
    public static float charWidth(float textSize) {
        return paintFor(textSize).measureText("测");
    }

    /**
     * Height of one line: from the top of the tallest glyph to the bottom of the lowest.
     */
    public static float lineHeight(float textSize) {
        Paint.FontMetrics fm = paintFor(textSize).getFontMetrics();
        // top is negative (above the baseline) and bottom positive, so the difference is the full
        // height.
        return fm.bottom - fm.top;
    }

    /**
     * Distance from the top of the line to the baseline.
     */
    public static float topOffset(float textSize) {
        // Negated because top lies above the baseline and is negative.
        return -paintFor(textSize).getFontMetrics().top;
    }
}

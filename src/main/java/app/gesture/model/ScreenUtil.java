package app.gesture.model;

/**
 * Converts a length on screen into the image's own coordinates at a given zoom.
 */
public class ScreenUtil {

    /**
     * @param value length in view pixels
     * @param scale current zoom of the image
     * @return value divided by scale; a zero scale returns the value unchanged
     */
    public static float viewToImageLength(float value, float scale) {
        // Dividing by a zero zoom would give infinity or NaN.
        if (0 == scale) {
            return value;
        }
        // For example, 40 view pixels at zoom 2 are 20 image pixels.
        return value / scale;
    }
}

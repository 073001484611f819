package cn.aldera.callback;

/**
 * ImageActivity takes its ruler zoom from the image matrix itself, not from these values.
 */
public interface OnScaleListener {
    /**
     * Gives the current scale and the x scale factor of the image matrix.
     */
    void onScaleChanged(float scale, float scaleX);
}

package cn.aldera.callback;

public interface OffsetListener {
    /**
     * Gives the current x and y offsets as floats.
     */
    void onOffsetChanged(float offsetX, float offsetY);
}

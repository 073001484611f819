package app.gesture.listener;

/**
 * Rotation callbacks: the angle and pivot while rotating, and the pivot when the rotation ends.
 */
public interface OnOffsetChangeListener {
    void onRotateEnd(int pivotX, int pivotY) ;

    void    onRotate(int angle, int pivotX, int pivotY);
}

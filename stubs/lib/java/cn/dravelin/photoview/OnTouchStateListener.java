/*
 * A small stand-in for OnTouchStateListener of the PhotoView fork cn.dravelin.photoview, which no
 * package registry serves. Written from the app's callers (cn.aldera.image.TouchListener).
 */
package cn.dravelin.photoview;

/**
 * Told when the first finger touches the image and when the last one leaves it.
 */
public interface OnTouchStateListener {
    void onTouchDown();

    void onTouchUp();
}

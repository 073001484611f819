package cn.aldera.storage;

/**
 * Notified at the start and end of an image rotation.
 */
public interface OrientationListener {

    void onRotationStart();
    void onRotationEnd();
}

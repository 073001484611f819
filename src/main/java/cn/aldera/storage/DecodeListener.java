package cn.aldera.storage;

/**
 * Notified before each render and after each render, successful or failed.
 */
public interface DecodeListener {

    /**
     * Called once per render, whether it succeeded or failed.
     */
    void onRenderFinished();
    void onRenderStarting();
}

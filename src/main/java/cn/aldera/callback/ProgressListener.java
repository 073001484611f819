/*
 * Callback that hands an int progress value to its implementer.
 */
package cn.aldera.callback;

public interface ProgressListener {
    void onProgress(int progress);
}

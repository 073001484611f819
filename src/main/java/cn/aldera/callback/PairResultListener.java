/*
 * Callback delivering two strings, an id and a name, as one result.
 */
package cn.aldera.callback;

public interface PairResultListener {
    void onResult(String id, String name);
}

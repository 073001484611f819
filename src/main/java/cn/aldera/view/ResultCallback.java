/*
 * A callback interface receiving an integer id and a boxed Boolean result, which may be null.
 */
package cn.aldera.view;

public interface ResultCallback {
    void onResult(int id, Boolean result);
}

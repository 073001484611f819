/*
 * A callback interface with one method that receives an error message string.
 */
package cn.aldera.view;

public interface ErrorCallback {
    void error(String msg);
}

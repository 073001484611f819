package cn.aldera.image;

/*
 * Receives a text value.
 */
public interface StringCallback {
    /**
     * Receives a single text value.
     */
    void onString(String text);
}

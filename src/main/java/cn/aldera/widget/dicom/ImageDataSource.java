package cn.aldera.widget.dicom;

/**
 * The interface Image data source, contains functions that access data source from decoder
 *
 */
public interface ImageDataSource {

    /**
     * Returns the CT statistics of the oval region from the native layer.
     */
    float[] ovalCtValues(int width, int height, int left, int top);

    float[] rectangleCtValues(int width, int height, int left, int top);

    int getPixelValue(int x, int y);
}

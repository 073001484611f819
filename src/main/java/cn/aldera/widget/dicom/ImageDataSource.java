package cn.aldera.widget.dicom;

/**
 * The interface Image data source, contains functions that access data source from decoder
 *
 */
public interface ImageDataSource {

    /**
     * Returns native values for the oval region, not screen coordinates.
     */
    float[] mapToScreen(int imageX, int imageY, int ovalWidth, int ovalHeight);

    float[] mapToImage(int screenX, int screenY, int rectWidth, int rectHeight);

    int getPixelValue(int x, int y);
}

/*
 * Turns a DICOM file into an ARGB bitmap through a DcmNative instance and reports the results to a
 * DecodeCallback. A successful loadDicomData comes before setWindow: it reads the image info and
 * sizes a pixel buffer and a bitmap. setWindow then fills that buffer from the native layer for a
 * given window and pushes the bitmap to the callback. Pixel and region queries, corner info and
 * the location line against another decoder all go to the same native instance.
 */
package cn.aldera.widget.dicom;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.support.annotation.NonNull;

import cn.aldera.common2.log.LogUtils;
import cn.aldera.dcmlib.DcmNative;
import cn.aldera.dcmlib.bean.CornerInfoBean;
import cn.aldera.dcmlib.bean.ImageInfoBean;
import cn.aldera.image.overlay.BitmapPool;

/**
 * Dicom decoder Create bitmap from dicom data source
 */
public class DicomDecoder implements ImageDataSource {
    private static final String TAG = "b";
    /**
     * Result of the last native load; while it is false, setWindow reports a failure without
     * rendering.
     */
    private boolean dataLoaded;
    /**
     * Holds isImageInfoValid from the last load. It decides whether a default-window render passes
     * imageInfo to applyDefaultWindow.
     */
    private boolean needImageInfo;
    private Bitmap bitmap;
    private int imageRows;
    private int imageColumns;
    private ImageInfoBean imageInfo;
    private int[] pixelBuffer;
    private int pixelCount;
    private DcmNative dcmNative;
    private DecodeCallback decodeCallback;
    /**
     * Reused by every location-line computation and handed to the callback, so holders of these
     * points see them change on the next call.
     */
    private Point startPoint = new Point();
    private Point endPoint = new Point();

    public DicomDecoder(DecodeCallback decodeCallback) {
        this.decodeCallback = decodeCallback;
        dcmNative = new DcmNative();
    }

    /**
     * 读取dicom数据.
     * <p>
     * Loads dicom file into dcmNative layer
     *
     * @param filePath . Path of the dicom file
     * @return true if load success
     */
    public boolean loadDicomData(String filePath) {
        LogUtils.debug(TAG, "setDicomData " + filePath);
        // On a failed load, the callback gets onDecodeFailed before false is returned. A
        // zero-sized image returns false without a callback, with imageInfo already replaced.
        dataLoaded = dcmNative.loadFile(filePath);

        if (!dataLoaded) {
            decodeCallback.onDecodeFailed(null);
            return false;
        }
        imageInfo = dcmNative.getImageInfo2();
        needImageInfo = dcmNative.isImageInfoValid();
        LogUtils.debug(TAG, "needGetImageInfo:" + needImageInfo);
        LogUtils.debug(TAG, imageInfo.toString());
        imageColumns = imageInfo.getsColumns();
        imageRows = imageInfo.getsRows();
        if (imageColumns == 0 || imageRows == 0) {
            return false;
        }
        // The buffer and bitmap are replaced only when the pixel count or the bitmap's shape
        // changes, so same-shaped images reuse them.
        if (pixelCount != imageColumns * imageRows || pixelBuffer == null || bitmap == null
                || bitmap.getWidth() != imageColumns || bitmap.getHeight() != imageRows) {
            // After a 512x512 image, another 512x512 one keeps the 262144-int buffer and the
            // bitmap. A 256x512 image allocates 131072 ints, passes the old bitmap to
            // BitmapPool.recycleBitmap and takes a new one from getBitmapOrCreate.
            pixelCount = imageColumns * imageRows;
            pixelBuffer = new int[pixelCount];
            if (bitmap != null) {
                BitmapPool.recycleBitmap(bitmap);
            }
            bitmap = BitmapPool.getBitmapOrCreate(imageColumns, imageRows, Bitmap.Config.ARGB_8888);
        }
        return true;
    }

    public ImageInfoBean getImageInfo() {
        return imageInfo;
    }

    /**
     * Return image orientation
     *
     * @return String of orientation
     */
    public String getOrientation() {
        return dcmNative.getOrientation();
    }

    public boolean needGetImageInfo() {
        return needImageInfo;
    }

    /**
     * Release native resource
     */
    public void release() {
        dcmNative.release2();
    }

    @Override
    public float[] ovalCtValues(int width, int height, int left, int top) {
        // ImageDataSource queries are answered directly by the native instance, using whatever
        // file it loaded last.
        return dcmNative.getOvalCtValues(width, height, left, top);
    }

    public CornerInfoBean getCornerInfo() {
        return dcmNative.readCornerInfo();
    }

    public void setWindow(double windowWidth, double windowCenter, boolean invert, boolean useDefault) {
        LogUtils.debug(TAG, "setWindowWidthAndCenter: windowWidth:" + windowWidth + " windowCenter:" + windowCenter + " isInvertColor :" + invert + "  isDefult:"
                + useDefault);
        LogUtils.debug(TAG, "needGetImageInfo:" + needImageInfo);

        if (!dataLoaded) {
            decodeCallback.onDecodeFailed(null);
            return;
        }
        // fillRgbData takes the center before the width, the reverse of this method's parameter
        // order. On success the buffer holds one int per pixel, row by row, and it is copied into
        // the bitmap with a stride of imageColumns.
        boolean result = dcmNative.fillRgbData(pixelBuffer, windowCenter, windowWidth, invert, useDefault);
        if (result) {
            if (useDefault) {
                // The default window is applied only when the last load set needImageInfo and
                // image info exists.
                if (needImageInfo && imageInfo != null) {
                    dcmNative.applyDefaultWindow(imageInfo);
                }
            }

            bitmap.setPixels(pixelBuffer, 0, imageColumns, 0, 0, imageColumns, imageRows);
            // While images keep their size, the callback receives the same bitmap object each
            // time.
            decodeCallback.onDecodeSuccess(bitmap);
        } else {
            decodeCallback.onDecodeFailed(null);
        }
    }

    @Override
    public float[] rectangleCtValues(int width, int height, int left, int top) {
        return dcmNative.getRectangleCtValues(width, height, left, top);
    }

    @Override
    public int getPixelValue(int x, int y) {
        return dcmNative.getPixelCtValue(x, y);
    }


    public void applyLocationLine(@NonNull DicomDecoder decoder) {
        // The native layer writes the line into startPoint and endPoint before the callback
        // receives them.
        dcmNative.updateLocationLine(decoder.dcmNative, startPoint, endPoint);
        decodeCallback.onLocationLine(startPoint, endPoint);
        LogUtils.debug(TAG, "mStartPoint:" + startPoint);
        LogUtils.debug(TAG, "mEndPoint:" + endPoint);

    }
}

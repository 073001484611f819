/*
 * Wraps one native DICOM instance addressed by the handle in nativePtr. The constructor creates
 * the instance and registers codecs, loadFile reads a file into it, and the other methods read
 * image info, RGB pixels, CT values and corner info, or save uncompressed data. release2 frees the
 * instance. Most public methods first check nativePtr and return false, null, zero or a
 * zero-filled array once it is 0. The cached imageInfo and the location-line handle
 * locationLinePtr hold per-file state, and loadFile and release2 reset them.
 */
package cn.aldera.dcmlib;

import android.graphics.Point;
import android.support.annotation.NonNull;

import cn.aldera.common2.log.LogUtils;
import cn.aldera.dcmlib.bean.CornerInfoBean;
import cn.aldera.dcmlib.bean.ImageInfoBean;

import java.io.File;

public class DcmNative {
    /**
     * Handle returned by initNative and passed to every native call; 0 means creation returned 0
     * or release2 has already run.
     */
    private long nativePtr;
    private ImageInfoBean imageInfo;
    private boolean imageInfoValid;
    /**
     * Location-line handle from getLocationLineInfo; 0 means not fetched yet, so
     * updateLocationLine fetches it on demand.
     */
    private long locationLinePtr;

    public DcmNative() {
        nativePtr = initNative();
        LogUtils.debug("DcmNative", "DcmNative mDICOMPtr:" + nativePtr);
        // Codecs are registered right after the instance is created, before any file can be read
        // into it.
        DCMRegisterCodecs(nativePtr);
    }

    //  初始化实例
    private native long initNative();

    /**
     * 读取 dicom 数据到内存中
     *
     * @param path 本地路径
     * @return 读取结果
     */
    public boolean loadFile(String path) {
        File file = new File(path);
        // A missing file or a released instance returns false without any native call.
        if (!file.exists() || nativePtr == 0L) {
            return false;
        }
        // Drops the previous file's cached info so getImageInfo2 fills a new bean for this file.
        imageInfo = null;
        LogUtils.debug("DcmNative", "readFile " + path);
        boolean success = readFile(nativePtr, path);
        // The old file's location-line handle is cleared so it is fetched again for the new file.
        locationLinePtr = 0L;
        return success;
    }

    private native boolean readFile(long nativePtr, String path);

    /**
     * 获取解压缩的数据保存到指定的路径
     *
     * @param path 目标位置
     * @return 是否成功
     */
    public boolean saveUncompressedFile(String path) {
        if (nativePtr == 0L) {
            return false;
        }
        return saveUncompressFile(nativePtr, path);
    }

    private native boolean saveUncompressFile(long ptr, String path);

    public String getOrientation() {
        if (nativePtr == 0L) {
            return null;
        }
        // Asks native code for location-line info before reading the orientation when no handle is
        // held yet.
        if (locationLinePtr == 0L) {
            getLocationLineInfo(nativePtr);
        }
        return getOrient(nativePtr);
    }

    private native String getOrient(long nativePtr);

    public boolean isImageInfoValid() {
        // Holds the result of the last native fill in getImageInfo2; it stays false before the
        // first fill.
        return imageInfoValid;
    }

    public void release2() {
        if (nativePtr == 0L) {
            return;
        }
        release(nativePtr);
        LogUtils.debug("DcmNative", "release mDICOMPtr:" + nativePtr);
        // Both handles are zeroed, so later calls return early and a second release2 makes no
        // native call.
        nativePtr = 0L;
        locationLinePtr = 0L;
    }

    /**
     * DICOM文件位置定位线
     */
    private native long getLocationLineInfo(long ptr);

    private native void release(long nativePtr);

    public ImageInfoBean getImageInfo2() {
        if (imageInfo == null || imageInfoValid) {
            imageInfo = new ImageInfoBean();
            if (nativePtr != 0L) {
                imageInfoValid = getImageInfo(nativePtr, imageInfo);
            }
        }
        return imageInfo;
    }

    private native boolean getImageInfo(long nativePtr, ImageInfoBean imageInfoBean);

    private native void DCMRegisterCodecs(long nativePtr);

    /**
     * 得到记录图像的各个摄影技术参数和成像参数
     */
    public CornerInfoBean readCornerInfo() {
        // Returns null when the instance is released or the native fill fails, so callers never
        // get a partly filled bean.
        if (nativePtr != 0L) {
            CornerInfoBean cornerInfoBean = new CornerInfoBean();
            boolean succ = getCornerInfo(nativePtr, cornerInfoBean);
            if (succ) {
                return cornerInfoBean;
            }
        }
        return null;
    }

    private native boolean getCornerInfo(long nativePtr, CornerInfoBean cornerInfoBean);


    /*****************
     * 缓存的方式
     * ****************/
    public boolean saveUncompressedCopy(String cacheFile, String dcmPath) {
        if (nativePtr == 0L) {
            return false;
        }
        return saveUncompressFileFromFile(nativePtr, cacheFile, dcmPath);
    }

    private native boolean saveUncompressFileFromFile(long nativePtr, String cacheFile, String dcmPath);

    /**
     * @return 是否成功
     */
    public boolean fillRgbData(int[] rgbData, double windowWidth, double windowCenter, boolean mirror, boolean flip) {
        // rgbData must be sized by the caller to one int per pixel, as TestActivity does with
        // columns times rows.
        if (nativePtr == 0L) {
            return false;
        }
        return getRgbData(nativePtr, rgbData, windowWidth, windowCenter, mirror, flip);
    }

    private native boolean getRgbData(long nativePtr, int[] rgbData, double windowWidth, double windowCenter, boolean mirror, boolean flip);

    public float[] getRectangleCtValues(int width, int height, int left, int top) {
        if (nativePtr == 0L) {
            // A released instance yields three zeros, the same as an all-zero reading.
            return new float[3];
        }
        return getRectangleCTValue(nativePtr, width, height, left, top);
    }

    private native float[] getRectangleCTValue(long nativePtr, int width, int height, int left, int top);

    public void applyDefaultWindow(ImageInfoBean imageInfo) {
        if (nativePtr == 0L) {
            return;
        }
        // Writes the default window values into the given bean and does nothing once the instance
        // is released.
        getDefultWwAndWl(nativePtr, imageInfo);
    }

    private native void getDefultWwAndWl(long nativePtr, ImageInfoBean imageInfo);

    public int getPixelCtValue(int sx, int sy) {
        if (nativePtr == 0L) {
            // Returns 0 when released, which cannot be told apart from a pixel whose value is 0.
            return 0;
        }
        return getCTValue(nativePtr, sx, sy);
    }

    public float[] getOvalCtValues(int width, int height, int left, int top) {
        if (nativePtr == 0L) {
            return new float[3];
        }
        return getOvalCTValue(nativePtr, width, height, left, top);
    }

    private native float[] getOvalCTValue(long nativePtr, int width, int height, int left, int top);

    private native int getCTValue(long nativePtr, int sx, int sy);

    static {
        // Both libraries load when the class is initialized, before the constructor's first native
        // call.
        System.loadLibrary("dcmtk");
        System.loadLibrary("dcm-lib");
    }

    /**
     * Makes sure this instance and mainDcm both hold a location-line handle, then passes both
     * handles and the two points to native getLocationLine.
     */
    public void updateLocationLine(DcmNative mainDcm, @NonNull Point point1, @NonNull Point point2) {
        if (nativePtr == 0L) {
            return;
        }
        if (locationLinePtr == 0L) {
            locationLinePtr = getLocationLineInfo(nativePtr);
        }
        if (mainDcm.locationLinePtr == 0L) {
            // refreshLocationLineInfo checks mainDcm's own handle, so a released main instance
            // keeps its location-line handle at 0.
            mainDcm.refreshLocationLineInfo();
        }
        // If either handle is still 0, the native call is skipped and the points are passed to
        // nothing.
        if (locationLinePtr != 0L && mainDcm.locationLinePtr != 0L) {
            getLocationLine(this.nativePtr, this.locationLinePtr, mainDcm.locationLinePtr, point1, point2);
        }
    }

    private long refreshLocationLineInfo() {
        // A released instance returns 0 and leaves locationLinePtr unchanged.
        if (nativePtr == 0L) {
            return 0L;
        }
        locationLinePtr = getLocationLineInfo(nativePtr);
        return locationLinePtr;
    }

    private native void getLocationLine(long assistPtr, long assistLocPtr, long mianLocPtr, Point point1, Point point2);
}

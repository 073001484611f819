/*
 * A small stand-in for MPRRenderView of the vendor's 3-D renderer library cn.quaderex.libmpr, which
 * no package registry serves. Instead of rendering reconstructed planes it shows the series' own
 * images, decoded by the app's native DICOM library (cn.aldera.dcmlib.DcmNative) with the window
 * stored in each file. Written from the app's callers (app.mpr.view.SwitchCheckListener).
 */
package cn.quaderex.libmpr;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import cn.aldera.dcmlib.DcmNative;
import cn.aldera.dcmlib.bean.ImageInfoBean;

import java.io.File;
import java.util.Arrays;

/**
 * Image of one slice of the series; in gesture type 0 a vertical drag moves through the slices,
 * in gesture type 1 (thickness) the drag is ignored.
 */
public class MPRRenderView extends ImageView {

    private final DcmNative dcmNative = new DcmNative();
    private File[] files = new File[0];
    private int index;
    private int gestureType;
    private float lastY;

    public MPRRenderView(Context context) {
        this(context, null);
    }

    public MPRRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    /**
     * Shows the middle image of the .dcm files in the folder.
     */
    public void setSeriesPath(String seriesPath) {
        File[] found = seriesPath == null ? null : new File(seriesPath).listFiles((dir, name) -> name.endsWith(".dcm"));
        files = found == null ? new File[0] : found;
        Arrays.sort(files);
        showSlice(files.length / 2);
    }

    public void setGestureType(int gestureType) {
        this.gestureType = gestureType;
    }

    public int getGestureType() {
        return gestureType;
    }

    public int getSliceIndex() {
        return index;
    }

    public int getSliceCount() {
        return files.length;
    }

    private void showSlice(int slice) {
        if (slice < 0 || slice >= files.length || !dcmNative.loadFile(files[slice].getPath())) {
            return;
        }
        index = slice;
        ImageInfoBean info = dcmNative.getImageInfo2();
        int width = info.getsColumns();
        int height = info.getsRows();
        int[] pixels = new int[width * height];
        if (width > 0 && height > 0 && dcmNative.fillRgbData(pixels, 0, 0, false, true)) {
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            setImageBitmap(bitmap);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && gestureType == 0) {
            // every twentieth of the height moves one slice
            float step = Math.max(1, getHeight() / 20f);
            int move = (int) ((lastY - event.getY()) / step);
            if (move != 0) {
                lastY -= move * step;
                showSlice(Math.max(0, Math.min(files.length - 1, index + move)));
            }
        }
        return true;
    }

    public void release() {
        dcmNative.release2();
    }
}

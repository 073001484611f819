package cn.aldera.callback;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * 图片变换之后的监听
 */

public interface BitmapTransformListener {
    /**
     * After each transform: the bitmap, its offsets, its matrix and whether to show the magnifier.
     */
    void onTransformed(Bitmap bitmap, float offsetX, float offsetY, Matrix m, boolean visible);
}

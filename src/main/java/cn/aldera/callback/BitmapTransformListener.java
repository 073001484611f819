package cn.aldera.callback;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * 图片变换之后的监听
 */

public interface BitmapTransformListener {
    /**
     * The bitmap comes with its offsets, its matrix and an isRevert flag after each transform.
     */
    void onTransformed(Bitmap bitmap, float offsetX, float offsetY, Matrix m, boolean isRevert);
}

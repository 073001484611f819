/*
 * Bitmap helpers that shrink an image to a size cap and encode it as JPEG bytes.
 */
package cn.aldera.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class BitmapUtils {

    /**
     * Fits the longer side to maxImageSize, keeps the aspect ratio and never enlarges. Example:
     * 4000x3000 with 1000 gives 1000x750. Square images take the height branch.
     */
    public static Bitmap scaleDown(Bitmap realImage, int maxImageSize) {
        double width = realImage.getWidth();
        double height = realImage.getHeight();
        if (width > height) {
            if (width > maxImageSize) {
                height *= maxImageSize / width;
                width = maxImageSize;
            }
        } else {
            if (height > maxImageSize) {
                width *= maxImageSize / height;
                height = maxImageSize;
            }
        }

        return Bitmap.createScaledBitmap(realImage, (int) width, (int) height, true);
    }

    public static byte[] toJpegBytes(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 100 is the highest JPEG setting, and JPEG keeps no alpha.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return baos.toByteArray();
    }
}

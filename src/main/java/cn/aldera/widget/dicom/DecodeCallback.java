/*
 * Callbacks a decoder uses to report a rendered bitmap, a failure, or location-line endpoints.
 */
package cn.aldera.widget.dicom;

import android.graphics.Bitmap;
import android.graphics.Point;

public interface DecodeCallback {
    void onDecodeSuccess(Bitmap bitmap);
    void onDecodeFailed(Bitmap bitmap);
    void onLocationLine(Point start, Point stop);
}

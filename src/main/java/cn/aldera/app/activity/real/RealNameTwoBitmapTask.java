package cn.aldera.app.activity.real;

import android.graphics.BitmapFactory;
import android.widget.ImageView;

/**
 * Decodes the image bytes and shows them in the given view; run on the UI thread.
 */
class RealNameTwoBitmapTask implements Runnable {
    final RealNameTwoActivity activity;
    final ImageView imageView;
    final byte[] bytes;

    RealNameTwoBitmapTask(RealNameTwoActivity activity, ImageView imageView, byte[] bytes) {
        this.activity = activity;
        this.imageView = imageView;
        this.bytes = bytes;
    }

    @Override
    public void run() {
        // Touches the view, so it must run on the UI thread. Bytes that cannot be decoded give
        // null, which clears the image.
        imageView.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
    }
}

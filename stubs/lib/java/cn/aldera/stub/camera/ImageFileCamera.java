// Stand-in for the camera device, which this build has none of: plays a still image file as the camera preview.
// QrcodeActivity uses it instead of android.hardware.Camera when the system property "aldera.camera.image" names an
// image file; every 200 ms it hands the preview callback one NV21 frame of that image (its luminance, neutral colour).
package cn.aldera.stub.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;

public class ImageFileCamera {

    private static final long FRAME_INTERVAL_MILLIS = 200;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int width;
    private final int height;
    private final byte[] frame;
    private Camera.PreviewCallback callback;

    private final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            if (callback != null) {
                // null is passed as the camera, whereas android.hardware.Camera passes itself to
                // onPreviewFrame.
                callback.onPreviewFrame(frame.clone(), null);
                handler.postDelayed(this, FRAME_INTERVAL_MILLIS);
            }
        }
    };

    /**
     * The image named by the system property "aldera.camera.image", or null when none is named or it can't be read.
     */
    public static ImageFileCamera open() {
        String path = System.getProperty("aldera.camera.image");
        Bitmap image = path == null ? null : BitmapFactory.decodeFile(path);
        return image == null ? null : new ImageFileCamera(image);
    }

    private ImageFileCamera(Bitmap image) {
        // NV21 needs even sides
        width = image.getWidth() & ~1;
        height = image.getHeight() & ~1;
        int[] pixels = new int[width * height];
        image.getPixels(pixels, 0, width, 0, 0, width, height);
        frame = new byte[width * height * 3 / 2];
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            frame[i] = (byte) ((299 * Color.red(c) + 587 * Color.green(c) + 114 * Color.blue(c)) / 1000);
        }
        Arrays.fill(frame, width * height, frame.length, (byte) 128);
    }

    public int getPreviewWidth() {
        return width;
    }

    public int getPreviewHeight() {
        return height;
    }

    public void startPreview(Camera.PreviewCallback callback) {
        this.callback = callback;
        handler.post(nextFrame);
    }

    public void stopPreview() {
        callback = null;
        handler.removeCallbacks(nextFrame);
    }
}

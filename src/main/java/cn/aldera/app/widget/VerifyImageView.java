/*
 * Image view that shows a background picture decoded from Base64 and draws a second Base64 picture
 * over it at a movable position, scaled along with the background. Callers set both Base64 strings
 * and the overlay's y, then call loadImages. After that, setPositionX moves the overlay
 * horizontally and redraws. Decoding errors are reported through the optional ErrorCallback.
 */
package cn.aldera.app.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Base64;

public class VerifyImageView extends AppCompatImageView {

    private String backgroundBase64;
    private String overlayBase64;
    private Bitmap backgroundBitmap, overlayBitmap;

    private int overlayX;
    private int overlayY;
    private Paint paint;

    public VerifyImageView(Context context) {
        super(context);
    }

    public VerifyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerifyImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Anti-aliasing and bitmap filtering smooth the overlay when it is drawn scaled.
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
    }

    private void notifyError(String error) {
        if (errorCallback != null) errorCallback.error(error);
    }

    public VerifyImageView setOverlayBase64(String overlayBase64) {
        this.overlayBase64 = overlayBase64;
        return this;
    }

    public VerifyImageView setBackgroundBase64(String backgroundBase64) {
        this.backgroundBase64 = backgroundBase64;
        return this;
    }

    private ErrorCallback errorCallback;

    /**
     * Redraws are suppressed until both bitmaps are decoded, so position changes made before
     * loadImages draw nothing new.
     */
    @Override
    public void invalidate() {
        if (null != backgroundBitmap&&null != overlayBitmap)
            super.invalidate();
    }

    private Matrix matrix = new Matrix();
    float[] matrixValues = new float[9];

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (null != overlayBitmap) {
            canvas.save();
            int left = getPaddingLeft();
            int top = getPaddingTop();

            Matrix curMatrix = getImageMatrix();
            curMatrix.getValues(matrixValues);

            // overlayX and overlayY are in background pixels. They are multiplied by the image
            // matrix's scale and offset by padding, while the matrix's translation is not applied.
            // Example: overlayX 40, scaleX 1.5 and left padding 8 give left 68.
            float scaleX = matrixValues[Matrix.MSCALE_X];
            float scaleY = matrixValues[Matrix.MSCALE_Y];

            top = (int) (top + overlayY * scaleY);
            left = (int) (left + overlayX * scaleX);
            // The shared matrix is reset on each draw so scale and translation do not pile up.
            matrix.reset();
            matrix.setScale(scaleX, scaleY);
            matrix.postTranslate(left, top);
            canvas.drawBitmap(overlayBitmap, matrix, paint);
            canvas.restore();
        }
    }

    public void setErrorCallback(ErrorCallback errorCallback) {
        this.errorCallback = errorCallback;
    }

    /**
     * Moves the overlay horizontally in background pixels and asks for a redraw, which happens
     * only once both bitmaps exist.
     */
    public void setPositionX(int position) {
        this.overlayX = position;

        invalidate();
    }

    /**
     * Unlike setPositionX, this does not redraw, so set it before loadImages.
     */
    public VerifyImageView setOverlayY(int overlayY) {
        this.overlayY = overlayY;
        return this;
    }

    public void loadImages() {
        // Both strings are required. If either is null or empty, nothing is decoded and no error
        // is reported.
        if (TextUtils.isEmpty(backgroundBase64) || TextUtils.isEmpty(overlayBase64)) {
            return;
        }
        try {
            // Malformed Base64 throws and lands in the catch, which reports the error. Data that
            // decodes from Base64 but is not an image gives a null bitmap without an exception.
            byte[] bgBytes = Base64.decode(backgroundBase64, Base64.DEFAULT);
            byte[] overlayBytes = Base64.decode(overlayBase64, Base64.DEFAULT);

            backgroundBitmap = BitmapFactory.decodeByteArray(bgBytes, 0, bgBytes.length);
            overlayBitmap = BitmapFactory.decodeByteArray(overlayBytes, 0, overlayBytes.length);
            setImageBitmap(backgroundBitmap);
        } catch (Exception e) {
            e.printStackTrace();
            notifyError("网络异常");
        }
    }

    public interface ErrorCallback {
        void error(String error);
    }
}

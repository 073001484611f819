/*
 * A small stand-in for PhotoView of the PhotoView fork cn.dravelin.photoview, which no package
 * registry serves. Like the served PhotoView 1.2.4 (uk.co.senab.photoview.PhotoView) it is an
 * ImageView driven by its attacher; the setters are written from the app's callers
 * (cn.aldera.widget.dicom.DcmView2, cn.aldera.image.ImageToolbar).
 */
package cn.dravelin.photoview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.gesture.listener.OnFinishListener;
import app.gesture.listener.OnGestureTouchListener;
import app.gesture.listener.OnIndexListener;
import app.gesture.listener.OnProgressListener;
import app.gesture.listener.OnSelectionListener;

/**
 * ImageView that zooms, pans and rotates its image and hosts the measurement tools.
 */
public class PhotoView extends ImageView {

    private final PhotoViewAttacher attacher;
    private ScaleType pendingScaleType;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setScaleType(ScaleType.MATRIX);
        attacher = new PhotoViewAttacher(this);
        if (pendingScaleType != null) {
            attacher.setScaleType(pendingScaleType);
            pendingScaleType = null;
        }
    }

    public PhotoViewAttacher getAttacher() {
        return attacher;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // the ImageView constructor may set a drawable before the attacher exists
        if (attacher != null) {
            attacher.onDrawableChanged();
        }
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        if (scaleType == ScaleType.MATRIX) {
            super.setScaleType(scaleType);
        } else if (attacher != null) {
            attacher.setScaleType(scaleType);
        } else {
            pendingScaleType = scaleType;
        }
    }

    public void setScale(float scale) {
        attacher.setScale(scale);
    }

    public void setRotationTo(float degrees) {
        attacher.setRotationTo(degrees);
    }

    /**
     * Rotates by the given degrees; the image is kept centred in the view.
     */
    public void setRotationAroundCenterBy(float degrees) {
        attacher.setRotationBy(degrees);
    }

    /**
     * Told when a text note is to be placed (text tool, a tap on empty image).
     */
    public void setOnDrawBeginListener(OnSelectionListener listener) {
        attacher.setOnSelectionListener(listener);
    }

    /**
     * Told which shape a tap selected, and when the selection is dropped; lines, rectangles and
     * ellipses report their selection here too.
     */
    public void setOnDrawCleanListener(final OnIndexListener listener) {
        attacher.setOnIndexListener(listener);
        attacher.setOnShapeSelectedListener(listener == null ? null : listener::onIndexSelected);
        attacher.setOnLineSelectedListener(listener == null ? null : listener::onIndexSelected);
    }

    /**
     * Told when a selected text note is tapped again, to edit it.
     */
    public void setOnShowEditDialogListener(final OnFinishListener listener) {
        attacher.setOnStartListener(listener == null ? null : listener::onFinish);
    }

    /**
     * Browse mode: told how many images a vertical drag moves.
     */
    public void setOnSingleScrollListener(OnProgressListener listener) {
        attacher.setOnSingleScrollListener(listener);
    }

    public void setOnMagnifierTouchListener(OnGestureTouchListener listener) {
        attacher.setOnMagnifierTouchListener(listener);
    }

    /**
     * Mirrors the image left to right about the view's centre, or back; subclasses keep their
     * own state and call this.
     */
    public void toggleDrawMode() {
        attacher.toggleFlip(true);
    }

    /**
     * Mirrors the image top to bottom about the view's centre, or back; subclasses keep their
     * own state and call this.
     */
    public void toggleMoveMode() {
        attacher.toggleFlip(false);
    }
}

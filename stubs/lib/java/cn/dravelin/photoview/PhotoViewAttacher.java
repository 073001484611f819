/*
 * A small stand-in for PhotoViewAttacher of the PhotoView fork cn.dravelin.photoview, which no
 * package registry serves. Zoom, pan, fling, double-tap and the draw matrix are left to the served
 * PhotoView 1.2.4 (uk.co.senab.photoview), which it extends; it adds the mirror of the viewer's
 * horizontal and vertical flip to the draw matrix. The measurement-tool hooks are written
 * from the app's callers (app.geometry.draw.*, app.gesture.*, cn.aldera.image.overlay.*,
 * cn.aldera.widget.dicom.DcmView2).
 */
package cn.dravelin.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import app.geometry.draw.AngleHandler;
import app.geometry.draw.CirclePointHandler;
import app.geometry.draw.CircleTouchHandler;
import app.geometry.draw.GestureTouchHandler;
import app.geometry.draw.HeartRatioOverlay;
import app.geometry.draw.NoteTextHandler;
import app.geometry.draw.PolygonEditor;
import app.geometry.draw.TouchHandler;
import app.gesture.GestureConfig;
import app.gesture.listener.OnGestureTouchListener;
import app.gesture.listener.OnIndexListener;
import app.gesture.listener.OnLineSelectedListener;
import app.gesture.listener.OnProgressListener;
import app.gesture.listener.OnSelectionListener;
import app.gesture.listener.OnShapeSelectedListener;
import app.gesture.listener.OnStartListener;

/**
 * Zoomable image view controller with the measurement tools.
 * <p>
 * One finger goes to the tool chosen in GestureConfig.toolMode (1 line, 2 angle, 4 rectangle,
 * 8 HU point, 16 ellipse, 32 cardiothoracic ratio, 64 text, 128 polygon); in the browse mode
 * 262144 a vertical drag pages through the images, and in the magnifier mode 524288 the touch goes
 * to the magnifier. Two fingers always zoom and pan. Shapes are kept in image pixels;
 * getDrawMatrix() maps them onto the view, mirrored as the image is (toggleFlip).
 */
public class PhotoViewAttacher extends uk.co.senab.photoview.PhotoViewAttacher {

    /** Browse mode: a one-finger vertical drag pages through the images. */
    public static final int MODE_BROWSE = 262144;
    /** Magnifier mode: one finger moves the magnifier. */
    public static final int MODE_MAGNIFIER = 524288;

    /**
     * True from the moment a second finger lands until the next gesture starts.
     */
    public static boolean doubleTouch = false;

    /**
     * When set, the next image shown is fitted afresh; otherwise a new image of the same size keeps
     * the current zoom, pan and rotation (paging through a series).
     */
    public boolean resetMatrix = true;

    private float imageHeight;
    private float imageWidth;
    private int drawableWidth = -1;
    private int drawableHeight = -1;

    private OnIndexListener onIndexListener;
    private OnSelectionListener onSelectionListener;
    private OnStartListener onStartListener;
    private OnShapeSelectedListener onShapeSelectedListener;
    private OnLineSelectedListener onLineSelectedListener;
    private OnTouchStateListener onTouchStateListener;
    private OnProgressListener onSingleScrollListener;
    private OnGestureTouchListener onMagnifierTouchListener;

    private float scrollStartY;

    private boolean flipX;
    private boolean flipY;

    public PhotoViewAttacher(ImageView imageView) {
        super(imageView);
        setMaximumScale(GestureConfig.maxScale);
    }

    /**
     * Image height in pixels (the DICOM rows): the bottom edge of the area shapes may use.
     */
    public float getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(float rows) {
        this.imageHeight = rows;
    }

    /**
     * Image width in pixels (the DICOM columns).
     */
    public float getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(float columns) {
        this.imageWidth = columns;
    }

    public OnIndexListener getOnIndexListener() {
        return onIndexListener;
    }

    public void setOnIndexListener(OnIndexListener onIndexListener) {
        this.onIndexListener = onIndexListener;
    }

    public OnSelectionListener getOnSelectionListener() {
        return onSelectionListener;
    }

    public void setOnSelectionListener(OnSelectionListener onSelectionListener) {
        this.onSelectionListener = onSelectionListener;
    }

    public OnStartListener getOnStartListener() {
        return onStartListener;
    }

    public void setOnStartListener(OnStartListener onStartListener) {
        this.onStartListener = onStartListener;
    }

    public OnShapeSelectedListener getOnShapeSelectedListener() {
        return onShapeSelectedListener;
    }

    public void setOnShapeSelectedListener(OnShapeSelectedListener onShapeSelectedListener) {
        this.onShapeSelectedListener = onShapeSelectedListener;
    }

    public OnLineSelectedListener getOnLineSelectedListener() {
        return onLineSelectedListener;
    }

    public void setOnLineSelectedListener(OnLineSelectedListener onLineSelectedListener) {
        this.onLineSelectedListener = onLineSelectedListener;
    }

    public void setOnTouchStateListener(OnTouchStateListener onTouchStateListener) {
        this.onTouchStateListener = onTouchStateListener;
    }

    /**
     * Browse mode: told the number of images to move, positive for the next ones.
     */
    public void setOnSingleScrollListener(OnProgressListener onSingleScrollListener) {
        this.onSingleScrollListener = onSingleScrollListener;
    }

    public void setOnMagnifierTouchListener(OnGestureTouchListener onMagnifierTouchListener) {
        this.onMagnifierTouchListener = onMagnifierTouchListener;
    }

    /**
     * Drops the selection: the listeners are told to clear what they show for it.
     */
    public void resetSelection() {
        if (onIndexListener != null) {
            onIndexListener.onIndexReset();
        }
        if (onSelectionListener != null) {
            onSelectionListener.onSelectionReset();
        }
    }

    /**
     * Back to the fitted image: no zoom, pan or rotation.
     */
    public void resetZoom() {
        if (!setDisplayMatrix(new Matrix())) {
            resetMatrix = true;
        }
    }

    /**
     * Mirrors the shown image about the view's centre, left to right (horizontal) or top to
     * bottom; a second call undoes it. The mirror is kept apart from zoom, pan and rotation, so
     * it stays through them and through paging, and they act on the image as it is seen.
     */
    public void toggleFlip(boolean horizontal) {
        if (horizontal) {
            flipX = !flipX;
        } else {
            flipY = !flipY;
        }
        ImageView view = getImageView();
        RectF shown = getDisplayRect();
        if (shown == null) {
            view.invalidate();
            return;
        }
        // the image is mirrored in place; moved across the view's centre, it is mirrored about that
        float dx = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight() - 2 * shown.centerX();
        float dy = view.getHeight() - view.getPaddingTop() - view.getPaddingBottom() - 2 * shown.centerY();
        onDrag(horizontal ? dx : 0, horizontal ? 0 : dy);
    }

    /**
     * Zoom, pan and rotation, then the mirror (toggleFlip) about the shown image's centre.
     */
    @Override
    public Matrix getDrawMatrix() {
        Matrix draw = super.getDrawMatrix();
        if ((flipX || flipY) && drawableWidth > 0) {
            float[] centre = {drawableWidth / 2f, drawableHeight / 2f};
            draw.mapPoints(centre);
            draw.postScale(flipX ? -1 : 1, flipY ? -1 : 1, centre[0], centre[1]);
        }
        return draw;
    }

    /**
     * Called by PhotoView when its drawable changes.
     */
    void onDrawableChanged() {
        Drawable drawable = getImageView().getDrawable();
        int width = drawable == null ? -1 : drawable.getIntrinsicWidth();
        int height = drawable == null ? -1 : drawable.getIntrinsicHeight();
        boolean sameSize = width == drawableWidth && height == drawableHeight;
        drawableWidth = width;
        drawableHeight = height;
        if (drawable == null) {
            return;
        }
        if (resetMatrix || !sameSize) {
            resetMatrix = false;
            update();
            return;
        }
        // same size: the base matrix does not change, so the user's part of the draw matrix is
        // carried over to the new image (the mirror stays as it is)
        Matrix oldDraw = new Matrix(super.getDrawMatrix());
        update();
        Matrix inverseBase = new Matrix();
        if (super.getDrawMatrix().invert(inverseBase)) {
            inverseBase.postConcat(oldDraw);
            setDisplayMatrix(inverseBase);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            doubleTouch = false;
            if (onTouchStateListener != null) {
                onTouchStateListener.onTouchDown();
            }
        } else if (action == MotionEvent.ACTION_POINTER_DOWN && !doubleTouch) {
            doubleTouch = true;
            if (isOneFingerMode() && getImageView().getDrawable() != null) {
                // the first finger went to a tool, so zooming starts here
                MotionEvent down = MotionEvent.obtain(ev.getDownTime(), ev.getEventTime(),
                        MotionEvent.ACTION_DOWN, ev.getX(0), ev.getY(0), ev.getMetaState());
                super.onTouch(v, down);
                down.recycle();
            }
            if (GestureConfig.toolMode == MODE_MAGNIFIER && onMagnifierTouchListener != null) {
                onMagnifierTouchListener.onGestureTouch(ev, true);
            }
        }

        boolean handled;
        if (!doubleTouch && isOneFingerMode()) {
            handled = onOneFinger(ev);
        } else {
            handled = super.onTouch(v, ev);
        }

        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                && onTouchStateListener != null) {
            onTouchStateListener.onTouchUp();
        }
        return handled;
    }

    private boolean isOneFingerMode() {
        int mode = GestureConfig.toolMode;
        return (mode & 0xffff) != 0
                || (mode == MODE_BROWSE && onSingleScrollListener != null)
                || (mode == MODE_MAGNIFIER && onMagnifierTouchListener != null);
    }

    private boolean onOneFinger(MotionEvent ev) {
        int mode = GestureConfig.toolMode;
        if (mode == MODE_BROWSE) {
            browse(ev);
            return true;
        }
        if (mode == MODE_MAGNIFIER) {
            onMagnifierTouchListener.onGestureTouch(ev, ev.getActionMasked() == MotionEvent.ACTION_CANCEL);
            return true;
        }
        switch (mode) {
            case 1:
                GestureTouchHandler.onTouch(ev, this);
                break;
            case 2:
                AngleHandler.onTouchEvent(ev, this);
                break;
            case 4:
                TouchHandler.onTouchEvent(ev, this);
                break;
            case 8:
                CirclePointHandler.onTouchEvent(ev, this);
                break;
            case 16:
                CircleTouchHandler.onTouchEvent(ev, this);
                break;
            case 32:
                // the overlay has its handles once it has been drawn
                if (HeartRatioOverlay.isEnabled() && HeartRatioOverlay.isInitialized()) {
                    HeartRatioOverlay.handleTouch(ev);
                }
                break;
            case 64:
                NoteTextHandler.onTouchEvent(ev, this);
                break;
            case 128:
                PolygonEditor.onTouchEvent(ev, this);
                break;
            default:
                return false;
        }
        // a touch that selected nothing clears what was shown for the last selection
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && !GestureConfig.drawing
                && onIndexListener != null) {
            onIndexListener.onIndexReset();
        }
        getImageView().invalidate();
        return true;
    }

    /**
     * Every twentieth of the view's height dragged moves one image.
     */
    private void browse(MotionEvent ev) {
        float step = Math.max(1, getImageView().getHeight() / 20f);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scrollStartY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                int images = (int) ((scrollStartY - ev.getY()) / step);
                if (images != 0) {
                    scrollStartY -= images * step;
                    onSingleScrollListener.onProgressChanged2(images);
                }
                break;
            default:
                break;
        }
    }
}

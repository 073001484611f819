/*
 * Shows one DICOM image on a zoomable PhotoView and works in two modes chosen by the localizer
 * flag. A DicomDecoder owned by the view loads a file. applyWindow then asks the decoder to render
 * pixels for a window width and center, and the decoder answers through the DecodeCallback methods
 * here, which set the bitmap or the error image and tell the DecodeListener that rendering
 * finished. In normal mode, onDraw paints labels and shapes through an AnnotationPainter, and
 * touch gestures feed a magnifier controller. In localizer mode, the view sizes itself from a
 * third of the screen and draws a border plus a location line computed against another view's
 * decoder.
 */
package cn.aldera.widget.dicom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.MotionEvent;

import app.gesture.GestureConfig;
import app.gesture.listener.OnGestureTouchListener;
import app.gesture.model.DrawState;

import cn.aldera.R;
import cn.aldera.callback.BitmapTransformListener;
import cn.aldera.callback.OnScaleListener;
import cn.aldera.common2.log.LogUtils;
import cn.aldera.common2.log.ScreenUtils;
import cn.aldera.storage.DecodeListener;
import cn.aldera.dcmlib.bean.ImageInfoBean;
import cn.aldera.image.overlay.AnnotationPainter;
import cn.aldera.util.StorageUtils;
import cn.dravelin.photoview.PhotoView;
import cn.dravelin.photoview.PhotoViewAttacher;
import cn.dravelin.photoview.OnTouchStateListener;

import java.io.File;

/**
 * 基于PhotoView，添加 根据元数据选择加载加载图片 此类为dicom view
 */
public class DcmView2 extends PhotoView implements DecodeCallback, OnGestureTouchListener {
    private static final String TAG5 = DcmView2.class.getSimpleName();
    /**
     * Last invert flag passed to the decoder by applyWindow.
     */
    private boolean invert;
    /**
     * Comes from the isLocalizer attribute and can be changed by setLocalizer. It picks the sizing
     * in onMeasure and what onDraw paints, and in the constructor it decides whether magnifier
     * touches are registered.
     */
    private boolean localizer;
    private boolean showLabelAndShape = true;
    private Context context;
    private int boundsLineWidth = 1;
    private int boundsLineColor = 0xff5a5e66;
    private int positionLineWidth = 2;
    private int positionLineColor = 0xff54baed;
    private Paint boundsPaint;
    private Paint positionPaint;
    /**
     * Filled only by onMeasure in localizer mode and used by drawLocationLine. They keep the
     * previous image's size when no image info is available.
     */
    private int imageRows;
    private int imageColumns;
    /**
     * Double.MAX_VALUE marks a window that is not yet known. loadImage replaces it from the first
     * loaded image's info and keeps it for later loads.
     */
    private double windowWidth = Double.MAX_VALUE;
    private double windowCenter = Double.MAX_VALUE;

    private boolean isCtModality = true;
    /**
     * Holds the useDefault flag of the last applyWindow call, so onDecodeSuccess knows whether to
     * refresh the window fields from the image info.
     */
    private boolean useDefaultWindow = false;
    private DecodeListener decodeListener;
    private OnScaleListener scaleRatioListener;
    private BitmapTransformListener magnifierController;
    private AnnotationPainter overlayRenderer;

    /**
     * The last successfully decoded bitmap, which is the decoder's own reused object. It is null
     * after a failed decode and is handed to the magnifier controller.
     */
    private Bitmap bitmap;
    private Drawable errorImage;

    private DicomDecoder decoder;
    /**
     * Endpoints in image pixel coordinates, received through onLocationLine. They are the
     * decoder's own Point objects, so the next location-line computation changes them in place.
     */
    private Point locationStart;
    private Point locationStop;
    /**
     * Reused on every draw to read the image matrix.
     */
    float[] matrixValues = new float[9];
    /**
     * Zero until getDeviceInfo runs. scaleToDevice always calls it; onMeasure calls it only while
     * either value is still zero.
     */
    private float deviceHeight;
    private float deviceWidth;

    /**
     * Stores the screen width and height.
     */
    private void getDeviceInfo() {
        deviceHeight = ScreenUtils.getScreenHeight();
        deviceWidth = ScreenUtils.getScreenWidth();
    }

    /**
     * Reads the file named by rawKey plus ".dcm" inside the seriesUuid folder under
     * StorageUtils.imageDir. Returns false when the decoder refuses the file or the image has zero
     * rows or columns.
     */
    public boolean loadImage(String seriesUuid, String rawKey) {
        // When the file itself fails to load, the decoder has already called onDecodeFailed, so
        // the error image is showing before false is returned.
        if (!decoder.loadDicomData(StorageUtils.imageDir + seriesUuid + File.separator + rawKey + ".dcm")) {
            return false;
        }

        // Only the first successful load replaces the sentinel, so a window set while viewing one
        // image carries over to every later load.
        if (windowCenter == Double.MAX_VALUE || windowWidth == Double.MAX_VALUE) {
            ImageInfoBean imageInfo = getImageInfo();

            isCtModality = "CT".equals(imageInfo.getModality());
            windowWidth = imageInfo.getWindowWidth();
            windowCenter = imageInfo.getWindowCenter();

        }
        // The image size is taken from every loaded file, as images may differ in size.
        getAttacher().setImageHeight((float) getImageInfo().getsRows());
        getAttacher().setImageWidth(getImageInfo().getsColumns());
        // Only a localizer renders here, with useDefault set so the window fields take the image's
        // values. A normal view shows no new pixels until applyWindow or setInvert is called.
        if (localizer) {
            applyWindow(0.0, 0.0, false, true);
            LogUtils.debug(TAG5, " localizer raw key " + rawKey);
        } else {
            LogUtils.debug(TAG5, " normal raw key " + rawKey);
        }
        return true;
    }

    @Override
    public void onDecodeFailed(Bitmap bitmap) {
        LogUtils.debug(TAG5, "decodeFailed");
        // Drops the bitmap so the magnifier gets null, and still reports onRenderFinished, so a
        // failure ends a render just as a success does.
        this.bitmap = null;
        setImageDrawable(errorImage);
        if (decodeListener != null) {
            decodeListener.onRenderFinished();

        }

    }

    @Override
    public void toggleMoveMode() {
        // Toggles the global vertical-flip flag before delegating.
        DrawState.verticalFlip = !DrawState.verticalFlip;
        super.toggleMoveMode();
    }

    public boolean isInvert() {
        return invert;
    }

    /**
     * Check label and coordinate state
     *
     * @return Return true if label and coordinate is show
     */
    public boolean isShowLabelAndShape() {
        return showLabelAndShape;
    }

    /**
     * 释放资源.
     */
    public void release() {
        decoder.release();

    }

    /**
     * Reset image and data
     */
    public void reset() {
        setImageBitmap(null);
        setResetMatrix(true);
        getAttacher().resetSelection();
        getAttacher().resetZoom();


    }

    public double getCurrentWindowCenter() {
        return windowCenter;
    }

    public double getCurrentWindowWidth() {
        return windowWidth;
    }

    public DicomDecoder getDicomDecoder() {
        return decoder;
    }

    public ImageInfoBean getImageInfo() {
        return decoder.getImageInfo();
    }

    public DecodeListener getOnDecodeListener() {
        return decodeListener;
    }

    public OnScaleListener getOnScaleRatioChangeListener() {
        return scaleRatioListener;
    }

    /**
     * Zoom image to fit in device.
     */
    public void scaleToDevice() {
        // Scale is columns divided by deviceWidth, the screen width;
        // zero is skipped to avoid dividing by zero.
        getDeviceInfo();
        if (deviceWidth != 0) {
            // For a 1080-pixel-wide screen and a 512-column image, the scale set is 512 / 1080,
            // about 0.47.
            setScale(getDicomDecoder().getImageInfo().getsColumns() / deviceWidth);
        }
    }


    public DcmView2(@NonNull Context context) {
        this(context, null);
    }

    public DcmView2(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DcmView2(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Each attribute falls back to the field's initial value. The TypedArray is recycled only
        // after all reads, including errorImage.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DcmView2);
        boundsLineColor = a.getColor(R.styleable.DcmView2_boundsLineColor, boundsLineColor);
        boundsLineWidth = a.getInteger(R.styleable.DcmView2_boundsLineWidth, boundsLineWidth);
        localizer = a.getBoolean(R.styleable.DcmView2_isLocalizer, false);
        positionLineColor = a.getColor(R.styleable.DcmView2_positionLineColor, positionLineColor);
        positionLineWidth = a.getInteger(R.styleable.DcmView2_positionLineWidth, positionLineWidth);

        // Fallback annotation colors come from the app's color resources and apply when the
        // matching attribute is absent.
        int defLabelBgColor = this.context.getResources().getColor(R.color.draw_half_gery_bg);
        int defLabelColor = this.context.getResources().getColor(R.color.draw_yellow_text);
        int defLabelHightColor = this.context.getResources().getColor(R.color.draw_blue_text);
        int defShapeColor = this.context.getResources().getColor(R.color.draw_yellow_text);
        int defShapeHightColor = this.context.getResources().getColor(R.color.draw_blue_text);
        int defShapePointColor = this.context.getResources().getColor(R.color.draw_half_blue_text);
        int defShapeInvalidColor = this.context.getResources().getColor(R.color.draw_polygon_invalid);

        int labelColor = a.getColor(R.styleable.DcmView2_labelNormalColor, defLabelColor);
        int labelBgColor = a.getColor(R.styleable.DcmView2_labelBackgroundColor, defLabelBgColor);
        int labelHighTextColor = a.getColor(R.styleable.DcmView2_labelHighLightColor, defLabelHightColor);
        int shapeColor = a.getColor(R.styleable.DcmView2_shapeNormalColor, defShapeColor);
        int shapeHightColor = a.getColor(R.styleable.DcmView2_shapeHighLightColor, defShapeHightColor);
        int shapePointColor = a.getColor(R.styleable.DcmView2_shapePointColor, defShapePointColor);
        int shapeInvalidColor = a.getColor(R.styleable.DcmView2_shapeInvalidColor, defShapeInvalidColor);
        errorImage = a.getDrawable(R.styleable.DcmView2_errorImage);
        boundsPaint = new Paint();
        boundsPaint.setAntiAlias(true);
        boundsPaint.setStrokeWidth(boundsLineWidth);
        boundsPaint.setColor(boundsLineColor);
        positionPaint = new Paint();
        positionPaint.setAntiAlias(true);
        positionPaint.setStrokeWidth(positionLineWidth);
        positionPaint.setColor(positionLineColor);
        a.recycle();
        // The decoder reports back to this view, and the annotation painter is built around the
        // same decoder.
        decoder = new DicomDecoder(this);
        AnnotationPainter.Builder builder = new AnnotationPainter.Builder(this.context, decoder);
        builder.setTextColor(labelColor);
        builder.setFillColor(labelBgColor);
        builder.setSecondaryTextColor(labelHighTextColor);
        builder.setStrokeColor(shapeColor);
        builder.setHighlightColor(shapeHightColor);
        builder.setHandleColor(shapePointColor);
        builder.setGuideColor(shapeInvalidColor);
        overlayRenderer = builder.build();
        // Localizer views crop to fill and are never registered for magnifier touches; a later
        // setLocalizer call does not change that registration.
        if (localizer) {
            setScaleType(ScaleType.CENTER_CROP);
        } else {
            setOnMagnifierTouchListener(this);
        }

    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);

        getImageMatrix().getValues(matrixValues);
        // Scale is the length of the vector made of the x and y scale entries. With both at 1 it
        // is about 1.41, and with both at 2 it is sqrt(8), about 2.83. The listener also receives
        // the raw x scale.
        float scale = (float) Math.sqrt((float) Math.pow(matrixValues[Matrix.MSCALE_X], 2) + (float) Math.pow(matrixValues[Matrix.MSCALE_Y], 2));
        if (scaleRatioListener != null) {
            scaleRatioListener.onScaleChanged(scale, matrixValues[Matrix.MSCALE_X]);//返回x的缩放系数
        }
        if (!localizer) {
            LogUtils.debug(TAG5, "normal scale:" + scale);
        }
        // Localizer mode paints the location line and then the frame over the image. Normal mode
        // paints annotations only when labels are switched on and image info exists.
        if (localizer) {
            LogUtils.debug(TAG5, "getScaleType():" + getScaleType());
            LogUtils.debug(TAG5, "Localizer scale:" + scale);
            int viewWidth = getMeasuredWidth();
            int viewHeight = getMeasuredHeight();
            drawLocationLine(canvas, viewWidth, viewHeight);
            drawBorder(canvas, viewWidth, viewHeight, boundsPaint);

        } else {
            if (showLabelAndShape) {
                ImageInfoBean imageInfo = getImageInfo();
                if (imageInfo != null) {
                    // The painter gets the current image info before each draw, so it follows
                    // whichever file the decoder loaded last.
                    overlayRenderer.setImageInfo(imageInfo);
                    overlayRenderer.draw(canvas, getAttacher());
                }
            }

        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Localizer size starts at a third of the screen in each direction, and then one side
        // shrinks to match the image's aspect ratio. Without image dimensions, the normal measure
        // is used instead.
        if (localizer) {
            if (deviceWidth == 0 || deviceHeight == 0) {
                getDeviceInfo();
            }
            int finalWidth = (int) (deviceWidth / 3f);
            int finalHeight = (int) (deviceHeight / 3f);


            ImageInfoBean imageInfo = getImageInfo();
            if (imageInfo != null) {

                imageRows = imageInfo.getsRows();
                imageColumns = imageInfo.getsColumns();
            }


            if (imageRows == 0 || imageColumns == 0) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            } else {
                // On a 1080x1920 screen the start size is 360x640. A 512-row, 256-column image
                // gives a ratio of 2, so the width becomes 320 for 320x640. A 512x512 image takes
                // the else branch with a ratio of 1, so the height becomes 360 for 360x360.
                if (imageRows > imageColumns) {
                    float widthToHeightRatio = (float) imageRows / imageColumns;//除数不能为0
                    finalWidth = (int) (finalHeight / widthToHeightRatio);
                } else {
                    float heightToWidthRatio = (float) imageColumns / imageRows;//除数不能为0
                    finalHeight = (int) (finalWidth / heightToWidthRatio);
                }
                setMeasuredDimension(finalWidth, finalHeight);
                setResetMatrix(true);

            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }


    }


    public void setInvert(boolean invert) {
        // Re-renders with the current window fields and useDefault false, so toggling inversion
        // also leaves default-window mode.
        this.invert = invert;
        this.applyWindow(windowWidth, windowCenter, this.invert, false);
    }

    public void setLocalizer(boolean localizer) {
        this.localizer = localizer;
        // Switching on resets the matrix and crops to fill. Switching off leaves the scale type
        // and the magnifier registration as they were.
        if (this.localizer) {
            setResetMatrix(true);
            this.setScaleType(ScaleType.CENTER_CROP);
        }
    }

    public void setMagnifierImageViewController(BitmapTransformListener controller) {
        this.magnifierController = controller;

    }

    public void setOnDecodeListener(DecodeListener onDecodeListener) {
        this.decodeListener = onDecodeListener;

    }

    public void setOnScaleRatioChangeListener(OnScaleListener scaleRatioListener) {
        this.scaleRatioListener = scaleRatioListener;

    }

    /**
     * Sets the attacher's resetMatrix flag, which reset, onMeasure and setLocalizer use.
     */
    public void setResetMatrix(boolean resetMatrix) {
        getAttacher().resetMatrix = resetMatrix;
    }

    /**
     * Shows or hides labels and shapes.
     *
     * @param state
     */
    public void setShowLabelAndShape(boolean state) {
        this.showLabelAndShape = state;
        invalidate();
    }

    /**
     * Sets touch listener to attacher.
     *
     * @param onTouchListener .
     */
    public void setTouchListener(OnTouchStateListener onTouchListener) {
        PhotoViewAttacher attacher = getAttacher();
        if (attacher != null) {
            attacher.setOnTouchStateListener(onTouchListener);
        }
    }

    @Override
    public void toggleDrawMode() {
        // Flips the static horizontal-flip flag in DrawState before the inherited toggle, so every
        // reader of DrawState sees the change.
        DrawState.horizontalFlip = !DrawState.horizontalFlip;
        super.toggleDrawMode();
    }

    /**
     * 调窗 .
     */
    public void applyWindow(double windowWidth, double windowCenter, boolean invert, boolean useDefault) {
        LogUtils.debug(TAG5, "setWindowWidthAndCenter :" + windowCenter + " ," + windowCenter + " ," + invert + " ," + useDefault);

        // Listeners get onRenderStarting before the decoder runs. setWindow calls back directly,
        // so onRenderFinished arrives before this method returns.
        if (decodeListener != null) {
            decodeListener.onRenderStarting();
        }

        this.useDefaultWindow = useDefault;
        // With useDefault, the fields take the image's own window, or keep their old values when
        // no info is loaded. The decoder still receives the arguments as passed, along with the
        // flag.
        if (useDefault) {
            ImageInfoBean imageInfo = getImageInfo();
            if (imageInfo != null) {
                this.windowWidth = imageInfo.getWindowWidth();

                this.windowCenter = imageInfo.getWindowCenter();
            }
        } else {
            this.windowWidth = windowWidth;
            this.windowCenter = windowCenter;
        }
        this.invert = invert;
        this.decoder.setWindow(windowWidth, windowCenter, invert, useDefault);
    }

    /**
     * Forwards magnifier touch events to the magnifier controller.
     *
     * @param event
     * @param isStop
     */
    @Override
    public void onGestureTouch(MotionEvent event, boolean isStop) {
        if (this.magnifierController == null) {
            return;
        }
        // A stop sends a null bitmap, zero coordinates and false. Down and move send true with the
        // current bitmap and image matrix, up sends false, and any other action sends nothing.
        if (isStop) {
            magnifierController.onTransformed(null, 0, 0, null, false);

        } else {

            int action = event.getAction();
            float x = event.getX();
            float y = event.getY();
            Matrix drawMatrix = getImageMatrix();

            switch (action) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    magnifierController.onTransformed(bitmap, x, y, drawMatrix, true);
                    break;
                case MotionEvent.ACTION_UP:
                    magnifierController.onTransformed(bitmap, x, y, drawMatrix, false);

                    break;
            }
        }
    }

    /**
     * Computes the location line of this image against the given decoder.
     *
     * @param dicomDecoder
     */
    public void setDecoder(DicomDecoder dicomDecoder) {

        // This decoder's native layer computes the line against the given decoder's data, then
        // calls onLocationLine here, which stores the points and redraws.
        this.decoder.applyLocationLine(dicomDecoder);
    }

    private void drawLocationLine(Canvas canvas, float viewWidth, float viewHeight) {
        if (locationStart != null && locationStop != null) {
            // Maps image pixel coordinates to view coordinates with separate x and y factors. In a
            // 320x640 view of a 256-column, 512-row image both factors are 1.25, so the point
            // (100, 200) lands at (125, 250).
            float heightRatio = viewHeight / imageRows;//根据此算出比例
            float widthRatio = viewWidth / imageColumns;
            float startX = locationStart.x * widthRatio;
            float startY = locationStart.y * heightRatio;
            float stopX = locationStop.x * widthRatio;
            float stopY = locationStop.y * heightRatio;

            LogUtils.debug(TAG5, "startX :" + startX + "startY :" + startY + "stopX :" + stopX + "stopY :" + stopY);

            canvas.drawLine(startX, startY, stopX, stopY, positionPaint);
        }
    }


    /**
     * Draw rect border with boundsPaint
     *
     * @param canvas . Canvas to draw
     * @param viewWidth . parent width
     * @param viewHeight . parent height
     * @param boundsPaint . Paint instance
     */
    private void drawBorder(Canvas canvas, int viewWidth, int viewHeight, @NonNull Paint boundsPaint) {
        // The lines run along the exact view edges, so half of each stroke's width falls outside
        // the view.
        canvas.drawLine(0, 0, viewWidth, 0, boundsPaint);
        canvas.drawLine(0, viewHeight, viewWidth, viewHeight, boundsPaint);
        canvas.drawLine(0, 0, 0, viewHeight, boundsPaint);
        canvas.drawLine(viewWidth, 0, viewWidth, viewHeight, boundsPaint);
    }


    @Override
    public void onDecodeSuccess(Bitmap bitmap) {
        LogUtils.debug(TAG5, "decodeSuccess");
        // After a default-window render with needGetImageInfo set, the window fields are refreshed
        // from the image info, which the decoder passed to applyDefaultWindow just before this
        // call.
        if (useDefaultWindow && decoder.needGetImageInfo()) {
            final ImageInfoBean imageInfo = getImageInfo();

            windowCenter = imageInfo.getWindowCenter();
            windowWidth = imageInfo.getWindowWidth();
        }
        // The bitmap is the decoder's reused object; it is kept for the magnifier and set on the
        // view after every successful render.
        this.bitmap = bitmap;
        setImageBitmap(bitmap);
        if (decodeListener != null) {
            decodeListener.onRenderFinished();
        }

    }

    @Override
    public void onLocationLine(Point start, Point stop) {
        this.locationStart = start;
        this.locationStop = stop;
        LogUtils.debug(TAG5, "showLocationLine + start " + locationStart + " end:" + locationStop);
        // Invalidates so onDraw paints the new line; only localizer mode draws it.
        invalidate();
    }

    public void setSelection(Boolean drawing, int index) {
        // Writes static GestureConfig fields, so the selection is shared by every view that reads
        // them.
        GestureConfig.drawing = drawing;
        GestureConfig.selectedShapeIndex = index;
    }
}

/*
 * Draws measurement annotations over a zoomable image: straight lines, angles, rectangles, circle
 * points, ovals, note texts, AI oval circles, the heart-thorax ratio and polygons. Each shape
 * keeps image coordinates, which are mapped to the screen through the PhotoViewAttacher draw
 * matrix at draw time. Most shape types are read from three static sources keyed by
 * ShapeStore.currentKey: committed shapes in ShapeStore, a ShapeCache list, and a temporary shape
 * still being drawn. Before a shape is painted, its mean, max and min values are recomputed from
 * pixel data when its value is unset or its status asks for it, and the results are written back
 * onto the shape. Builder copies colours and sizes in, reads the screen size and builds the
 * paints. draw() then paints every layer in a fixed order and, while GestureConfig.drawing is set,
 * paints the selected shape on top with its handles.
 */
package cn.aldera.image.overlay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.support.design.R;
import android.text.TextPaint;

import app.gesture.GestureConfig;
import app.gesture.TouchState;
import app.geometry.draw.AngleHandler;
import app.geometry.draw.HeartRatioOverlay;
import app.geometry.draw.PolygonEditor;
import app.gesture.model.AIOvalCircleStore;
import app.gesture.model.GeometryUtil;
import app.gesture.model.GeometryUtils;
import app.gesture.model.HitTester;
import app.gesture.model.MatrixUtil;
import app.gesture.model.ShapeCache;
import app.gesture.model.ShapeStore;

import cn.aldera.common2.log.LogUtils;
import cn.aldera.common2.log.NumberFormatUtils;
import cn.aldera.common2.log.ScreenUtils;
import cn.aldera.dcmlib.bean.ImageInfoBean;
import cn.aldera.image.model.AverageCtValue;
import cn.aldera.widget.dicom.ImageDataSource;
import cn.dravelin.gusture.entity.AIOvalCircle;
import cn.dravelin.gusture.entity.CirclePoint;
import cn.dravelin.gusture.entity.NoteText;
import cn.dravelin.gusture.entity.OvalCircle;
import cn.dravelin.gusture.entity.Point;
import cn.dravelin.gusture.entity.Polygon;
import cn.dravelin.gusture.entity.RectFx;
import cn.dravelin.gusture.entity.Rectangular;
import cn.dravelin.gusture.entity.StraightLine;
import cn.dravelin.photoview.PhotoViewAttacher;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 负责绘制圈点,直线, 等标记
 */

public class AnnotationPainter {

    private static final String TAG = "e";

    /**
     * Gap in screen pixels between label text and the edge of its background box; every label
     * drawer uses it, some multiplied by 2 or 4.
     */
    private float padding = 5; // 边距
    private Context context = null;

    private TextPaint primaryTextPaint = new TextPaint(), secondaryTextPaint = new TextPaint();


    /**
     * Also supplies the pixel values that computePolygonStats sums.
     */
    private ImageDataSource dicomView;    //存储imageView控件,用于获取PixelData
    /**
     * Source of pixel spacing and of the image row and column counts. computePolygonStats reads it
     * without a null check, so it must be set before polygons that need a refresh are drawn.
     */
    private ImageInfoBean imageInfo;
    /**
     * Copied in by Builder.build through the setters. The paints read these values only once, in
     * initPaints.
     */
    private int strokeColor, fillColor, secondaryTextColor, textColor , highlightColor , handleColor , guideColor ,strokeWidth ,handleRadius ,pointRadius;

    /**
     * Paint roles: stroke for outlines, fill and marker for label backgrounds, handle and
     * highlight for control dots, guide for invalid polygons, outline for point markers, and
     * highlightStroke for selected outlines.
     */
    private Paint strokePaint = new Paint();
    private Paint fillPaint = new Paint();
    private Paint markerPaint = new Paint();
    private Paint handlePaint = new Paint();
    private Paint highlightPaint = new Paint();
    private Paint guidePaint = new Paint();
    private Paint outlinePaint = new Paint();
    private Paint highlightStrokePaint = new Paint();

    /**
     * Screen size, filled by initScreenSize. It is passed to the oval and point statistics and
     * used once to initialise the heart-ratio overlay.
     */
    private float viewHeight;
    private float viewWidth;
    /**
     * The guide paint is handed to PolygonEditor as its invalid-polygon paint.
     */
    private void initGuidePaint() {
        guidePaint.setColor(guideColor);
        guidePaint.setStrokeWidth(strokeWidth);
        guidePaint.setStyle(Paint.Style.STROKE);
        guidePaint.setAntiAlias(true);
    }

    /**
     * Has no style set, so it keeps Paint's default fill. It paints the solid inner dot of a
     * selected shape's handles.
     */
    private void initHighlightPaint() {
        highlightPaint.setColor(highlightColor);
        highlightPaint.setAntiAlias(true);
    }

    /**
     * Outline colour for selected shapes and for valid polygons.
     */
    private void initHighlightStrokePaint() {
        highlightStrokePaint.setColor(highlightColor);
        highlightStrokePaint.setStrokeWidth(strokeWidth);
        highlightStrokePaint.setStyle(Paint.Style.STROKE);
        highlightStrokePaint.setAntiAlias(true);
    }

    private void initStrokePaint() {
        strokePaint.setColor(strokeColor);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
    }

    /**
     * Each init copies the current colour and size fields into its paint, so this must run after
     * those fields are set, as build does. configureRenderer runs last because it passes the
     * finished paint objects on to PolygonEditor.
     */
    private void initPaints() {
        initStrokePaint();
        initHighlightStrokePaint();
        initOutlinePaint();
        initHighlightPaint();
        initHandlePaint();
        initSecondaryTextPaint();
        initPrimaryTextPaint();
        initGuidePaint();
        markerPaint.setColor(fillColor);
        fillPaint.setColor(fillColor);
        configureRenderer();
    }

    /**
     * Polygons are drawn by PolygonEditor.onDraw with the paints registered here, not by this
     * class.
     */
    private void configureRenderer() {
        PolygonEditor.setOtherPolygonPaint(strokePaint);
        PolygonEditor.setValidPaint(highlightStrokePaint);
        PolygonEditor.setInvalidPaint(guidePaint);
        PolygonEditor.setVertexPaint(handlePaint);
        PolygonEditor.setVertexRadius(pointRadius);
        PolygonEditor.setSelectedVertexPaint(secondaryTextPaint);
        PolygonEditor.setTextPaint(primaryTextPaint);
        PolygonEditor.setRectPaint(markerPaint);
    }

    /**
     * Used for the labels of selected shapes. The text size is read from GestureConfig.textSize
     * only at this moment.
     */
    private void initSecondaryTextPaint() {
        secondaryTextPaint.setColor(secondaryTextColor);
        secondaryTextPaint.setTextSize(GestureConfig.textSize);
        secondaryTextPaint.setAntiAlias(true);
    }

    /**
     * Used for normal labels. Its bounds also set the label box sizes throughout.
     */
    private void initPrimaryTextPaint() {
        primaryTextPaint.setColor(textColor);
        primaryTextPaint.setTextSize(GestureConfig.textSize);
        primaryTextPaint.setAntiAlias(true);
    }

    private void initHandlePaint() {
        handlePaint.setColor(handleColor);
        handlePaint.setAntiAlias(true);
    }


    /**
     * Private, so instances come only from Builder.build, which also sets the fields and paints.
     */
    private AnnotationPainter(Context context, ImageDataSource dicomView) {
        this.context = context;
        this.dicomView = dicomView;
    }

    /**
     * Used for circle-point markers. drawCirclePoint switches its style to fill and back, so the
     * style must be STROKE between calls.
     */
    private void initOutlinePaint() {
        outlinePaint.setColor(strokeColor);
        outlinePaint.setStrokeWidth(strokeWidth);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setAntiAlias(true);
    }

    /**
     * The screen size is read here only if build has not already filled it, which happens when
     * either dimension is still zero.
     */
    public void setImageInfo(ImageInfoBean imageInfoBean) {
        this.imageInfo = imageInfoBean;
        if (this.viewWidth == 0 || this.viewHeight == 0) {
            initScreenSize();
        }
    }

    /**
     * Angle drawing is delegated to AngleHandler, together with the paints and the handle radius.
     */
    private void drawAngles(@NonNull Canvas canvas,  PhotoViewAttacher photoViewAttacher) {
        AngleHandler.drawAngles(canvas, strokePaint, highlightStrokePaint, handlePaint, pointRadius, primaryTextPaint, markerPaint, photoViewAttacher);
    }

    /**
     * Paints rectangles from three sources in order: stored, temporary, then cached. A shape's
     * ctValue equal to -2.147483648E9F is treated as not yet computed.
     */
    private void drawRectangles(@NonNull Canvas canvas,  PhotoViewAttacher photoViewAttacher) {
        ArrayList<Rectangular> rectangles = ShapeStore.rectangles.get(ShapeStore.currentKey);
        // Always false here; the selected rectangle is painted later by drawSelected.
        Boolean isSelected = false;
        if (rectangles != null) {
            for (int i = 0, size = rectangles.size(); i < size; i++) {
                Rectangular rectangular = rectangles.get(i);
                float ctValue = rectangular.getCtValue();
                // 如果点矩形时，数据需要刷新
                if (ctValue == -2.147483648E9F || rectangular.getStatus() > 0) {
                    AverageCtValue rectAverageCt = MeasureUtils.rectStats(dicomView, imageInfo, rectangular);
                    rectangular.setCtValue(rectAverageCt.getCtValue());
                    rectangular.setMaxCtValue(rectAverageCt.getMaxCtValue());
                    rectangular.setMinCtValue(rectAverageCt.getMinCtValue());
                    if (rectangular.getStatus() == 2) {
                        rectangular.setStatus(0);
                    }

                }

                // A false result means this element has the same corners as the selected
                // rectangle. It is not painted here, and the selection is pointed at the list
                // element at selectedIndex so drawSelected paints the live object.
                if (isRectangleChanged(rectangular)) {
                    drawRectangularRoi(canvas, rectangles.get(i), markerPaint, strokePaint, isSelected, photoViewAttacher);
                } else if (GestureConfig.rectangle != null) {
                    GestureConfig.rectangle = rectangles.get(GestureConfig.selectedIndex);
                }

            }

        }
        // 正在绘制的临时矩形
        if (HitTester.isFarFromRectangle(context, ShapeStore.tempRectangle, photoViewAttacher)) {
            drawRectangularRoi(canvas, ShapeStore.tempRectangle, markerPaint, strokePaint, isSelected, photoViewAttacher);
        }
        // Cached rectangles are recounted on any non-zero status and always reset to 0. An unset
        // value with status 0 is not recounted here, and there is no selection check.
        ArrayList<Rectangular> rectangularsList = ShapeCache.rectangulars.get(ShapeStore.currentKey);
        if (rectangularsList != null) {
            for (Rectangular rectangular : rectangularsList) {
                if (rectangular.getStatus() != 0) {
                    AverageCtValue rectAverageCt = MeasureUtils.rectStats(dicomView, imageInfo, rectangular);
                    rectangular.setCtValue(rectAverageCt.getCtValue());
                    rectangular.setMaxCtValue(rectAverageCt.getMaxCtValue());
                    rectangular.setMinCtValue(rectAverageCt.getMinCtValue());
                    rectangular.setStatus(0);
                }
                drawRectangularRoi(canvas, rectangular, markerPaint, strokePaint, isSelected, photoViewAttacher);
            }
        }
    }


    /**
     * Follows the same pattern as drawRectangles. Oval statistics also receive the view size.
     */
    private void drawOvals(@NonNull Canvas canvas,  PhotoViewAttacher photoViewAttacher) {
        if (ShapeStore.ovalCircles.get(ShapeStore.currentKey) != null) {
            for (int i = 0; i < ShapeStore.ovalCircles.get(ShapeStore.currentKey).size(); i++) {
                OvalCircle oval = ShapeStore.ovalCircles.get(ShapeStore.currentKey).get(i);
                float ctValue = oval.getCtValue();
                // 数据需要刷新时重新计算
                if (ctValue == -2.147483648E9F || oval.getStatus() > 0) {
                    AverageCtValue rectAverageCt = MeasureUtils.ovalStats(dicomView, imageInfo, oval, viewWidth, viewHeight);
                    oval.setCtValue(rectAverageCt.getCtValue());
                    oval.setMaxCtValue(rectAverageCt.getMaxCtValue());
                    oval.setMinCtValue(rectAverageCt.getMinCtValue());
                    if (oval.getStatus() == 2) {
                        oval.setStatus(0);
                    }

                }
                // When the oval matches the selected one by start and end point, it is skipped and
                // the selection is re-pointed at the list element at selectedIndex.
                if (isCircleChanged(oval)) {
                    drawOvalCircle(canvas, ShapeStore.ovalCircles.get(ShapeStore.currentKey).get(i), markerPaint, strokePaint, false, photoViewAttacher);
                } else if (GestureConfig.ovalCircle != null) {
                    GestureConfig.ovalCircle = ShapeStore.ovalCircles.get(ShapeStore.currentKey).get(GestureConfig.selectedIndex);
                }
            }
        }
        // The oval in progress is painted only when HitTester.isFarFromOval returns true for it.
        if (HitTester.isFarFromOval(context, ShapeStore.tempOval, photoViewAttacher)) {
            drawOvalCircle(canvas, ShapeStore.tempOval, markerPaint, strokePaint, false, photoViewAttacher);
        }
        // Cached ovals are recounted on any non-zero status, reset to 0, and all painted
        // unselected.
        ArrayList<OvalCircle> ovalCirclesList = ShapeCache.ovalCircles.get(ShapeStore.currentKey);
        if (ovalCirclesList != null) {
            for (OvalCircle ovalCircle : ovalCirclesList) {
                if (ovalCircle.getStatus() != 0) {
                    AverageCtValue rectAverageCt = MeasureUtils.ovalStats(dicomView, imageInfo, ovalCircle, viewWidth, viewHeight);
                    ovalCircle.setCtValue(rectAverageCt.getCtValue());
                    ovalCircle.setMaxCtValue(rectAverageCt.getMaxCtValue());
                    ovalCircle.setMinCtValue(rectAverageCt.getMinCtValue());
                    ovalCircle.setStatus(0);
                }
                drawOvalCircle(canvas, ovalCircle, markerPaint, strokePaint, false, photoViewAttacher);
            }
        }


    }

    /**
     * The stored list and then the cached list each go through drawPolygonList.
     */
    private void drawPolygons(Canvas canvas,  PhotoViewAttacher photoViewAttacher) {
        ArrayList<Polygon> polygons = ShapeStore.polygons.get(ShapeStore.currentKey);
        drawPolygonList(canvas, photoViewAttacher, polygons);
        ArrayList<Polygon> polygonsList = ShapeCache.polygons.get(ShapeStore.currentKey);
        drawPolygonList(canvas, photoViewAttacher, polygonsList);
    }

    public void setPointRadius(int pointRadius) {
        this.pointRadius = pointRadius;
        // The point radius is also written to TouchState.pointRadius, so touch code shares this
        // value.
        TouchState.pointRadius = this.pointRadius;
    }

    /**
     * Writes the screen size into both GestureConfig and this painter's view fields in one step.
     */
    private void initScreenSize() {
        viewHeight = GestureConfig.screenHeight = ScreenUtils.getScreenHeight();
        viewWidth = GestureConfig.screenWidth = ScreenUtils.getScreenWidth();
    }

    /**
     * Reads from AIOvalCircleStore with its own current key, not ShapeStore.currentKey, and
     * computes no statistics.
     */
    private void drawAIOvalCircles(@NonNull Canvas canvas,  PhotoViewAttacher photoViewAttacher) {
        ArrayList<AIOvalCircle> aiOvalCircles = AIOvalCircleStore.ovalCircles.get(AIOvalCircleStore.currentKey);
        if (aiOvalCircles != null) {
            for (int i = 0; i < aiOvalCircles.size(); i++) {
                drawAIOvalCircle(canvas, aiOvalCircles.get(i), markerPaint, strokePaint, photoViewAttacher);
            }
        }
    }

    /**
     * Same stored, temporary and cached order as rectangles. Here the cached branch also recounts
     * a point whose value is still unset.
     */
    private void drawCirclePoints(@NonNull Canvas canvas,  PhotoViewAttacher photoViewAttacher) {
        ArrayList<CirclePoint> circlePoints = ShapeStore.circlePoints.get(ShapeStore.currentKey);
        Boolean isSelected = false;
        if (circlePoints != null) {
            for (int i = 0; i < circlePoints.size(); i++) {
                CirclePoint circlePoint = circlePoints.get(i);
                LogUtils.debug(TAG, "circlePoint.getCtValue() before:" + circlePoint.getCtValue());
                float ctValue = circlePoint.getCtValue();
                // 如果点击 圆点 时，数据需要刷新
                if (ctValue == -2.147483648E9F || circlePoint.getStatus() > 0) {
                    ctValue = MeasureUtils.pointValue(dicomView, imageInfo, circlePoint, viewWidth, viewHeight);
                    LogUtils.debug(TAG, "ctValue:" + ctValue);
                    circlePoint.setCtValue(ctValue);
                    if (circlePoint.getStatus() == 2) {
                        circlePoint.setStatus(0);
                    }

                }

                // The point equal to the selected one is not painted here; drawSelected paints it
                // instead.
                if (isPointChanged(circlePoint)) {
                    drawCirclePoint(canvas, circlePoints.get(i), markerPaint, isSelected, photoViewAttacher);
                } else if (GestureConfig.circlePoint != null) {
                    GestureConfig.circlePoint = circlePoints.get(GestureConfig.selectedIndex);
                }
            }
        }
        // 临时圆点
        if (ShapeStore.tempCirclePoint != null) {
            drawCirclePoint(canvas, ShapeStore.tempCirclePoint, markerPaint, isSelected, photoViewAttacher);
        }
        ArrayList<CirclePoint> circlePointsList = ShapeCache.circlePoints.get(ShapeStore.currentKey);
        if (circlePointsList != null) {
            for (CirclePoint circlePoint : circlePointsList) {
                if (circlePoint.getStatus() != 0 || circlePoint.getCtValue() == -2.147483648E9F) {
                    float ctValue = MeasureUtils.pointValue(dicomView, imageInfo, circlePoint, viewWidth, viewHeight);
                    circlePoint.setCtValue(ctValue);
                    circlePoint.setStatus(0);
                }

                drawCirclePoint(canvas, circlePoint, markerPaint, isSelected, photoViewAttacher);
            }
        }
    }

    /**
     * Skips everything while the overlay is disabled. The overlay is initialised lazily, with the
     * view size truncated to whole pixels.
     */
    private void drawHeartThorax(@NonNull Canvas canvas,  PhotoViewAttacher photoViewAttacher) {
        if(!HeartRatioOverlay.isEnabled()){
            return;
        }
        if (!HeartRatioOverlay.isInitialized()) {
            HeartRatioOverlay.init((int) viewWidth, (int) viewHeight);
        }
        Point heartLeft = HeartRatioOverlay.ratioBean.getHeartLeft();
        Point heartRight = HeartRatioOverlay.ratioBean.getHeartRight();
        Point thoraxLeft = HeartRatioOverlay.ratioBean.getThoraxLeft();
        Point thoraxRight = HeartRatioOverlay.ratioBean.getThoraxRight();
        // The ratio points are measured in view coordinates, turned into image length through the
        // current draw matrix, then scaled by pixel spacing. For example, a distance that maps to
        // 200 image pixels with spacing 0.5 gives 100.
        float heartDistance = (float) GeometryUtil.pointDistance(heartLeft, heartRight);
        float thoraxDistance = (float) GeometryUtil.pointDistance(thoraxLeft, thoraxRight);
        Matrix matrix = photoViewAttacher.getDrawMatrix();
        float heartDis = (float) (MatrixUtil.viewToImageLength(heartDistance,matrix) * MeasureUtils.pixelSpacing(imageInfo));
        float thoraxDis = (float) (MatrixUtil.viewToImageLength(thoraxDistance,matrix) * MeasureUtils.pixelSpacing(imageInfo));
        HeartRatioOverlay.draw(canvas,strokePaint,highlightStrokePaint,handlePaint,primaryTextPaint,markerPaint,pointRadius,heartDis,thoraxDis);
    }

    /**
     * Layers are painted in this order, so later ones such as polygons cover earlier ones where
     * they overlap.
     */
    public void draw(Canvas canvas,  PhotoViewAttacher photoViewAttacher) {
        drawStraightLines(canvas, photoViewAttacher);
        drawAngles(canvas, photoViewAttacher);
        drawRectangles(canvas, photoViewAttacher);
        drawCirclePoints(canvas, photoViewAttacher);
        drawOvals(canvas, photoViewAttacher);
        drawNoteTexts(canvas, photoViewAttacher);
        drawAIOvalCircles(canvas, photoViewAttacher);
        drawHeartThorax(canvas,photoViewAttacher);
        drawPolygons(canvas, photoViewAttacher);


        // 绘制选中的图形
        if (GestureConfig.drawing) {
            drawSelected(canvas, photoViewAttacher);
        }
        // 标识当前图層已經繪製過了
        ShapeStore.flags.put(ShapeStore.currentKey , true);
    }

    /**
     * Stale polygon statistics are recounted first, so PolygonEditor.onDraw shows current values.
     * Nothing is drawn when the list is null.
     */
    private void drawPolygonList(Canvas canvas,  PhotoViewAttacher photoViewAttacher, ArrayList<Polygon> polygons) {
        if (polygons != null) {
            for (Polygon polygon : polygons) {
                if(polygon.isValueNeedRefresh()){
                    computePolygonStats(polygon);
                    polygon.setValueNeedRefresh(false);
                }
            }
            PolygonEditor.onDraw(canvas, photoViewAttacher);
        }
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setHandleColor(int handleColor) {
        this.handleColor = handleColor;
    }

    /**
     * A stored note is skipped only when drawing is on, its index is the selected index and a note
     * is selected; drawSelected then paints it. Cached notes are all painted.
     */
    private void drawNoteTexts(Canvas canvas,  PhotoViewAttacher photoViewAttacher) {
        if (ShapeStore.noteTexts.get(ShapeStore.currentKey) != null) {
            for (int i = 0; i < ShapeStore.noteTexts.get(ShapeStore.currentKey).size(); i++) {
                if (!GestureConfig.drawing || GestureConfig.selectedIndex != i || GestureConfig.noteText == null) {
                    drawNoteText(canvas, ShapeStore.noteTexts.get(ShapeStore.currentKey).get(i), markerPaint, photoViewAttacher);
                }
            }
        }
        ArrayList<NoteText> noteTexts = ShapeCache.noteTexts.get(ShapeStore.currentKey);
        if (noteTexts != null) {
            for (NoteText noteText : noteTexts) {
                drawNoteText(canvas, noteText, markerPaint, photoViewAttacher);
            }
        }
    }

    // 分析 多边形测量区域
    private void computePolygonStats(Polygon polygon) {
        // The image width and height bound the pixel scan below.
        int width = imageInfo.getsColumns();
        int height = imageInfo.getsRows();

        // The area in image pixels is scaled by the square of the pixel spacing. For example, 400
        // px² at 0.5 mm spacing gives 100 mm².
        float area = GeometryUtils.getArea(polygon);
        float pixelSpacing = (float)MeasureUtils.pixelSpacing(imageInfo);
        polygon.setRealArea(area * pixelSpacing * pixelSpacing);
        polygon.setArea(area);

        // For example, bounds from 10.7 to 20.3 give left 10 and right 21, so columns 10 to 20 are
        // tested. The clamps keep the scan inside the image.
        RectFx bounds = new RectFx();
        GeometryUtils.computeBounds(polygon,bounds);
        int left =(int) bounds.left;
        int top = (int) bounds.top;
        // the loops below are exclusive, so the last column and row that the box reaches are
        // included by going one past them
        int right = (int) bounds.right + 1;
        int bottom = (int) bounds.bottom + 1;
        if (left < 0){
            left = 0;
        }
        if (top < 0){
            top = 0;
        }
        if (right > width){
            right = width;
        }
        if (bottom > height){
            bottom = height;
        }
        // The pixel sum uses a long so that large regions do not overflow. The mean keeps its
        // fraction, for example a total of 1001 over 2 pixels gives 500.5. If no pixel centre lies
        // inside the polygon, the previous mean is left in place.
        long total = 0;
        int count = 0;
        // Each integer pixel coordinate, with i as column and j as row, is tested against the
        // polygon, and the ones inside are counted.
        for (int i = left; i < right; i++) {
            for (int j = top; j < bottom; j++) {
                if(GeometryUtils.isPointInPolygon(new Point(i,j),polygon)){
                    total += (long) dicomView.getPixelValue(i,j);
                    count++;
                }
            }
        }
        if(count != 0){
            polygon.setMean((float) total / count);
        }
    }

    /**
     * Stored lines, the temporary line and cached lines are painted in that order. Lines recompute
     * no pixel values, only their length.
     */
    private void drawStraightLines(@NonNull Canvas canvas,  PhotoViewAttacher photoViewAttacher) {
        Boolean isSelected = false;
        if (ShapeStore.lines.get(ShapeStore.currentKey) != null && ShapeStore.lines.get(ShapeStore.currentKey).size() > 0) {
            for (int i = 0; i < ShapeStore.lines.get(ShapeStore.currentKey).size(); i++) {
                drawStraightLine(canvas, ShapeStore.lines.get(ShapeStore.currentKey).get(i), markerPaint, isSelected, photoViewAttacher);
            }
        }
        // 临时直线
        if (HitTester.isFarFromLine(context, ShapeStore.tempLine, photoViewAttacher)) {
            drawStraightLine(canvas, ShapeStore.tempLine, markerPaint, isSelected, photoViewAttacher);
        }
        ArrayList<StraightLine> straightLines = ShapeCache.straightLines.get(ShapeStore.currentKey);
        if (straightLines != null && straightLines.size() > 0) {
            for (int i = 0; i < straightLines.size(); i++) {
                drawStraightLine(canvas, straightLines.get(i), markerPaint, isSelected, photoViewAttacher);
            }
        }
    }

    public void setGuideColor(int guideColor) {
        this.guideColor = guideColor;
    }

    /**
     * Passes straight through to drawRectangular, keeping the label background paint and the
     * selection flag.
     */
    private void drawRectangularRoi(@NonNull Canvas canvas, @NonNull Rectangular rectangular, @NonNull Paint markerPaint, @NonNull Paint paint, Boolean isSelected, PhotoViewAttacher photoViewAttacher) {
        drawRectangular(canvas, rectangular, markerPaint, paint, isSelected, photoViewAttacher);
    }

    /**
     * Like the other colour and size setters, this only stores the value. The paints copy it once,
     * in build, so calling it later does not change what is drawn.
     */
    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }


    public void setSecondaryTextColor(int secondaryTextColor) {
        this.secondaryTextColor = secondaryTextColor;
    }

    public void setHighlightColor(int highlightColor) {
        this.highlightColor = highlightColor;
    }


    /**
     * Uses exact float equality, so a point moved by any amount counts as a different shape.
     */
    private boolean isPointChanged(@NonNull CirclePoint circlePoint) {
        //判断是否是多次点击的同个图形, 若不是则返回true ,直接绘制该图形.
        if (GestureConfig.circlePoint == null
                || circlePoint.getPointX() != GestureConfig.circlePoint.getPointX()
                || circlePoint.getPointY() != GestureConfig.circlePoint.getPointY()) {
            return true;
        }
        return false;
    }

    /**
     * The oval counts as unchanged only when both its start and end points match the selected oval
     * exactly.
     */
    private boolean isCircleChanged(@NonNull OvalCircle ovalCircle) {
        if (GestureConfig.ovalCircle == null
                || ovalCircle.getStartX() != GestureConfig.ovalCircle.getStartX()
                || ovalCircle.getStartY() != GestureConfig.ovalCircle.getStartY()
                || ovalCircle.getEndX() != GestureConfig.ovalCircle.getEndX()
                || ovalCircle.getEndY() != GestureConfig.ovalCircle.getEndY()) {
            return true;
        }
        return false;
    }

    public void setHandleRadius(int handleRadius) {
        this.handleRadius = handleRadius;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    /**
     * The rectangle counts as unchanged only when all four corner values match the selected
     * rectangle exactly.
     */
    private boolean isRectangleChanged(@NonNull Rectangular rectangular) {
        if (GestureConfig.rectangle == null
                || rectangular.getStartX() != GestureConfig.rectangle.getStartX()
                || rectangular.getStartY() != GestureConfig.rectangle.getStartY()
                || rectangular.getEndX() != GestureConfig.rectangle.getEndX()
                || rectangular.getEndY() != GestureConfig.rectangle.getEndY()) {
            return true;
        }
        return false;
    }


    /**
     * Paints the line in screen space and puts its length label below the end point. The `paint`
     * argument fills only the label background.
     */
    private void drawStraightLine(Canvas canvas, StraightLine straightLine, @NonNull Paint paint, Boolean isSelected, PhotoViewAttacher photoViewAttacher) {
        float[] p = {straightLine.getStartX(), straightLine.getStartY(), straightLine.getEndX(), straightLine.getEndY()};
        MatrixUtil.mapPoints(p,p,photoViewAttacher.getDrawMatrix());
        float labelX = p[2], labelY = p[3];
        canvas.drawLine(p[0], p[1], p[2], p[3], strokePaint);

        // The length is computed from the image coordinates, so zooming does not change it. A zero
        // length leaves the line without a label.
        double lineLength = MeasureUtils.lineLength(straightLine, imageInfo);
        if (lineLength == 0) {
            return;
        }

        String lengthText = "";
        // 如果没有像素间隔，显示单位为px,否则为mm
        if (MeasureUtils.pixelSpacing(imageInfo) == 0)
            lengthText = NumberFormatUtils.formatDouble(lineLength) + "px";
        else
            lengthText = NumberFormatUtils.formatDouble(lineLength) + "mm";

        // Text bounds size the background box to the label.
        Rect rectText = new Rect();
        primaryTextPaint.getTextBounds(lengthText, 0, lengthText.length(), rectText);
        int lWidth = rectText.width();
        int lHeight = rectText.height();

        // The label baseline sits 50 screen pixels below the end point.
        labelY = labelY + 50;

        //绘制文字背景
        canvas.drawRect(labelX - padding, labelY - lHeight - padding, labelX + lWidth + padding, labelY + padding, paint);
        if (isSelected) {
            canvas.drawText(lengthText, labelX, labelY, secondaryTextPaint);
        } else {
            canvas.drawText(lengthText, labelX, labelY, primaryTextPaint);

        }
    }

    /**
     * The label background uses `paint`, and `markerPaint` fills the rectangle body.
     */
    private void drawRectangular(@NonNull Canvas canvas, Rectangular rectangular, Paint markerPaint, Paint paint, Boolean isSelected, PhotoViewAttacher photoViewAttacher) {
        float[] p = {rectangular.getStartX(), rectangular.getStartY(), rectangular.getEndX(), rectangular.getEndY()};
        MatrixUtil.mapPoints(p,p,photoViewAttacher.getDrawMatrix());
        float startX = p[0], startY = p[1], endX = p[2], endY = p[3];
        float left = 0 , right = 0;
        float top = 0 , bottom = 0;
        // Corners are sorted after mapping, so a drag in any direction works. For example, start
        // (200, 50) and end (100, 150) give left 100, right 200, top 50, bottom 150.
        if (startX > endX) {
            left = endX;
            right = startX;
        } else {
            left = startX;
            right = endX;
        }
        if (startY > endY) {
            top = endY;
            bottom = startY;
        } else {
            top = startY;
            bottom = endY;
        }
        canvas.drawRect(left, top, right, bottom, markerPaint);

        // Until both the mean and the max are computed, the label is skipped; only zero-size
        // placeholders are drawn.
        float ctValue = rectangular.getCtValue();
        if (ctValue == -2.147483648E9F || rectangular.getMaxCtValue() == -2.147483648E9F) {
            canvas.drawRect(0f , 0f , 0f , 0f , paint);
            if (isSelected){
                canvas.drawText("" ,0f , 0f , secondaryTextPaint);
            } else {
                canvas.drawText("" ,0f , 0f , primaryTextPaint);
            }
            return;
        }
         //绘制文字背景
        String maxMinCtText = "Max：" + NumberFormatUtils.formatFloat(rectangular.getMaxCtValue()) + "  " + "min：" + NumberFormatUtils.formatFloat(rectangular.getMinCtValue());
        String areaText = "Mean：" + NumberFormatUtils.formatFloat(ctValue);
        // Side lengths come from the unmapped image coordinates, so the area is independent of
        // zoom. For example, sides of 20 mm and 10 mm give 200 mm².
        double realHeight = MeasureUtils.distance(0f,rectangular.getStartY(),0f,rectangular.getEndY(),imageInfo);
        double realWidth = MeasureUtils.distance(rectangular.getStartX(),0f,rectangular.getEndX(),0f,imageInfo);
        String ctText = null;
        if(MeasureUtils.hasPixelSpacing(imageInfo)){
            ctText = "Area: " + NumberFormatUtils.formatDouble(realHeight * realWidth)+"mm\u00B2";
        }else{
            ctText = "Area: " + NumberFormatUtils.formatDouble(realHeight * realWidth)+"px\u00B2";
        }
        Rect rectText = new Rect();
        // The box width is measured from the max/min line alone, and the three lines share one
        // line height.
        primaryTextPaint.getTextBounds(maxMinCtText, 0, maxMinCtText.length(), rectText);
        int lWidth = rectText.width();
        int lHeight = rectText.height();

        float showCenterX = (left + right) / 2;
        // After sorting, this is the bottom edge. The three-line label starts 50 pixels below it.
        float showY = top > bottom ? top : bottom;
        showY += 50;
        // The box spans from one line above the baseline to two lines below it, so all three lines
        // fit.
        canvas.drawRect(showCenterX - (lWidth / 2) - padding, showY - lHeight - padding, showCenterX + (lWidth / 2) + padding, showY + lHeight * 2 + padding, paint);
        // 判断该图形是否被选中
        if (isSelected) {
            canvas.drawText(maxMinCtText, showCenterX - (lWidth / 2), showY, secondaryTextPaint);
            canvas.drawText(areaText, showCenterX - (lWidth / 2), showY + lHeight, secondaryTextPaint);
            canvas.drawText(ctText, showCenterX - (lWidth / 2), showY + lHeight * 2, secondaryTextPaint);

        } else {
            canvas.drawText(maxMinCtText, showCenterX - (lWidth / 2), showY, primaryTextPaint);
            canvas.drawText(areaText, showCenterX - (lWidth / 2), showY + lHeight, primaryTextPaint);
            canvas.drawText(ctText, showCenterX - (lWidth / 2), showY + lHeight * 2, primaryTextPaint);
        }
    }

    /**
     * The oval is the ellipse inscribed in the box between its two points: `pa` outlines it and
     * `paint` fills the label background.
     */
    private void drawOvalCircle(@NonNull Canvas canvas, OvalCircle ovalCircle, @NonNull Paint paint, @NonNull Paint pa, boolean isSelected, PhotoViewAttacher photoViewAttacher) {
        float x1 = ovalCircle.getStartX(), y1 = ovalCircle.getStartY(), x2 = ovalCircle.getEndX(), y2 = ovalCircle.getEndY();
        float[] p = {x1, y1, x2, y2};
        MatrixUtil.mapPoints(p,p,photoViewAttacher.getDrawMatrix());
        float left = 0 , right = 0;
        float top = 0 , bottom = 0;
        if (p[0] > p[2]) {
            left = p[2];
            right = p[0];
        } else {
            left = p[0];
            right = p[2];
        }
        if (p[1] > p[3]) {
            top = p[3];
            bottom = p[1];
        } else {
            top= p[1];
            bottom = p[3];
        }
        // A 360-degree sweep draws the full ellipse. The bounds are truncated to whole pixels
        // first.
        canvas.drawArc(new RectF((int) left, (int) top, (int) right, (int) bottom), 0, 360, true, pa);


        float ctValue = ovalCircle.getCtValue();
        // The axes are measured in image coordinates, and the ellipse area is π·a·b/4 for full
        // axes a and b. For example, 10 mm by 20 mm gives about 157.08 mm².
        double distance1 = MeasureUtils.distance(0f, y1, 0f, y2, imageInfo);
        double distance2 = MeasureUtils.distance(x1, 0f, x2, 0f, imageInfo);
        float area = (float) (Math.PI * distance1 * distance2 / 4);
        Boolean isNotPx = MeasureUtils.hasPixelSpacing(imageInfo);
        // An unset mean or max leaves the oval without a label.
        if (ctValue == -2.147483648E9F || ovalCircle.getMaxCtValue() == -2.147483648E9F) {
            canvas.drawRect(0f , 0f , 0f , 0f , paint);
            canvas.drawText("", 0f, 0f, primaryTextPaint);
            return;
        }
        //绘制文字背景
        String meanText = "Mean：" + NumberFormatUtils.formatFloat(ctValue);
        // Max and min are cut to integers, for example 45.9 shows as 45, while the mean is
        // formatted as a float.
        String maxMinText = "Max=" + (int) ovalCircle.getMaxCtValue() + "  Min=" + (int) ovalCircle.getMinCtValue();
        String areaText;
        if (isNotPx) {
            areaText = "Area:" + NumberFormatUtils.formatFloat(area) + "mm" + "\u00B2";
        } else {
            areaText = "Area:" + NumberFormatUtils.formatFloat(area) + "px" + "\u00B2";
        }
        Rect rectText = new Rect();
        primaryTextPaint.getTextBounds(maxMinText, 0, maxMinText.length(), rectText);
        int lWidth = rectText.width();
        int lHeight = rectText.height();
        float showCenterX = (left + right) / 2;
        float showY = top > bottom ? top : bottom;
        // The label sits 100 pixels below the oval. Extra padding spaces the first and third lines
        // away from the middle one.
        showY += 100;
        canvas.drawRect(showCenterX - (lWidth / 2) - padding, showY - lHeight - padding * 4, showCenterX + (lWidth / 2) + padding, showY + lHeight * 2 + padding * 4, paint);
        // 判断该图形是否被选中
        if (isSelected) {
            canvas.drawText(meanText, showCenterX - (lWidth / 2), showY - padding * 2, secondaryTextPaint);
            canvas.drawText(maxMinText, showCenterX - (lWidth / 2), showY + lHeight, secondaryTextPaint);
            canvas.drawText(areaText, showCenterX - (lWidth / 2), showY + lHeight * 2 + padding * 2, secondaryTextPaint);
        } else {
            canvas.drawText(meanText, showCenterX - (lWidth / 2), showY - padding * 2, primaryTextPaint);
            canvas.drawText(maxMinText, showCenterX - (lWidth / 2), showY + lHeight, primaryTextPaint);
            canvas.drawText(areaText, showCenterX - (lWidth / 2), showY + lHeight * 2 + padding * 2, primaryTextPaint);
        }

    }


    /**
     * The circle's centre is stored in image coordinates and mapped through the draw matrix.
     * `paint` fills the label box and `pa` outlines the circle.
     */
    private void drawAIOvalCircle(Canvas canvas, AIOvalCircle aiOvalCircle, Paint paint, Paint pa, PhotoViewAttacher photoViewAttacher) {
        float[] point = {aiOvalCircle.getRealCenterX(),aiOvalCircle.getRealCenterY()};
        Matrix matrix = photoViewAttacher.getDrawMatrix();
        MatrixUtil.mapPoints(point, point, matrix);
        //在屏幕上的坐标（计算可得）
        float centerX = point[0];
        float centerY = point[1];
        // getRealRadius is used as a diameter in millimetres. Dividing it by pixel spacing gives
        // image pixels, for example 10 mm at 0.5 mm spacing gives 20, and the draw matrix then
        // scales that to the screen.
        float realDiameter = aiOvalCircle.getRealRadius();
        float pixDiameter = MatrixUtil.imageToViewLength(realDiameter / (float) MeasureUtils.pixelSpacing(imageInfo),matrix);
        LogUtils.debug(TAG, "pixDiameter:" + pixDiameter);

        String centerCoordinate = "坐标：" + aiOvalCircle.getRealCenterX() + "," + aiOvalCircle.getRealCenterY();
        String credibility = "置信度为：";
        String diameter = "直径：" + realDiameter + "mm";

        // The score string is parsed and shown as a percentage with two decimals, for example
        // "0.876" becomes 87.60%. If parsing fails, the label keeps only its prefix.
        DecimalFormat df = new DecimalFormat(".00");
        try {
            credibility = "置信度为：" +  df.format(Double.parseDouble(aiOvalCircle.getScore()) * 100);
            credibility += "%";
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.debug(TAG, e.toString());
        }
        canvas.drawCircle(centerX, centerY, pixDiameter / 2, pa);

        Rect rectText = new Rect();
        primaryTextPaint.getTextBounds(centerCoordinate, 0, centerCoordinate.length(), rectText);
        int lWidth = rectText.width();
        int lHeight = rectText.height();
        float showCenterX = centerX;
        // The label block starts 100 pixels below the circle's lowest point.
        float showY = pixDiameter / 2 + centerY;
        showY += 100;
        canvas.drawRect(showCenterX - (lWidth / 2) - padding, showY - lHeight - padding * 4, showCenterX + (lWidth / 2) + padding, showY + lHeight * 2 + padding * 4, paint);
        canvas.drawText(centerCoordinate, showCenterX - (lWidth / 2), showY - padding * 2, primaryTextPaint);
        canvas.drawText(credibility, showCenterX - (lWidth / 2), showY + lHeight, primaryTextPaint);
        canvas.drawText(diameter, showCenterX - (lWidth / 2), showY + lHeight * 2 + padding * 2, primaryTextPaint);

    }


    /**
     * A point at image (0, 0) is treated as unset and not painted.
     */
    private void drawCirclePoint(@NonNull Canvas canvas, CirclePoint circlePoint, @NonNull Paint paint, Boolean isSelected, PhotoViewAttacher photoViewAttacher) {
        if (circlePoint.pointX == 0f && circlePoint.pointY == 0f) {
            return;
        }
        float[] p = {circlePoint.getPointX(), circlePoint.getPointY()};
        MatrixUtil.mapPoints(p,p,photoViewAttacher.getDrawMatrix());
        float x1 = p[0], y1 = p[1];
        float ctValue = circlePoint.getCtValue();
        // A ring of radius 24 is drawn, then a solid dot of handleRadius. The style must go back
        // to STROKE, or the next point's ring would be filled.
        canvas.drawCircle(x1, y1, 24 , outlinePaint);
        outlinePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        canvas.drawCircle(x1, y1, handleRadius, outlinePaint);
        outlinePaint.setStyle(Paint.Style.STROKE);
        // The HU label is shown only once a value is computed. The value is cut to an integer, for
        // example -12.7 shows as -12.
        if (ctValue != -2.147483648E9F) {
            //  绘制文字背景
            String ctValueText = "HU:" + (int) ctValue;
            Rect rectText = new Rect();
            primaryTextPaint.getTextBounds(ctValueText, 0, ctValueText.length(), rectText);
            int lWidth = rectText.width();
            int lHeight = rectText.height();
            // Label box and text sit 80 screen pixels below the point.
            canvas.drawRect(x1 - (lWidth / 2) - padding, y1 - lHeight - padding + 80, x1 + (lWidth / 2) + padding, y1 + padding + 80, paint);

            if (isSelected) {
                canvas.drawText(ctValueText, x1 - (lWidth / 2), y1 + 80, secondaryTextPaint);
            } else {
                canvas.drawText(ctValueText, x1 - (lWidth / 2), y1 + 80, primaryTextPaint);
            }

        } else {
            canvas.drawRect(0f , 0f , 0f , 0f , paint);
            canvas.drawText("", 0f, 0f, primaryTextPaint);
        }

    }

    /**
     * Recounts the value when needed but leaves the status unchanged. It draws the normal marker
     * with a fill background, then highlighted rings.
     */
    private void drawSelectedCirclePoint(@NonNull Canvas canvas, CirclePoint circlePoint, PhotoViewAttacher photoViewAttacher) {
        if (circlePoint.getCtValue() == -2.147483648E9F || circlePoint.getStatus() > 0) {
            float valueCt = MeasureUtils.pointValue(dicomView, imageInfo, circlePoint, viewWidth, viewHeight);
            circlePoint.setCtValue(valueCt);
        }
        drawCirclePoint(canvas, circlePoint, fillPaint, true, photoViewAttacher);
        // The same (0, 0) check as drawCirclePoint stops the rings from being drawn for an unset
        // point.
        if (circlePoint.pointX == 0f && circlePoint.pointY == 0f) {
            return;
        }
        float[] p = {circlePoint.getPointX(), circlePoint.getPointY()};
        MatrixUtil.mapPoints(p,p,photoViewAttacher.getDrawMatrix());
        float x1 = p[0], y1 = p[1];

        // 画控制圆点
        canvas.drawCircle(x1, y1, 24 , highlightStrokePaint);
        canvas.drawCircle(x1, y1, handleRadius, highlightStrokePaint);
    }

    /**
     * Refreshes the oval's statistics but not its status, paints it selected, then puts a handle
     * at each defining point.
     */
    private void drawSelectedOvalCircle(@NonNull Canvas canvas, OvalCircle oval, PhotoViewAttacher photoViewAttacher) {

        if (oval.getCtValue() == -2.147483648E9F || oval.getStatus() > 0) {
            AverageCtValue rectAverageCt = MeasureUtils.ovalStats(dicomView, imageInfo, oval, viewWidth, viewHeight);
            oval.setCtValue(rectAverageCt.getCtValue());
            oval.setMaxCtValue(rectAverageCt.getMaxCtValue());
            oval.setMinCtValue(rectAverageCt.getMinCtValue());
        }
        drawOvalCircle(canvas, oval, fillPaint, highlightStrokePaint, true, photoViewAttacher);
        float[] p = {oval.getStartX(), oval.getStartY(), oval.getEndX(), oval.getEndY()};
        MatrixUtil.mapPoints(p,p,photoViewAttacher.getDrawMatrix());
        float x1 = p[0], y1 = p[1], x2 = p[2], y2 = p[3];

        // Each handle is a large dot of pointRadius in handle colour with a small highlight dot of
        // handleRadius on top.
        canvas.drawCircle(x1, y1, pointRadius, handlePaint);
        canvas.drawCircle(x2, y2, pointRadius, handlePaint);
        canvas.drawCircle(x1, y1, handleRadius, highlightPaint);
        canvas.drawCircle(x2, y2, handleRadius, highlightPaint);
    }

    /**
     * Notes without text are skipped. Longer text is cut to five characters plus an ellipsis, for
     * example "abcdefg" becomes "abcde...".
     */
    private void drawNoteText(@NonNull Canvas canvas, NoteText noteText, @NonNull Paint paint, PhotoViewAttacher photoViewAttacher) {
        String textNote = noteText.getNote();
        if (textNote == null) {
            return;
        }
        Rect rectText = new Rect();
        int tempMaxLimit = 5;
        String text = textNote;
        if (textNote.length() > tempMaxLimit) {
            text = textNote.substring(0, tempMaxLimit) + "...";
        }

        // The measured length 8 equals five kept characters plus three dots, so it covers the
        // whole shortened text.
        primaryTextPaint.getTextBounds(text, 0, textNote.length() > tempMaxLimit ? 8 : textNote.length(), rectText);
        int lWidth = rectText.width();
        int lHeight = rectText.height();
        float[] p = {noteText.getStartX(), noteText.getStartY()};
        MatrixUtil.mapPoints(p,p,photoViewAttacher.getDrawMatrix());
        float lStartX = p[0], lStartY = p[1];
        // The box's top-left corner is at the note's mapped start point. The baseline sits 2
        // pixels above the box's bottom.
        canvas.drawRect(lStartX, lStartY, lStartX + lWidth, lStartY + + lHeight, paint);
        canvas.drawText(text, lStartX, lStartY + lHeight - 2 , primaryTextPaint);
    }



    /**
     * Each selection slot is checked on its own, so any selected shape that is set gets painted.
     */
    public void drawSelected(Canvas canvas,  PhotoViewAttacher photoViewAttacher) {
        if (GestureConfig.straightLine != null) {
            drawSelectedStraightLine(canvas, GestureConfig.straightLine, photoViewAttacher);
        }
        if (GestureConfig.rectangle != null) {
            drawSelectedRectangular(canvas, GestureConfig.rectangle, photoViewAttacher);
        }

        if (GestureConfig.circlePoint != null) {
            drawSelectedCirclePoint(canvas, GestureConfig.circlePoint, photoViewAttacher);
        }
        if (GestureConfig.ovalCircle != null) {
            drawSelectedOvalCircle(canvas, GestureConfig.ovalCircle, photoViewAttacher);
        }
        if (GestureConfig.noteText != null) {
            drawSelectedNoteText(canvas, GestureConfig.noteText, photoViewAttacher);
        }

    }

    /**
     * The normal line and label are drawn first, then the highlight line and the two end handles
     * over them.
     */
    public void drawSelectedStraightLine(Canvas canvas, StraightLine straightLine, PhotoViewAttacher photoViewAttacher) {
        drawStraightLine(canvas, straightLine, fillPaint, true, photoViewAttacher);
        float[] p = {straightLine.getStartX(), straightLine.getStartY(), straightLine.getEndX(), straightLine.getEndY()};
        MatrixUtil.mapPoints(p,p,photoViewAttacher.getDrawMatrix());
        float x1 = p[0], y1 = p[1], x2 = p[2], y2 = p[3];
        // 画选中的线
        canvas.drawLine(x1, y1, x2, y2, highlightStrokePaint);
        // 画控制圆点
        canvas.drawCircle(x1, y1, pointRadius, handlePaint);
        canvas.drawCircle(x2, y2, pointRadius, handlePaint);
        canvas.drawCircle(x1, y1, handleRadius, highlightPaint);
        canvas.drawCircle(x2, y2, handleRadius, highlightPaint);
    }

    public void drawSelectedRectangular(Canvas canvas, Rectangular rectangular, PhotoViewAttacher photoViewAttacher) {
        drawRectangularRoi(canvas, rectangular, fillPaint, highlightStrokePaint, true, photoViewAttacher);
        float[] p = {rectangular.getStartX(), rectangular.getStartY(), rectangular.getEndX(), rectangular.getEndY()};
        MatrixUtil.mapPoints(p,p,photoViewAttacher.getDrawMatrix());
        float lStartX = p[0], lStartY = p[1], lEndX = p[2], lEndY = p[3];
        canvas.drawCircle(lStartX, lStartY, pointRadius, handlePaint);
        canvas.drawCircle(lEndX, lEndY, pointRadius, handlePaint);
        canvas.drawCircle(lStartX, lEndY, pointRadius, handlePaint);
        canvas.drawCircle(lEndX, lStartY, pointRadius, handlePaint);
        canvas.drawCircle(lStartX, lStartY, handleRadius, highlightPaint);
        canvas.drawCircle(lEndX, lEndY, handleRadius, highlightPaint);
        canvas.drawCircle(lStartX, lEndY, handleRadius, highlightPaint);
        canvas.drawCircle(lEndX, lStartY, handleRadius, highlightPaint);
    }

    /**
     * Wraps the note into lines of ten characters, up to three lines. The box grows by one line
     * height per extra line.
     */
    public void drawSelectedNoteText(@NonNull Canvas canvas, @NonNull NoteText noteText, PhotoViewAttacher photoViewAttacher) {
        String text = noteText.getNote();
        Rect rectText = new Rect();
        int tempMaxLimit = 10;
        String temp = text;
        if (text.length() > tempMaxLimit) {
            temp = text.substring(0, tempMaxLimit);
        }
        // 测试文字 用来确定文字的宽度 和高度
        String testText = "测试文字测试文字测试";
        // For text longer than ten characters, the box width is measured from a fixed
        // ten-character sample, so it matches a full line.
        primaryTextPaint.getTextBounds(text.length() > tempMaxLimit ? testText : temp, 0, temp.length(), rectText);
        int lWidth = rectText.width();
        int lHeight = rectText.height();

        float[] p = {noteText.getStartX(), noteText.getStartY()};
        MatrixUtil.mapPoints(p, p, photoViewAttacher.getDrawMatrix());
        float lStartX = p[0], lStartY = p[1];
        float lEndX = lStartX + lWidth;
        float lEndY = lStartY + lHeight;

        // For example, a 25-character note is drawn as characters 0 to 9, 10 to 19 and 20 to 24 on
        // three lines.
        int twoLineLimit = tempMaxLimit * 2;
        int threeLineLimit = tempMaxLimit * 3;
        // 当长度大于十个字后，绘制长度需要重新计算
        if (noteText.getNote().length() > tempMaxLimit && noteText.getNote().length() <= twoLineLimit) {
            canvas.drawRect(lStartX, lStartY, lEndX, lEndY + lHeight, fillPaint);
            canvas.drawText(text.substring(0, tempMaxLimit), lStartX, lEndY - 2, primaryTextPaint);
            canvas.drawText(text.substring(tempMaxLimit, noteText.getNote().length()), lStartX, lStartY + lHeight * 2 - 2, primaryTextPaint);
        } else if (noteText.getNote().length() > twoLineLimit && noteText.getNote().length() <= threeLineLimit) {
            canvas.drawRect(lStartX, lStartY, lEndX, lEndY + lHeight * 2, fillPaint);
            canvas.drawText(text.substring(0, tempMaxLimit), lStartX, lEndY - 2, primaryTextPaint);
            canvas.drawText(text.substring(tempMaxLimit, twoLineLimit), lStartX, lStartY + lHeight * 2 - 2, primaryTextPaint);
            canvas.drawText(text.substring(twoLineLimit, noteText.getNote().length()), lStartX, lStartY + lHeight * 3 - 2, primaryTextPaint);
        } else {
            canvas.drawRect(lStartX, lStartY, lEndX, lEndY, fillPaint);
            canvas.drawText(text, lStartX, lEndY - 2, primaryTextPaint);

        }
    }


    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
    }


    /**
     * Collects colours before construction. build() then creates the painter with the paints
     * already configured.
     */
    public static class Builder {

        Context context;
        ImageDataSource dicomView;
        /**
         * Colours are ARGB ints. For example, the default fill 0x80000000 is black at about half
         * opacity.
         */
        private int textColor = 0xFFF5A623;
        private int fillColor = 0x80000000;
        private int secondaryTextColor = 0xFF54BAED;
        private int strokeColor = 0xFFF5A623;
        private int highlightColor = 0xFF54BAED;
        private int handleColor = 0x4054BAED;
        private int guideColor = -R.anim.abc_fade_in;
        private int strokeWidth = 3;
        private int handleRadius = 5;
        /**
         * This default is replaced in the constructor by 20 dp converted to pixels.
         */
        private int pointRadius = 80;

        public Builder(Context context, ImageDataSource dicomView) {
            this.context = context;
            this.dicomView = dicomView;
            pointRadius = ScreenUtils.dpToPx(context, 20.0F);
        }

        /**
         * Fields are set first, then the screen size, then the paints, because initPaints copies
         * the fields already set. setPointRadius also updates TouchState.pointRadius.
         */
        public AnnotationPainter build() {
            AnnotationPainter v = new AnnotationPainter(context, dicomView);
            v.setTextColor(textColor);
            v.setFillColor(fillColor);
            v.setSecondaryTextColor(secondaryTextColor);
            v.setStrokeColor(strokeColor);
            v.setHighlightColor(highlightColor);
            v.setHandleColor(handleColor);
            v.setGuideColor(guideColor);
            v.setStrokeWidth(strokeWidth);
            v.setHandleRadius(handleRadius);
            v.setPointRadius(pointRadius);
            v.initScreenSize();
            v.initPaints();
            return v;
        }

        public Builder setSecondaryTextColor(int secondaryTextColor) {
            this.secondaryTextColor = secondaryTextColor;
            return this;
        }

        public Builder setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder setHighlightColor(int highlightColor) {
            this.highlightColor = highlightColor;
            return this;
        }

        public Builder setGuideColor(int guideColor) {
            this.guideColor = guideColor;
            return this;
        }

        public Builder setStrokeColor(int strokeColor) {
            this.strokeColor = strokeColor;
            return this;
        }

        public Builder setHandleColor(int handleColor) {
            this.handleColor = handleColor;
            return this;
        }

        public Builder setFillColor(int fillColor) {
            this.fillColor = fillColor;
            return this;
        }
    }
}

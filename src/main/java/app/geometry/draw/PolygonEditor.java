/*
 * Builds and edits polygons on a zoomable image, one touch gesture at a time, and draws them with
 * labels. Touches are mapped to image coordinates. A press starts a polygon, appends a vertex,
 * closes the shape by touching its first vertex, or grabs an existing vertex. Moves drag the
 * chosen point while rechecking whether the outline crosses itself or leaves the image. A release
 * rolls back an invalid step with the polygon's save/reload, or stores a closed, valid polygon in
 * ShapeStore under the current key. currentPolygon, selectedPoint and pointPending carry state
 * between events, so a press must come first, and the paint setters must be called before onDraw.
 */
package app.geometry.draw;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.view.MotionEvent;

import app.gesture.GestureConfig;
import app.gesture.TouchState;
import app.gesture.model.GeometryUtil;
import app.gesture.model.GeometryUtils;
import app.gesture.model.MatrixUtil;
import app.gesture.model.NumberFormatter;
import app.gesture.model.ShapeCache;
import app.gesture.model.ShapeStore;
import cn.aldera.common2.log.LogUtils;
import cn.dravelin.gusture.entity.Point;
import cn.dravelin.gusture.entity.Polygon;
import cn.dravelin.gusture.entity.RectFx;
import cn.dravelin.photoview.PhotoViewAttacher;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PolygonEditor {
    private static final String TAG = "g";
    /**
     * Polygon being built or edited; it is set to null once a closed, valid polygon is stored, so
     * the next press starts a new one.
     */
    private static Polygon currentPolygon;
    private static Paint currentPaint;
    private static boolean pointPending = true; // false 表示最后一个点已落在起点上（即将闭合）
    /**
     * Point dragged during the current gesture; press and release both clear it.
     */
    private static Point selectedPoint;
    private static Paint vertexPaint;
    private static Paint invalidPaint;
    private static Paint validPaint;
    private static Paint otherPolygonPaint;
    private static Paint rectPaint;
    private static Paint selectedVertexPaint;
    private static Paint textPaint;
    /**
     * Used for circles drawn at screen-mapped vertices, so it is in view pixels.
     */
    private static float vertexRadius;
    /**
     * One box shared by every drawMultilineText call; its edges are reset on each call.
     */
    private static Rect textBounds = new Rect();

    public static void setVertexPaint(Paint vertexPaint) {
        PolygonEditor.vertexPaint = vertexPaint;
    }

    public static void setInvalidPaint(Paint invalidPaint) {
        PolygonEditor.invalidPaint = invalidPaint;
    }

    public static void setValidPaint(Paint validPaint) {
        PolygonEditor.validPaint = validPaint;
    }

    public static void setOtherPolygonPaint(Paint otherPolygonPaint) {
        PolygonEditor.otherPolygonPaint = otherPolygonPaint;
    }

    public static void setRectPaint(Paint rectPaint) {
        PolygonEditor.rectPaint = rectPaint;
    }

    public static void setSelectedVertexPaint(Paint selectedVertexPaint) {
        PolygonEditor.selectedVertexPaint = selectedVertexPaint;
    }

    public static void setTextPaint(Paint textPaint) {
        PolygonEditor.textPaint = textPaint;
    }

    public static void setVertexRadius(float vertexRadius) {
        PolygonEditor.vertexRadius = vertexRadius;
    }

    /**
     * Also removes the edited polygon from the current key's stored list, where
     * clearCurrentPolygon only drops the reference.
     */
    public static void removeCurrentPolygon() {
        List<Polygon> tmps = ShapeStore.polygons.get(ShapeStore.currentKey);
        if (tmps != null) {
            tmps.remove(currentPolygon);
        }
        currentPolygon = null;
    }

    public static void clearCurrentPolygon() {
        currentPolygon = null;
    }


    public static void onTouchEvent(MotionEvent event, PhotoViewAttacher photoViewAttacher) {
        LogUtils.debug(TAG, "action :" + MotionEvent.actionToString(event.getAction()));

        // x and y are image coordinates from here on.
        float[] mapped = MatrixUtil.mapEventPoint(event, photoViewAttacher.getDrawMatrix());

        float x = mapped[0];
        float y = mapped[1];

        // Runs on every action, not only the press. As a side effect it sets the hit vertex index,
        // and when no polygon is being edited it makes a hit stored polygon current, so the
        // branches below treat that polygon as the one being edited.
        boolean clickInExistingPoint = hitsAnyVertex(x, y, photoViewAttacher);
        LogUtils.debug(TAG, "clickInExistingPoint:" + clickInExistingPoint);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                selectedPoint = null;
                // Four cases, chosen by whether the polygon is closed and whether the press hits
                // one of its vertices.
                if (currentPolygon == null || (currentPolygon.isClose() && !clickInExistingPoint)) {
                    //点在空白 + 当前为空或者已闭合 = 新建多边形
                    boolean isValid = GeometryUtil.isInsideView(x, y, photoViewAttacher);//初始点需要在view中才添加
                    // A press outside the image area still starts a polygon, but one with no
                    // points.
                    currentPolygon = new Polygon();
                    if (isValid) {
                        currentPolygon.addPoint(new Point(x, y));
                        currentPolygon.save();
                    }
                    LogUtils.debug(TAG, "点在空白 + 当前为空或者闭合 = 添加新多边形 + 添加新点");

                } else if (!currentPolygon.isClose() && !clickInExistingPoint) {
                    //点在空白 + 当前未闭合 =  1.当前点有效 添加新点 2.当前点无效  抬起  取消
                    currentPolygon.save();
                    // The snapshot is taken before the new vertex is added, so an invalid result
                    // is rolled back on release. The new vertex is selected, so moves drag it.
                    selectedPoint = new Point(x, y);
                    currentPolygon.addPoint(selectedPoint);
                    boolean isCrossLines = GeometryUtils.hasCrossingNearTouch(currentPolygon, photoViewAttacher);
                    // Invalid when the new edge makes a crossing near the touch or the point lies
                    // outside the image.
                    boolean isValid = !isCrossLines && GeometryUtil.isInsideView(selectedPoint.x, selectedPoint.y, photoViewAttacher);
                    currentPolygon.setValid(isValid);
                    LogUtils.debug(TAG, "点在空白 + 当前未闭合 = 1.当前点有效 添加新点 2.当前点无效 添加新点并标记无效 抬起 取消");
                } else if (clickInExistingPoint && !currentPolygon.isClose()) {
                    LogUtils.debug(TAG, " 点在点上 + 当前未闭合 =  " +
                            "1.点在0点且有效 闭合 选取0点 记录当前点 移动后无效重置" +
                            "2.点在非0点 添加新点 标记无效 抬起 取消");
                    int index = currentPolygon.getSelectedPointIndex();
                    // Pressing vertex 0 closes the polygon. A copy of vertex 0 is appended as a
                    // closing point, pointPending becomes false and the copy is locked against
                    // moving. With two or fewer points there is nothing to close, so the step is
                    // marked invalid and rolled back on release.
                    if (index == 0) {
                        boolean isValid;
                        if (currentPolygon.getPointCount() > 2) {
                            currentPolygon.save();//记录当前多边形
                            List<Point> points = currentPolygon.getPoints();
                            selectedPoint = new Point(points.get(0));
                            currentPolygon.addPoint(selectedPoint);
                            isValid = !GeometryUtils.hasCrossingNearTouch(currentPolygon, photoViewAttacher) && GeometryUtil.isInsideView(selectedPoint.x, selectedPoint.y, photoViewAttacher);
                            currentPolygon.setSelectedPointIndex(0);
                            currentPolygon.setClose(true);
                            pointPending = false;
                            currentPolygon.setValid(isValid);
                            selectedPoint.setCanMove(false);
                        } else {
                            currentPolygon.setValid(false);
                        }
                    } else {
                        // Any other vertex of an open polygon is grabbed for dragging after a
                        // snapshot.
                        currentPolygon.save();//记录当前多边形
                        selectedPoint = currentPolygon.getSelectedPoint();
                    }

                } else if (clickInExistingPoint && currentPolygon.isClose()) {
                    LogUtils.debug(TAG, "mCurrentPolygon.getPoints():" + currentPolygon.getPoints());
                    currentPolygon.save();//记录当前多边形
                    // 点在点上 + 当前闭合 = 选取 (记录当前点，用于无效重置)
                    LogUtils.debug(TAG, "点在点上 + 当前闭合 = 选取 (记录当前点，用于无效重置)");
                    // getSelectedPoint uses the index that hitsPolygonVertex set during this
                    // event.
                    selectedPoint = currentPolygon.getSelectedPoint();//记录选点
                }

                break;

            case MotionEvent.ACTION_MOVE:
                LogUtils.debug(TAG, "ACTION_MOVE");

                // A drag right after the first point is placed adds a second vertex under the
                // finger, so a single press-drag draws the first edge.
                if (currentPolygon.getPoints().size() == 1) {
                    selectedPoint = new Point(x, y);
                    currentPolygon.addPoint(selectedPoint);

                }

                if (selectedPoint != null && !currentPolygon.isClose()) {
                    LogUtils.debug(TAG, "有选取的点 并且没有闭合 移动点 并且检测是否有效 (如果移动到0点 删除当前点 设置回退点)");
                    Point first = currentPolygon.getPoints().get(0);
                    // Snapping applies only while dragging the newest vertex and only within the
                    // touch radius of vertex 0.
                    boolean reachedAtFirstPoint = selectedPoint.equals(currentPolygon.getPoints().get(currentPolygon.getPoints().size() - 1)) && isWithinTouchRange(x, y, first.x, first.y, photoViewAttacher);
                    if (reachedAtFirstPoint) {
                        // The vertex lands exactly on the first point, and pointPending false
                        // tells the release to drop this duplicate and close the polygon.
                        selectedPoint.set(first.x, first.y);
                        pointPending = false;
                        boolean isValid = !GeometryUtils.hasCrossingNearTouch(currentPolygon, photoViewAttacher) && GeometryUtil.isInsideView(selectedPoint.x, selectedPoint.y, photoViewAttacher);
                        LogUtils.debug(TAG, "有选取的点 并且没有闭合 valid:" + isValid);
                        currentPolygon.setValid(isValid);
                    } else {
                        // Away from the first point, the vertex follows the finger. This branch
                        // can only clear validity, so only the snap branch can restore it during
                        // the drag.
                        pointPending = true;
                        selectedPoint.set(x, y);
                        boolean isCrossOtherLines = GeometryUtils.hasSelectedEdgeCrossing(currentPolygon);
                        LogUtils.debug(TAG, "isCrossOtherLines:" + isCrossOtherLines);
                        if (isCrossOtherLines || !GeometryUtil.isInsideView(selectedPoint.x, selectedPoint.y, photoViewAttacher)) {
                            currentPolygon.setValid(false);
                        }

                    }

                }

                // A vertex of a closed polygon moves freely unless it is the locked closing copy.
                // Validity is recomputed in full from isSimple, so it can recover.
                if (selectedPoint != null && currentPolygon.isClose() && selectedPoint.isCanMove()) {
                    LogUtils.debug(TAG, "有选取的点 且闭合");
                    selectedPoint.set(x, y);
                    boolean isValid = GeometryUtils.isSimple(currentPolygon) && GeometryUtil.isInsideView(selectedPoint.x, selectedPoint.y, photoViewAttacher);
                    currentPolygon.setValid(isValid);

                }

                // A selected point outside the image invalidates the polygon regardless of the
                // checks above.
                if (selectedPoint != null && !GeometryUtil.isInsideView(selectedPoint.x, selectedPoint.y, photoViewAttacher)) {
                    currentPolygon.setValid(false);
                }

                // An invalid polygon is taken out of the stored list; the release path adds it
                // back only if it ends up closed and valid.
                if (!currentPolygon.isValid()) {
                    List<Polygon> cur = ShapeStore.polygons.get(ShapeStore.currentKey);
                    if (cur != null) cur.remove(currentPolygon);
                }

                break;

            case MotionEvent.ACTION_UP:
                currentPolygon.setValueNeedRefresh(true);
                // Two or fewer points cannot form a closed shape.
                if (currentPolygon.getPoints().size() <= 2) {
                    currentPolygon.setClose(false);
                }

                // Closing step. Example: vertices A, B, C plus the closing copy of A make 4
                // points; removing the copy leaves 3, so the polygon stays closed. If the result
                // is invalid, the copy stays until the reload below.
                if (!pointPending) {
                    if (currentPolygon.isValid()) {
                        currentPolygon.removeLastPoint();//去掉与起点重合的最后一个点
                        if (currentPolygon.getPoints().size() <= 2) {
                            currentPolygon.setClose(false);
                        } else {
                            currentPolygon.setClose(true);
                        }
                    }
                }

                if (!currentPolygon.isValid()) {
                    // Restores the state saved at the press, undoing the step that made the
                    // polygon invalid.
                    currentPolygon.reload();//取消当前无效的操作
                }

                ArrayList<Polygon> tmps = ShapeStore.polygons.get(ShapeStore.currentKey);
                if (tmps == null) {
                    tmps = new ArrayList<>();
                    ShapeStore.polygons.put(ShapeStore.currentKey, tmps);
                }
                // Each polygon is stored only once. After storing, currentPolygon is cleared; an
                // open polygon, or one already stored, stays current for further edits.
                if (currentPolygon.isClose() && currentPolygon.isValid() && !tmps.contains(currentPolygon)) {
                    LogUtils.debug(TAG, " mPolygons.add(mCurrentPolygon);");
                    tmps.add(currentPolygon);
                    currentPolygon = null;
                }

                if (currentPolygon != null) {

                    // Both branches set drawing to true and report index 0 to the listener.
                    GestureConfig.drawing = true;

                    if (photoViewAttacher.getOnShapeSelectedListener() != null) {
                        photoViewAttacher.getOnShapeSelectedListener().onShapeSelected(0);
                    }
                } else {
                    GestureConfig.drawing = true;

                    if (photoViewAttacher.getOnShapeSelectedListener() != null) {
                        photoViewAttacher.getOnShapeSelectedListener().onShapeSelected(0);
                    }
                }

                // Resets the per-gesture state for the next press.
                selectedPoint = null;
                pointPending = true;
                break;
        }

    }

    public static void onDraw(Canvas canvas, PhotoViewAttacher photoViewAttacher) {

        // The polygon under edit is drawn with its vertices, in the valid or invalid paint. Stored
        // polygons are drawn without vertices, skipping the current one so it is not drawn twice.
        // ShapeCache polygons for the same key are drawn last in the same paint.
        if (currentPolygon != null) {
            if (currentPolygon.isValid()) {
                currentPaint = validPaint;
            } else {
                currentPaint = invalidPaint;
            }
            drawPolygonWithVertices(currentPolygon, currentPaint, vertexPaint, vertexRadius, textPaint, rectPaint, canvas, photoViewAttacher);
        }

        List<Polygon> tmps = ShapeStore.polygons.get(ShapeStore.currentKey);
        LogUtils.debug("PolygonUtils", "onDrawPolygon :" + (tmps == null));
        if (tmps != null) {
            for (Polygon polygon : tmps) {
                if (!polygon.equals(currentPolygon)) {
                    drawPolygonWithLabel(polygon, otherPolygonPaint, textPaint, rectPaint, canvas, photoViewAttacher);
                }
            }
        }
        List<Polygon> cur = ShapeCache.polygons.get(ShapeStore.currentKey);
        if (cur != null) {
            for (Polygon polygon : cur) {
                drawPolygonWithLabel(polygon, otherPolygonPaint, textPaint, rectPaint, canvas, photoViewAttacher);
            }
        }

    }

    private static boolean hitsAnyVertex(float x, float y, PhotoViewAttacher photoViewAttacher) {
        // With no polygon under edit, stored polygons are tested in list order and the first one
        // hit becomes current; otherwise only the current polygon is tested.
        if (currentPolygon == null) {
            List<Polygon> tmps = ShapeStore.polygons.get(ShapeStore.currentKey);
            if (tmps != null) {
                for (Polygon polygon : tmps) {
                    if (hitsPolygonVertex(x, y, polygon, photoViewAttacher)) return true;
                }
            }
            return false;
        } else {
            return hitsPolygonVertex(x, y, currentPolygon, photoViewAttacher);
        }
    }

    private static boolean hitsPolygonVertex(float x, float y, Polygon polygon, PhotoViewAttacher photoViewAttacher) {
        List<Point> vertices = polygon.getPoints();
        for (int i = 0; i < vertices.size(); i++) {
            Point vertex = vertices.get(i);
            // The first vertex within the touch radius wins; the radius is converted to image
            // units so the hit area stays the same size on screen.
            if (GeometryUtil.distance(x, y, vertex.x, vertex.y) < MatrixUtil.viewToImageLength(TouchState.pointRadius, photoViewAttacher.getDrawMatrix())) { // hit radius
                currentPolygon = polygon;
                polygon.setSelectedPointIndex(i);
                return true;
            }
        }
        // A miss clears any earlier selected index on this polygon.
        polygon.setSelectedPointIndex(-1);
        return false;
    }

    private static boolean isWithinTouchRange(float x1, float y1, float x2, float y2, PhotoViewAttacher photoViewAttacher) {
        float hitRadius = MatrixUtil.viewToImageLength(TouchState.pointRadius, photoViewAttacher.getDrawMatrix());
        // The check is strict, so a point exactly on the radius does not count.
        return GeometryUtils.distance(x1, y1, x2, y2) < hitRadius;
    }

    private static void drawPolygonWithLabel(Polygon polygon, Paint polygonPaint, Paint textPaint, Paint rectPaint, Canvas canvas, PhotoViewAttacher photoViewAttacher) {
        // The path is built in screen coordinates, so the canvas needs no transform.
        Path polygonPath = polygon.toScreenPath(photoViewAttacher.getDrawMatrix());
        canvas.drawPath(polygonPath, polygonPaint);

        // Only closed polygons get the mean (HU) and area (mm²) label.
        if (polygon.isClose()) {
            RectFx rect = new RectFx();
            GeometryUtils.computeBounds(polygon, rect);
            String text = "mean:" + NumberFormatter.formatFloat(polygon.getMean()) + "HU\n" + "area:" + NumberFormatter.formatFloat(polygon.getRealArea()) + "mm\u00B2";
            LogUtils.debug(TAG, "polygon rect:" + rect);
            float[] temp = new float[2];
            // The anchor is the bottom centre of the image-space bounding box, mapped to the
            // screen. startY is set 30 pixels below it, and the text box grows upward from there.
            temp[0] = rect.left + (rect.right - rect.left) / 2;
            temp[1] = rect.bottom;
            MatrixUtil.mapPoints(temp, temp, photoViewAttacher.getDrawMatrix());
            LogUtils.debug(TAG, "text start screen :" + Arrays.toString(temp));
            drawMultilineText(text, (int) temp[0], (int) temp[1] + 30, textPaint, rectPaint, canvas);
        }


    }


    private static void drawPolygonWithVertices(Polygon polygon, Paint polygonPaint, Paint vertexPaint, float vertexRadius, Paint textPaint, Paint rectPaint, Canvas canvas, PhotoViewAttacher photoViewAttacher) {
        List<Point> tvPoints = polygon.getPoints();
        int len = tvPoints.size();
        for (int i = 0; i < len; i++) {
            // Each vertex is mapped to the screen before its circle is drawn.
            Point vertex = MatrixUtil.mapPoint(tvPoints.get(i), photoViewAttacher.getDrawMatrix());
            canvas.drawCircle(vertex.x, vertex.y, vertexRadius, vertexPaint);
        }

        drawPolygonWithLabel(polygon, polygonPaint, textPaint, rectPaint, canvas, photoViewAttacher);
    }

    private static void drawMultilineText(String text, int startX, int startY, Paint textPaint, Paint rectPaint, Canvas canvas) {
        String[] lines = text.split("\n");
        Rect r = textBounds;
        r.left = startX;

        r.top = startY - 5;
        r.right = startX;
        r.bottom = startY;
        Rect tmpBound = new Rect();
        int outerLen = lines.length;
        int i = 0;
        for (String line : lines) {
            textPaint.getTextBounds(line, 0, line.length(), tmpBound);
            r.top -= (tmpBound.height() + 5);
            canvas.drawText(line, r.left + 5, r.bottom - (outerLen - i - 1) * (tmpBound.height() + 5) - 5, textPaint);
            // Keeps right at startX plus the widest line so far; 10 pixels of padding are added
            // after the loop.
            r.right = r.width() > tmpBound.width() ? r.right : tmpBound.width() + startX;
            i++;
        }
        r.right += 10;
        canvas.drawRect(r, rectPaint);

    }



}

/*
 * Handles touch input for drawing, selecting, dragging and deleting three-point angles stored per
 * image key in ShapeStore, and draws them with their degree labels. The static fields carry the
 * whole gesture: currentAngle is the angle being drawn or edited, currentPoint is the point
 * dragged by MOVE, and isMovingAll marks a whole-angle drag. An angle is built over two strokes:
 * the first DOWN sets start and the drag creates middle; a later DOWN places end and the UP that
 * follows completes the angle and stores it. Touches are mapped into image coordinates for
 * storage, and drawing maps them back through the draw matrix.
 */
package app.geometry.draw;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;

import app.gesture.GestureConfig;
import app.gesture.TouchState;
import app.gesture.model.GeometryUtil;
import app.gesture.model.MatrixUtil;
import app.gesture.model.ShapeCache;
import app.gesture.model.ShapeStore;
import cn.aldera.common2.log.LogUtils;
import cn.aldera.common2.log.NumberFormatUtils;
import cn.dravelin.gusture.entity.Angle;
import cn.dravelin.gusture.entity.Point;
import cn.dravelin.photoview.PhotoViewAttacher;

import java.util.ArrayList;

public class AngleHandler {

    // 当前选中的角
    private static Angle currentAngle = null;
    /**
     * The point that MOVE drags. For a new middle or end it is the angle's own Point object, so
     * set() moves that vertex; in whole-angle mode it is a separate anchor that follows the
     * finger.
     */
    private static Point currentPoint = null;
    /**
     * True only from a DOWN on a segment of a completed angle until the next UP, which clears it.
     */
    private static boolean isMovingAll = false;

    /**
     * Clears only the selection; the stored angles, currentPoint and isMovingAll are left as they
     * are.
     */
    public static void reset() {
        currentAngle = null;
    }

    /**
     * Removes by object from the list for the current key, so an unfinished angle that was never
     * stored removes nothing; the selection is cleared either way.
     */
    public static void removeSelectedAngle() {
        ArrayList<Angle> angles = ShapeStore.angles.get(ShapeStore.currentKey);
        if (angles != null) {
            angles.remove(currentAngle);
        }
        currentAngle = null;
    }

    public static void onTouchEvent(MotionEvent event, PhotoViewAttacher attacher) {
        // Stored coordinates are in image space, so they stay attached to the picture when the
        // draw matrix changes with zoom or pan.
        float[] points = MatrixUtil.mapEventPoint(event, attacher.getDrawMatrix());
        float x = points[0];
        float y = points[1];
        // The hit test runs on every action, MOVE included, and on a hit it replaces currentAngle
        // and sets its selected index, so the switch below may see a different angle than before
        // this event.
        boolean selected = hitTestAngles(x, y, attacher);
        LogUtils.debug("AngleUtils", "MotionEvent" + MotionEvent.actionToString(event.getAction()));

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                LogUtils.debug("AngleView", "ACTION_DOWN");
                currentPoint = null;
                // A new angle starts when nothing is selected, or when a completed angle is
                // selected but this touch hits no angle at all.
                if (currentAngle == null || (currentAngle != null && currentAngle.isComplete && !selected)) {
                    currentAngle = new Angle();
                    currentAngle.setStart(new Point(x, y));
                } else if (currentAngle.middle != null && currentAngle.end == null && !selected) {
                    currentPoint = new Point(x, y);
                    currentAngle.setEnd(currentPoint);
                }
                // Index 3 comes from a segment hit; on a completed angle it starts a whole-angle
                // drag anchored at the touch.
                if (currentAngle.getSelectedIndex() == 3 && currentAngle.isComplete) {
                    currentPoint = new Point(x, y);
                    isMovingAll = true;
                } else {
                    if (selected) {
                        // A vertex hit makes the point returned by getSelectedPoint the dragged
                        // point.
                        currentPoint = currentAngle.getSelectedPoint();
                    }
                }

                break;
            case MotionEvent.ACTION_MOVE:
                // TouchState.pointRadius is converted from view pixels to image units, so the drag
                // needed to create the middle point is the same on screen at any zoom.
                float handleWidth = MatrixUtil.viewToImageLength(TouchState.pointRadius, attacher.getDrawMatrix());
                if (currentAngle.getSelectedIndex() == 3 && currentAngle.isComplete && isMovingAll) {
                    LogUtils.debug("AngleView", "move all angle");
                    // Each MOVE shifts all three vertices by the finger's step since the anchor.
                    // For example, anchor (10,10) and touch (15,12) give a delta of (5,2), and the
                    // anchor moves to (15,12) for the next step.
                    float deltas_x = x - currentPoint.x;
                    float deltas_y = y - currentPoint.y;
                    currentAngle.start.offset(deltas_x, deltas_y);
                    currentAngle.middle.offset(deltas_x, deltas_y);
                    currentAngle.end.offset(deltas_x, deltas_y);
                    currentPoint.offset(deltas_x, deltas_y);
                } else {
                    if (currentPoint != null) {
                        currentPoint.set(x, y);
                    } else if (currentAngle.middle == null) {
                        if (GeometryUtil.distance(x, y, currentAngle.start.x, currentAngle.start.y) > handleWidth) {
                            currentPoint = new Point(x, y);
                            currentAngle.middle = currentPoint;
                        }
                    }
                }
                // A completed angle being dragged has its degree value recomputed on each MOVE so
                // the label follows the drag.
                if (currentAngle.isComplete) {
                    float angleValue = GeometryUtil.angleOf(currentAngle);
                    currentAngle.setAngle(angleValue);
                }

                break;
            case MotionEvent.ACTION_UP:
                if (currentAngle != null) {
                    // Clearing the selected index keeps index 3 from this gesture from starting
                    // another whole-angle drag later.
                    currentAngle.setSelectedIndex(-1);
                }
                currentPoint = null;
                // An angle with only a start point is dropped on release.
                if (currentAngle != null && currentAngle.middle == null) {
                    currentAngle = null;
                }
                // Completion happens once, on the first UP after end is set; the angle is then
                // added to the list for the current key, which is created on first use.
                if (currentAngle != null  && currentAngle.end != null && !currentAngle.isComplete) {
                    currentAngle.setComplete(true);
                    float angleValue = GeometryUtil.angleOf(currentAngle);
                    currentAngle.setAngle(angleValue);
                    ArrayList<Angle> angles = ShapeStore.angles.get(ShapeStore.currentKey);
                    if (angles == null) {
                        angles = new ArrayList<Angle>();
                        ShapeStore.angles.put(ShapeStore.currentKey, angles);
                    }
                    angles.add(currentAngle);
                }
                // 取消移动整个角度
                isMovingAll = false;
                // Both branches set drawing and report index 0 to the index listener.
                if (currentAngle != null) {
                    GestureConfig.drawing = true;
                    if (attacher.getOnIndexListener() != null) {
                        attacher.getOnIndexListener().onIndexSelected(0);
                    }
                } else {
                    GestureConfig.drawing = true;
                    if (attacher.getOnIndexListener() != null) {
                        attacher.getOnIndexListener().onIndexSelected(0);
                    }
                }
                // If any vertex that is set lies outside the view, the angle is deleted. success
                // starts false, so a null start also leads to removal.
                if (currentAngle != null) {
                    Point start = currentAngle.start;
                    Point middle = currentAngle.middle;
                    Point end = currentAngle.end;
                    boolean success = false;
                    if (start != null) {
                        success = GeometryUtil.isInsideView(start.x, start.y, attacher);
                    }
                    if (middle != null) {
                        if (success) {
                            success = GeometryUtil.isInsideView(middle.x, middle.y, attacher);
                        }
                    }

                    if (end != null) {
                        if (success) {
                            success = GeometryUtil.isInsideView(end.x, end.y, attacher);
                        }
                    }

                    if (!success) {
                        removeSelectedAngle();
                    }

                }

                break;
        }
    }

    /**
     * 判断点击角度
     */
    private static boolean hitTestAngles(float startX, float startY, PhotoViewAttacher attacher) {
        // 当前正在编辑
        if (currentAngle != null && hitTestAngle(startX, startY, currentAngle, attacher)) {
            return true;
        }
        // The current angle is tested first, so it wins over overlapping stored angles; stored
        // angles are then tested in list order and the first hit becomes currentAngle.
        ArrayList<Angle> angles = ShapeStore.angles.get(ShapeStore.currentKey);
        if (angles != null) {
            for (Angle angle : angles) {
                LogUtils.debug("AngleView", "check all angle");
                if (hitTestAngle(startX, startY, angle, attacher)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Vertices are tested before segments, so grabbing a vertex beats grabbing the line through
     * it. Indices are 0 start, 1 middle, 2 end, 3 either segment. Null points never match, because
     * both helpers return false for them.
     */
    private static boolean hitTestAngle(float startX, float startY, Angle angle, PhotoViewAttacher attacher) {
        Point start = angle.getStart();
        Point middle = angle.getMiddle();
        Point end = angle.getEnd();

        if (isNearPoint(startX, startY, start, attacher)) {
            currentAngle = angle;
            angle.setSelectedIndex(0);
            return true;
        }

        if (isNearPoint(startX, startY, middle, attacher)) {
            currentAngle = angle;
            angle.setSelectedIndex(1);
            return true;
        }

        if (isNearPoint(startX, startY, end, attacher)) {
            currentAngle = angle;
            angle.setSelectedIndex(2);
            return true;
        }
        if (isNearSegment(startX, startY, angle.start, angle.middle, attacher) || isNearSegment(startX, startY, angle.middle, angle.end, attacher)) {
            currentAngle = angle;
            angle.setSelectedIndex(3);
            return true;
        }
        return false;
    }

    /**
     * 绘制角
     */
    public static void drawAngles(Canvas canvas, Paint mPaint, Paint mSelectedPaint, Paint circaleCache, float defaultAngleValue, Paint textPaint, Paint textBackgroundPaint, PhotoViewAttacher attacher) {
        LogUtils.debug("AngleUtils", "onDrawAngles");
        // The selected angle is drawn with its handles and the selected paint; the loop below
        // skips it so it is not drawn twice.
        if (currentAngle != null) {
            drawSelectedAngle(canvas, mSelectedPaint, circaleCache, defaultAngleValue, textPaint, textBackgroundPaint, attacher);
        }
        ArrayList<Angle> angles = ShapeStore.angles.get(ShapeStore.currentKey);
        if (angles != null) {
            for (Angle angle : angles) {
                if (angle.equals(currentAngle)) {
                    continue;
                }
                LogUtils.debug("AngleUtils", "angle:" + angle);
                drawAngle(canvas, angle, mPaint, textPaint, textBackgroundPaint, attacher);
            }
        }
        // 绘制缓存的角
        ArrayList<Angle> prAngles = ShapeCache.angles.get(ShapeStore.currentKey);
        // Cached angles are drawn with the normal paint after the stored ones, with no check
        // against the selection.
        if (prAngles != null && prAngles.size() > 0) {
            for (Angle prAngle : prAngles) {
                LogUtils.debug("AngleUtils", "prAngle:" + prAngle);
                drawAngle(canvas, prAngle, mPaint, textPaint, textBackgroundPaint, attacher);
            }
        }
    }

    /**
     * Nothing is drawn until the middle point exists. Handles are circles of radius
     * defaultAngleValue in view pixels, and the label appears only once the angle is complete.
     */
    private static void drawSelectedAngle(Canvas canvas, Paint mSelectedPaint, Paint circaleCache, float defaultAngleValue, Paint textPaint, Paint textBackgroundPaint, PhotoViewAttacher attacher) {
        if (currentAngle.middle != null) {
            Point start = MatrixUtil.mapPoint(currentAngle.start, attacher.getDrawMatrix());
            Point middle = MatrixUtil.mapPoint(currentAngle.middle, attacher.getDrawMatrix());
            canvas.drawCircle(start.x, start.y, defaultAngleValue, circaleCache);
            canvas.drawCircle(middle.x, middle.y, defaultAngleValue, circaleCache);
            canvas.drawLine(start.x, start.y, middle.x, middle.y, mSelectedPaint);
            if (currentAngle.end != null) {
                Point end = MatrixUtil.mapPoint(currentAngle.end, attacher.getDrawMatrix());
                canvas.drawCircle(end.x, end.y, defaultAngleValue, circaleCache);
                canvas.drawLine(middle.x, middle.y, end.x, end.y, mSelectedPaint);
            }
        }
        if (currentAngle.isComplete) {
            drawAngleLabel(canvas, currentAngle, textPaint, textBackgroundPaint, attacher);
        }
    }

    /**
     * All three points are mapped without null checks; a stored angle gets here only after
     * completion, when start, middle and end are all set.
     */
    private static void drawAngle(Canvas canvas, Angle angle, Paint mPaint, Paint textPaint, Paint textBackgroundPaint, PhotoViewAttacher attacher) {
        Matrix matrix = attacher.getDrawMatrix();
        Point startPoint = MatrixUtil.mapPoint(angle.start, matrix);
        Point middlePoint = MatrixUtil.mapPoint(angle.middle, matrix);
        Point endPoint = MatrixUtil.mapPoint(angle.end, matrix);
        canvas.drawLine(startPoint.x, startPoint.y, middlePoint.x, middlePoint.y, mPaint);
        canvas.drawLine(middlePoint.x, middlePoint.y, endPoint.x, endPoint.y, mPaint);
        drawAngleLabel(canvas, angle, textPaint, textBackgroundPaint, attacher);
    }

    /**
     * 绘制标签
     */
    private static void drawAngleLabel(Canvas canvas, Angle angle, Paint textPaint, Paint textBackgroundPaint, PhotoViewAttacher attacher) {
        // The label sits 50 px below the middle vertex in view space. For example, middle
        // (200,300) with text bounds 40x20 gives a background rectangle from (195,330) to
        // (250,355) and a text baseline at y=350.
        String angleStr = NumberFormatUtils.formatFloat(angle.getAngle()) + "°";
        Rect bounds = new Rect();
        textPaint.getTextBounds(angleStr, 0, angleStr.length(), bounds);
        int width = bounds.width();
        int height = bounds.height();
        Point middlePoint = MatrixUtil.mapPoint(angle.middle, attacher.getDrawMatrix());
        float baseY = middlePoint.y + 50;
        float baseX = middlePoint.x;
        canvas.drawRect(baseX - 5, baseY - height, baseX + width + 10, baseY + 5,  textBackgroundPaint);
        canvas.drawText(angleStr, middlePoint.x, middlePoint.y + 50, textPaint);
    }

    /**
     * 判断目标点是否接近某个点
     */
    private static boolean isNearPoint(float x, float y, Point targetPoint, PhotoViewAttacher attacher) {
        if (targetPoint != null) {
            // The threshold is pointRadius converted into image units; the test is strict, so a
            // touch exactly at that distance does not count.
            float diameter = MatrixUtil.viewToImageLength(TouchState.pointRadius, attacher.getDrawMatrix());
            float distance = (float) GeometryUtil.distance(x, y, targetPoint.x, targetPoint.y);
            return distance < diameter;
        }
        return false;
    }

    /**
     * 判断目标点是否接近某个线段
     */
    private static boolean isNearSegment(float x, float y, Point a, Point b, PhotoViewAttacher attacher) {
        if (a != null && b != null) {
            float diameter = MatrixUtil.viewToImageLength(TouchState.pointRadius, attacher.getDrawMatrix());
            // Uses the distance from the touch to the segment, not to its endpoints, with the same
            // strict threshold as isNearPoint.
            if (GeometryUtil.distanceToSegment(a.x, a.y, b.x, b.y, x, y) < diameter) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }
}

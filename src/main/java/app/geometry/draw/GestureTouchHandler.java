/*
 * Turns touch events on an image shown through a PhotoViewAttacher into straight-line edits stored
 * per key in ShapeStore.lines. Each point is mapped through the inverse draw matrix into image
 * coordinates. A press hit-tests the selected line to set GestureConfig.mode. A move previews a
 * new line from the press point or drags the selected line. A release commits the preview or,
 * after a short tap, selects a line near the tap. TouchState carries the press, current and delta
 * points between calls, and GestureConfig.straightLine is the shared selection that all edits act
 * on.
 */
package app.geometry.draw;

import android.graphics.Matrix;
import android.view.MotionEvent;

import app.gesture.GestureConfig;
import app.gesture.TouchState;
import app.gesture.model.GeometryUtil;
import app.gesture.model.HitTester;
import app.gesture.model.MatrixUtil;
import app.gesture.model.ShapeStore;
import cn.aldera.common2.log.LogUtils;
import cn.dravelin.gusture.entity.StraightLine;
import cn.dravelin.photoview.PhotoViewAttacher;

import java.util.ArrayList;

public class GestureTouchHandler {

    private static String TAG = "e";

    /**
     * Expects DOWN before MOVE and UP, since both later branches read the press point and mode
     * stored on DOWN; other actions such as CANCEL match no branch and change nothing.
     */
    public static void onTouch(MotionEvent event, PhotoViewAttacher photoViewAttacher) {
        Matrix matrix = photoViewAttacher.getDrawMatrix();
        float x = event.getX();
        float y = event.getY();

        float[] d = new float[2];
        d[0] = x;
        d[1] = y;

        // Maps in place, so d holds the view point on entry and the image point after;
        // clickX/clickY are image space while x/y stay in view pixels for the distance-from-press
        // checks.
        MatrixUtil.mapPointsInverse(d, d, matrix);

        float clickX = d[0];
        float clickY = d[1];

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            //对鼠标按下的坐标进行保存
            TouchState.setDown(clickX, clickY);
            TouchState.setLast(clickX, clickY);
            // Runs after the press point is stored and fixes, from where the press lands on the
            // selected line, what every later move in this gesture does.
            updateMode(clickX, clickY, photoViewAttacher);

        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            TouchState.setCurrent(clickX, clickY);
            TouchState.updateDelta(clickX, clickY);

            // The farness test gets raw view coordinates while the preview gets image coordinates;
            // a preview is drawn only while the drawing flag is off.
            if (!GestureConfig.drawing && HitTester.isFarFromDownPoint(x, y, photoViewAttacher)) {
                //先设置成down的
                ShapeStore.setTempLine(TouchState.downX, TouchState.downY, clickX, clickY);
            } else if (GestureConfig.drawing && GestureConfig.mode == -1) {
                //是绘制模式同时是线段中间线的拖动模式
                moveSelectedLine(TouchState.deltaX, TouchState.deltaY);
            } else if (GestureConfig.drawing) {
                // For mode 1 or 2 the absolute image point becomes the dragged endpoint; for mode
                // 0 the line is only marked with status 1 and not moved.
                moveSelectedLine(clickX, clickY);
            }

            boolean valid = GeometryUtil.isInsideView(clickX, clickY, photoViewAttacher);
            LogUtils.debug(TAG, "valid1:" + valid);

            //线段不在视图内
            if (!valid) {
                // Dragging the current point out of view drops the selected line from the current
                // key's list when drawing, and clears the preview in every case.
                ArrayList<StraightLine> straightLines = ShapeStore.lines.get(
                        ShapeStore.currentKey);
                if (straightLines != null && GestureConfig.drawing) {
                    LogUtils.debug(TAG, "straightLines:" + straightLines);
                    boolean remove = straightLines.remove(GestureConfig.straightLine);
                    LogUtils.debug(TAG, "remove:" + remove);
                    GestureConfig.straightLine = null;
                }
                ShapeStore.resetTempLine();
            }

        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            //记录鼠标抬起时的位置
            TouchState.currX = clickX;
            // currX/currY must be set before selectLine, which reads them as the tap point.
            TouchState.currY = clickY;

            if (HitTester.isFarFromDownPoint(x, y, photoViewAttacher)) {
                //添加到线段的集合中
                if (ShapeStore.lines.get(ShapeStore.currentKey) == null) {
                    // Creates the key's list on first use so the add below never meets null; the
                    // list is created even when no line is then added.
                    ShapeStore.lines.put(ShapeStore.currentKey, new ArrayList<StraightLine>());
                }
                if (!GestureConfig.drawing
                        && GeometryUtil.isInsideView(TouchState.downX, TouchState.downY,
                        photoViewAttacher)
                        && GeometryUtil.isInsideView(clickX, clickY, photoViewAttacher)) {
                    // A new line needs both its press and release points inside the view, and
                    // starts with status 0.
                    ShapeStore.lines.get(ShapeStore.currentKey).add(
                            new StraightLine(TouchState.downX, TouchState.downY, clickX, clickY,
                                    0.0f));
                }
            } else {
                //判断鼠标点击点
                selectLine(ShapeStore.currentKey, photoViewAttacher);
            }

            // Checks both endpoints of the selected line, whether it was just dragged or just
            // picked by a tap; if either lies outside the view the line is removed from the
            // current key's list and the selection cleared.
            boolean valid = false;
            //当前画的线段不在图片中
            if (GestureConfig.straightLine != null) {
                valid = GeometryUtil.isInsideView(GestureConfig.straightLine.startX,
                        GestureConfig.straightLine.startY, photoViewAttacher)
                        && GeometryUtil.isInsideView(GestureConfig.straightLine.endX,
                        GestureConfig.straightLine.endY, photoViewAttacher);
                LogUtils.debug(TAG, "Constant.straightLine  valid:" + valid);
                if (!valid) {
                    ArrayList<StraightLine> straightLines = ShapeStore.lines.get(
                            ShapeStore.currentKey);
                    if (straightLines != null) {
                        LogUtils.debug(TAG, "straightLines:" + straightLines);
                        boolean remove = straightLines.remove(GestureConfig.straightLine);
                        LogUtils.debug(TAG, "remove:" + remove);
                        GestureConfig.straightLine = null;
                    }
                }
            }

            if (GestureConfig.straightLine != null) {
                // Status 1, set on every drag step, goes back to 0 once the finger lifts.
                GestureConfig.straightLine.setStatus(0.0f);
            }

            ShapeStore.resetTempLine();
        }
    }

    /**
     * Returns 1 near the start point, 2 near the end point, -1 on the line itself, 0 otherwise.
     */
    private static int hitTestLine(float clickX, float clickY, PhotoViewAttacher attacher) {
        // pointRadius is in view pixels; converting it through the draw matrix keeps the tolerance
        // the same on screen at any zoom. Distances are cut to int before comparing and the start
        // point wins a tie. Example: radius 12, start 5 away, end 40 away gives 1; start and end
        // both 30 away but the segment 8 away gives -1.
        float radius = MatrixUtil.viewToImageLength(TouchState.pointRadius, attacher.getDrawMatrix());
        if (GestureConfig.straightLine != null) {
            //点下开始点与线段的距离
            int distanceStart = (int) GeometryUtil.distance(GestureConfig.straightLine.startX,
                    GestureConfig.straightLine.startY, clickX, clickY);

            //点下结束点与线段的距离
            int distanceEnd = (int) GeometryUtil.distance(GestureConfig.straightLine.endX,
                    GestureConfig.straightLine.endY, clickX, clickY);

            //点下的点在线段上
            int distanceMid = (int) GeometryUtil.distanceToSegment(
                    GestureConfig.straightLine.startX,
                    GestureConfig.straightLine.startY, GestureConfig.straightLine.endX,
                    GestureConfig.straightLine.endY, clickX, clickY);

            //鼠标点击的点离开始点很近
            if (distanceStart <= distanceEnd && distanceStart <= radius) {
                return 1;
            }

            //鼠标点击的点离结束点很近
            if (distanceEnd <= distanceStart && distanceEnd <= radius) {
                return 2;
            }

            //鼠标点击的点在中间线上
            if (distanceMid < radius) {
                return -1;
            }
        }
        return 0;
    }

    private static void updateMode(float x, float y, PhotoViewAttacher attacher) {
        // Mode 0 means the press missed the selected line or nothing is selected, and only then is
        // TouchState.reset called.
        GestureConfig.mode = hitTestLine(x, y, attacher);
        if (GestureConfig.mode == 0) {
            TouchState.reset();
        }
    }

    /**
     * x and y are an absolute image point for modes 1 and 2 but a move delta for mode -1, where
     * both ends shift by the same amount so the line keeps its length and angle.
     */
    private static void moveSelectedLine(float x, float y) {
        LogUtils.debug(TAG, "Constant.HIGH_POSITION  " + GestureConfig.mode);
        LogUtils.debug(TAG, "click x" + " " + x + " " + "click y" + " " + y);
        if (GestureConfig.straightLine != null) {
            GestureConfig.straightLine.setStatus(1.0f);
            if (GestureConfig.mode == 1) {
                GestureConfig.straightLine.setStartX(x);
                GestureConfig.straightLine.setStartY(y);
            } else if (GestureConfig.mode == 2) {
                GestureConfig.straightLine.setEndX(x);
                GestureConfig.straightLine.setEndY(y);
            } else if (GestureConfig.mode == -1) {
                GestureConfig.straightLine.setStartX(GestureConfig.straightLine.startX + x);
                GestureConfig.straightLine.setStartY(GestureConfig.straightLine.startY + y);
                GestureConfig.straightLine.setEndX(GestureConfig.straightLine.endX + x);
                GestureConfig.straightLine.setEndY(GestureConfig.straightLine.endY + y);
            }
        }
    }

    private static void selectLine(String key, PhotoViewAttacher attacher) {
        ArrayList<StraightLine> straightLines = ShapeStore.lines.get(key);
        float radius = MatrixUtil.viewToImageLength(TouchState.pointRadius, attacher.getDrawMatrix());
        // Starting the minimum at the radius makes it also the cut-off: a line counts only when
        // closer than radius to the tap point.
        float distance_min = radius;
        int index = 0;
        if (straightLines != null) {
            for (int i = 0; i < straightLines.size(); i++) {
                float distance = (float) (GeometryUtil.distanceToSegment(straightLines.get(i).startX,
                        straightLines.get(i).startY, straightLines.get(i).endX,
                        straightLines.get(i).endY, TouchState.currX, TouchState.currY));
                if (distance < distance_min) {
                    distance_min = distance;
                    index = i;
                    // The loop stops at the first line under the cut-off in list order, not the
                    // closest one; when none qualifies index stays 0 but distance_min stays
                    // radius, so nothing is selected.
                    break;
                }
            }
            if (GestureConfig.straightLine != null) {
                // The old selection's status is cleared before any new choice, even when the tap
                // selects nothing.
                GestureConfig.straightLine.setStatus(0.0f);
            }
            //选中了线段，选中选中的一个线段
            if (distance_min < radius && attacher.getOnLineSelectedListener() != null) {
                GestureConfig.straightLine = straightLines.get(index);
                attacher.getOnLineSelectedListener().onLineSelected(index);
            }
        }
    }
}

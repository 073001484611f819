/*
 * Handles touch input for circle points stored per image key in ShapeStore, shared through
 * GestureConfig.circlePoint (the selected point) and TouchState (touch positions). DOWN hit-tests
 * the selected point and sets GestureConfig.mode; MOVE drags it while drawing is on and mode is 1;
 * UP either adds a new point at the down position, or selects a stored point near the finger.
 * After UP, a selected point outside the view is deleted.
 */
package app.geometry.draw;

import android.view.MotionEvent;

import app.gesture.GestureConfig;
import app.gesture.TouchState;
import app.gesture.model.GeometryUtil;
import app.gesture.model.MatrixUtil;
import app.gesture.model.ShapeStore;
import cn.aldera.common2.log.LogUtils;
import cn.dravelin.gusture.entity.CirclePoint;
import cn.dravelin.photoview.PhotoViewAttacher;

import java.util.ArrayList;

/**
 * 词汇：
 * 圆点：circle point
 * 编辑模式：editor mode
 * 移动：move
 * 删除：delete
 *
 */
public class CirclePointHandler {
    private static final String TAG = "b";

    public static void onTouchEvent(MotionEvent event, PhotoViewAttacher attacher) {
        // Touches are mapped to image coordinates, the same space as the stored points.
        float[] points = MatrixUtil.mapEventPoint(event, attacher.getDrawMatrix());
        float x = points[0];
        float y = points[1];

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            TouchState.setDown(x, y);
            TouchState.setLast(x, y);
            updateCircleState(x, y, attacher);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            TouchState.setCurrent(x, y);
            TouchState.updateDelta(x, y);
            // The point moves only when GestureConfig.drawing is set and the DOWN hit test set
            // mode to 1.
            if ((GestureConfig.drawing || hasNearbyPoint(ShapeStore.currentKey, attacher))
                    && GestureConfig.drawing && GestureConfig.mode == 1) {// 编辑模式
                moveCircle(x, y);
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            TouchState.setCurrent(x, y);
            // hasNearbyPoint reads TouchState.currX/currY, which setCurrent updated just above.
            if (!hasNearbyPoint(ShapeStore.currentKey, attacher)) {
                if (ShapeStore.circlePoints.get(ShapeStore.currentKey) == null) {
                    ShapeStore.circlePoints.put(ShapeStore.currentKey, new ArrayList<CirclePoint>());
                }
                // A new point is added only when drawing is off, at the down position rather than
                // the release position, and only if that position is inside the view.
                if (!GestureConfig.drawing) {
                    if (GeometryUtil.isInsideView(TouchState.downX, TouchState.downY, attacher)) {
                        ShapeStore.circlePoints.get(ShapeStore.currentKey).add(new CirclePoint(TouchState.downX, TouchState.downY));
                    }
                }
            } else {
                selectNearestPoint(ShapeStore.currentKey, attacher);
            }

            // A selected point dragged outside the view is removed from the current list and the
            // selection is cleared.
            CirclePoint circlePoint = GestureConfig.circlePoint;
            if (circlePoint != null) {
                boolean valid = GeometryUtil.isInsideView(circlePoint.pointX, circlePoint.pointY, attacher);
                LogUtils.debug(TAG, "Constant.straightLine  valid:" + valid);
                if (!valid) {
                    ArrayList<CirclePoint> circlePoints = ShapeStore.circlePoints.get(ShapeStore.currentKey);
                    if (circlePoints != null) {
                        boolean remove = circlePoints.remove(GestureConfig.circlePoint);
                        LogUtils.debug(TAG, "remove:" + remove);
                        GestureConfig.circlePoint = null;
                    }
                }
            }
            if (GestureConfig.circlePoint != null) {
                // Status is set back to 0 on release for whatever point is still selected.
                GestureConfig.circlePoint.setStatus(0.0F);
            }

            ShapeStore.resetTempCirclePoint();
        }
    }

    /**
     * Picks the first stored point in list order within the threshold, not the closest one,
     * because the loop breaks on the first match. For example, with threshold 20 and distances 15
     * then 5, index 0 is chosen.
     */
    private static void selectNearestPoint(String currentKey, PhotoViewAttacher attacher) {
        final float diameter = MatrixUtil.viewToImageLength(TouchState.pointRadius, attacher.getDrawMatrix());
        int hitIndex = 0;
        ArrayList<CirclePoint> cps = ShapeStore.circlePoints.get(currentKey);
        float margin = diameter;
        if (cps != null) {
            for (int i = 0; i < cps.size(); i++) {
                CirclePoint cp = cps.get(i);
                float d = (float) distance(cp.pointX, cp.pointY, TouchState.currX, TouchState.currY);
                if (d < margin) {
                    margin = d;
                    hitIndex = i;
                    break;
                }
            }

            // The previous selection gets status 2 in both branches; the selection changes, and
            // the listener hears the index, only when an index listener is set.
            if (margin < diameter) {
                if (GestureConfig.circlePoint != null) {
                    GestureConfig.circlePoint.setStatus(2.0F);
                }
                if (margin < diameter) {
                    if (attacher.getOnIndexListener() != null) {
                        GestureConfig.circlePoint = cps.get(hitIndex);
                        attacher.getOnIndexListener().onIndexSelected(hitIndex);
                    }
                }
            } else {
                if (GestureConfig.circlePoint != null) {
                    GestureConfig.circlePoint.setStatus(2.0F);
                }
            }
        }
    }
    /**
     * 判断选中的点
     */
    private static int hitTestCircle(float x, float y, PhotoViewAttacher attacher) {
        // Tests only the currently selected point, not the stored list; the result becomes
        // GestureConfig.mode, 1 within the threshold and 0 otherwise.
        final float diameter = MatrixUtil.viewToImageLength(TouchState.pointRadius, attacher.getDrawMatrix());
        if (GestureConfig.circlePoint != null) {
            double deltaX = x - GestureConfig.circlePoint.pointX;
            double deltaY = y - GestureConfig.circlePoint.pointY;
            double magnitude = Math.sqrt(deltaX * deltaX + deltaY * deltaY);
            if (magnitude < diameter) {
                return  1;
            }
        }
        return 0;
    }

    private static void updateCircleState(float x, float y, PhotoViewAttacher attacher) {
        // 命中测试
        GestureConfig.mode = hitTestCircle(x, y, attacher);
        // A miss resets the shared touch state.
        if (GestureConfig.mode == 0) {
            TouchState.reset();
        }
    }

    private static void moveCircle(float x, float y) {
        if (GestureConfig.circlePoint != null) {
            // Status 1 marks the point as being dragged; it is placed at the absolute touch
            // position, not moved by a delta.
            GestureConfig.circlePoint.setStatus(1.0F);
            if (GestureConfig.mode == 1) {
                GestureConfig.circlePoint.setPointX(x);
                GestureConfig.circlePoint.setPointY(y);
            }
        }
    }

    private static double distance(float x1, float y1, float x2, float y2) {
        double deltaX = x1 - x2;
        double deltaY = y1 - y2;
        return Math.sqrt(deltaX * deltaX + deltaY * deltaY);
    }

    /**
     * True when the smallest distance from the current touch to any stored point is strictly below
     * the threshold. An absent list gives false.
     */
    private static boolean hasNearbyPoint(String currentKey, PhotoViewAttacher attacher) {
        ArrayList<CirclePoint> cps = ShapeStore.circlePoints.get(currentKey);
        float diameter = MatrixUtil.viewToImageLength(TouchState.pointRadius, attacher.getDrawMatrix());
        boolean close = false;
        if (cps != null) {
            float margin = diameter;
            for (int i = 0; i < cps.size(); i++) {
                CirclePoint cp = cps.get(i);
                float d = (float) distance(cp.pointX, cp.pointY, TouchState.currX, TouchState.currY);
                if (d < margin) {
                    margin = d;
                }
            }
            if (margin < diameter) {
                close = true;
            }
        }
        return close;
    }
}

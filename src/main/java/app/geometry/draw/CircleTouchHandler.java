/*
 * Handles touch input for ellipse annotations on a zoomable image. Each event is mapped from
 * screen to image coordinates. A press picks which part of the selected oval is grabbed. Moves
 * either preview a new oval from the press point or reshape or translate the selected one. A
 * release either stores a new oval or, when HitTester does not report it as far, selects an oval
 * by its bounding-box edges. All state lives in shared static holders: TouchState keeps the press,
 * current and delta positions, GestureConfig the drawing flag, grab mode and selected oval, and
 * ShapeStore the ovals under the current key plus a temporary preview oval.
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
import cn.dravelin.gusture.entity.OvalCircle;
import cn.dravelin.photoview.PhotoViewAttacher;

import java.util.ArrayList;
import java.util.List;

/**
 * 椭圆事件处理器
 */
public class CircleTouchHandler {

    private static final String TAG = "f";

    /**
     * Expects a whole gesture, because MOVE and UP read the press position that ACTION_DOWN stored
     * in TouchState.
     */
    public static void onTouchEvent(MotionEvent event, PhotoViewAttacher photoViewAttacher) {
        Matrix matrix = photoViewAttacher.getDrawMatrix();
        float screenX = event.getX();
        float screenY = event.getY();

        float[] points = new float[]{screenX, screenY};
        // Maps in place through the inverse draw matrix, so x and y are image coordinates, while
        // screenX and screenY stay in view pixels for the far test on release.
        MatrixUtil.mapPointsInverse(points, points, matrix);
        float x = points[0];
        float y = points[1];

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            TouchState.setDown(x, y);
            TouchState.setLast(x, y);
            // Sets GestureConfig.mode from where the press lands on the selected oval; with no
            // selected oval or no handle in range it is 0.
            updateHandleIndex(x, y, photoViewAttacher);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            TouchState.setCurrent(x, y);
            TouchState.updateDelta(x, y);
            // Outside drawing mode the preview always spans from the press point to the finger
            // with status 1, and it becomes a stored oval only on release.
            if (!GestureConfig.drawing) {
                ShapeStore.setTempOval(TouchState.downX, TouchState.downY, x, y, 1);
            } else if (GestureConfig.drawing && GestureConfig.mode == -1) {
                dragSelectedHandle(TouchState.deltaX, TouchState.deltaY);
            } else if (GestureConfig.drawing) {
                dragSelectedHandle(x, y);
            }
            // Leaving the image area while drawing removes the selected oval from the current
            // key's list and clears the selection; the preview is dropped in either mode.
            if (!GeometryUtil.isInsideView(x, y, photoViewAttacher)) {
                List<OvalCircle> mCircles = ShapeStore.ovalCircles.get(ShapeStore.currentKey);
                if (mCircles != null && GestureConfig.drawing) {
                    boolean cr = mCircles.remove(GestureConfig.ovalCircle);
                    LogUtils.debug(TAG, "remove:" + cr);
                    GestureConfig.ovalCircle = null;
                }
                ShapeStore.resetTempOval();
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            TouchState.setCurrent(x, y);
            boolean isFar = HitTester.isFarFromPoint(photoViewAttacher.getImageView().getContext(), screenX, screenY, photoViewAttacher);

            if (isFar) {
                // Creates the list for this key on first use, so the add below cannot hit null.
                if (ShapeStore.ovalCircles.get(ShapeStore.currentKey) == null) {
                    ShapeStore.ovalCircles.put(ShapeStore.currentKey, new ArrayList<OvalCircle>());
                }
                // A new oval is stored only outside drawing mode and only when both the press and
                // the release points lie inside the image area.
                if (!GestureConfig.drawing
                        && GeometryUtil.isInsideView(TouchState.downX, TouchState.downY, photoViewAttacher)
                        && GeometryUtil.isInsideView(x, y, photoViewAttacher)) {
                    ShapeStore.ovalCircles.get(ShapeStore.currentKey).add(new OvalCircle(TouchState.downX, TouchState.downY, x, y, 0));
                }
            } else {
                selectNearestCircle(ShapeStore.currentKey, photoViewAttacher);
            }
            // After the edit, a selected oval with any corner outside the image area is removed;
            // for example, an oval dragged so endX passes the right image border disappears on
            // release.
            OvalCircle oval = GestureConfig.ovalCircle;
            boolean isValid = true;
            if (oval != null) {
                boolean startValid = GeometryUtil.isInsideView(oval.startX, oval.startY, photoViewAttacher) && GeometryUtil.isInsideView(oval.endX, oval.endY, photoViewAttacher);
                if (!startValid) {
                    isValid = false;
                }
            }
            if (GestureConfig.ovalCircle != null && !isValid) {
                List<OvalCircle> mCircles = ShapeStore.ovalCircles.get(ShapeStore.currentKey);
                if (mCircles != null) {
                    boolean cr = mCircles.remove(GestureConfig.ovalCircle);
                    LogUtils.debug(TAG, "remove:" + cr);
                    GestureConfig.ovalCircle = null;
                }
            }
            // Clears the status 1 that dragging set on the selected oval.
            if (GestureConfig.ovalCircle != null)
                GestureConfig.ovalCircle.setStatus(0);
            ShapeStore.resetTempOval();
        }
    }

    /**
     * 找到离触摸点最近的手柄
     * 返回值定义：
     *  1 start corner
     *  3 end corner
     * -1 edge
     *  0 otherwise
     */
    private static int findNearestHandle(float touchX, float touchY, PhotoViewAttacher photoViewAttacher) {

        // The touch radius is in view pixels; converting it through the draw matrix keeps the hit
        // area the same on screen at any zoom.
        float radius = MatrixUtil.viewToImageLength(TouchState.pointRadius, photoViewAttacher.getDrawMatrix()); // 半径
        if (GestureConfig.ovalCircle == null)
            return 0;
        // Distances are truncated to int, so 10.9 becomes 10 and still passes a radius of 10. The
        // mixed corners are (endX,startY) and (startX,endY).
        int startToStart = (int) GeometryUtil.distance(GestureConfig.ovalCircle.startX, GestureConfig.ovalCircle.startY, touchX, touchY);        // start->start
        int endToStart = (int) GeometryUtil.distance(GestureConfig.ovalCircle.endX,  GestureConfig.ovalCircle.startY, touchX, touchY);          // end->start
        int endToEnd = (int) GeometryUtil.distance(GestureConfig.ovalCircle.endX, GestureConfig.ovalCircle.endY, touchX, touchY);              // end->end
        int startToEnd = (int) GeometryUtil.distance(GestureConfig.ovalCircle.startX, GestureConfig.ovalCircle.endY, touchX, touchY);            // start->end

        //距离边框的距离
        float outsideTop = (float) GeometryUtil.distanceToSegment(GestureConfig.ovalCircle.startX, GestureConfig.ovalCircle.startY, GestureConfig.ovalCircle.endX, GestureConfig.ovalCircle.startY, touchX, touchY);
        // outsideTop runs along y=startY, outsideStart along x=startX, outsideEnd along y=endY and
        // outsideBottom along x=endX.
        float outsideStart = (float) GeometryUtil.distanceToSegment(GestureConfig.ovalCircle.startX, GestureConfig.ovalCircle.startY, GestureConfig.ovalCircle.startX, GestureConfig.ovalCircle.endY, touchX, touchY);
        float outsideEnd = (float) GeometryUtil.distanceToSegment(GestureConfig.ovalCircle.startX, GestureConfig.ovalCircle.endY, GestureConfig.ovalCircle.endX, GestureConfig.ovalCircle.endY, touchX, touchY);
        float outsideBottom = (float) GeometryUtil.distanceToSegment(GestureConfig.ovalCircle.endX, GestureConfig.ovalCircle.startY, GestureConfig.ovalCircle.endX, GestureConfig.ovalCircle.endY, touchX, touchY);

        // 先判断四个正方形顶点
        if (startToStart <= endToStart && startToStart <= endToEnd && startToStart <= startToEnd && startToStart <= radius) {
            // The closest corner in range wins, with earlier checks taking ties; only the start
            // (1) and end (3) corners become grab modes. Example: oval (0,0)-(100,50), radius 10,
            // touch (98,48): endToEnd is 2 and the rest exceed 40, so 3.
            return 1;
        } else if (endToStart <= startToStart && endToStart <= endToEnd && endToStart <= startToEnd && endToStart <= radius) {
            return 0;
        } else if (endToEnd <= startToStart && endToEnd <= endToStart && endToEnd <= startToEnd && endToEnd <= radius) {
            return 3;
        } else if (startToEnd <= startToStart && startToEnd <= endToStart && startToEnd <= endToEnd && startToEnd <= radius) {
            return 0;
        } else if (outsideTop < radius || outsideStart < radius || outsideEnd < radius || outsideBottom < radius) {
            // No corner in range but near an edge: on the oval above, touch (50,2) is 2 from the
            // top edge, so -1, and the drag moves the whole oval.
            return -1;
        } else {
            // 不在任何手柄或边框附近
            return 0;
        }

    }

    //不处理的手柄有2个
    private static void dragSelectedHandle(float touchX, float touchY) {
        // Modes 1 and 3 move the start or end corner to the finger, and 2 and 4 set one mixed
        // corner; -1 shifts both corners by the delta, so the size is kept.
        if(GestureConfig.ovalCircle !=null){
            GestureConfig.ovalCircle.setStatus(1);

            if (GestureConfig.mode == 1) {
                GestureConfig.ovalCircle.setStartX(touchX);
                GestureConfig.ovalCircle.setStartY(touchY);
            } else if (GestureConfig.mode == 2) {
                GestureConfig.ovalCircle.setEndX(touchX);
                GestureConfig.ovalCircle.setStartY(touchY);
            } else if (GestureConfig.mode == 3) {
                GestureConfig.ovalCircle.setEndX(touchX);
                GestureConfig.ovalCircle.setEndY(touchY);
            } else if (GestureConfig.mode == 4) {
                GestureConfig.ovalCircle.setStartX(touchX);
                GestureConfig.ovalCircle.setEndY(touchY);
            } else if (GestureConfig.mode == -1) {
                // With delta (5,-3), an oval (10,10)-(40,30) becomes (15,7)-(45,27).
                GestureConfig.ovalCircle.setStartX(GestureConfig.ovalCircle.startX + touchX);
                GestureConfig.ovalCircle.setStartY(GestureConfig.ovalCircle.startY + touchY);
                GestureConfig.ovalCircle.setEndX(GestureConfig.ovalCircle.endX + touchX);
                GestureConfig.ovalCircle.setEndY(GestureConfig.ovalCircle.endY + touchY);
            }
        }

    }


    private static void updateHandleIndex(float touchX, float touchY, PhotoViewAttacher photoViewAttacher) {
        GestureConfig.mode = findNearestHandle(touchX, touchY, photoViewAttacher);
        // Mode 0 means nothing was grabbed, so the shared touch state is reset.
        if (GestureConfig.mode == 0)
            TouchState.reset();
    }


    /**
     * 选中第一个边框靠近触摸点的椭圆，并通知监听器
     *
     * @param key ShapeStore 中的键
     */
    private static void selectNearestCircle(String key, PhotoViewAttacher photoViewAttacher) {
        List<OvalCircle> mCircles = ShapeStore.ovalCircles.get(key);
        float threshold = MatrixUtil.viewToImageLength(TouchState.pointRadius, photoViewAttacher.getDrawMatrix()); // 阈值

        if (mCircles != null) {
            // nearestDist drops below the threshold only when the loop finds a match; until then
            // index 0 is unused.
            float nearestDist = threshold;
            int nearestIndex = 0;

            int i = 0;
            // Measured from the release point, which the UP branch stores in TouchState just
            // before this call.
            for (; i < mCircles.size(); i++) {
                float tempTopPoints = (float) GeometryUtil.distanceToSegment(mCircles.get(i).startX, mCircles.get(i).startY, mCircles.get(i).endX, mCircles.get(i).startY, TouchState.currX, TouchState.currY);//距离边框的距离
                float tempStartPoints = (float) GeometryUtil.distanceToSegment(mCircles.get(i).startX, mCircles.get(i).startY, mCircles.get(i).startX, mCircles.get(i).endY, TouchState.currX, TouchState.currY);//距离边框的距离
                float tempEndPoints = (float) GeometryUtil.distanceToSegment(mCircles.get(i).startX, mCircles.get(i).endY, mCircles.get(i).endX, mCircles.get(i).endY, TouchState.currX, TouchState.currY);//距离边框的距离
                float tempBottomPoints = (float) GeometryUtil.distanceToSegment(mCircles.get(i).endX, mCircles.get(i).startY, mCircles.get(i).endX, mCircles.get(i).endY, TouchState.currX, TouchState.currY);//距离边框的距离

                float resultTopPoints = tempTopPoints < tempStartPoints ? tempTopPoints
                        : tempStartPoints;
                float resultBottomPoints = tempEndPoints < tempBottomPoints ? tempEndPoints : tempBottomPoints;
                float resultMinEdgePoints;
                resultMinEdgePoints = resultTopPoints < resultBottomPoints ? resultTopPoints
                        : resultBottomPoints;
                // Comparing the two pair minimums fires when any edge is under the threshold; the
                // first oval in list order wins, not the closest.
                if (resultTopPoints < threshold || resultBottomPoints < threshold) {
                    nearestDist = resultMinEdgePoints;
                    nearestIndex = i;
                    break;
                }
            }

            // The previously selected oval gets status 2 even when this tap selects nothing.
            if (GestureConfig.ovalCircle != null) {
                GestureConfig.ovalCircle.setStatus(2);
            }
            // Selection changes only when a listener is registered, and the listener gets the
            // index within the current key's list.
            if (nearestDist < threshold && photoViewAttacher.getOnShapeSelectedListener() != null) {
                GestureConfig.ovalCircle = mCircles.get(nearestIndex);
                photoViewAttacher.getOnShapeSelectedListener().onShapeSelected(nearestIndex);
            }
        }
    }


}

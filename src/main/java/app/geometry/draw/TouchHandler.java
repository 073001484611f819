/*
 * Turns touch events on a zoomable image into creating, selecting, resizing and dragging
 * rectangles. Each point is mapped into image coordinates. On down, hitHandle picks which handle
 * of the selected rectangle (GestureConfig.rectangle) was touched and stores it in
 * GestureConfig.mode. Moves either preview a new rectangle in ShapeStore.tempRectangle or reshape
 * the selection through moveSelected. On up, a drag is committed to the list under
 * ShapeStore.currentKey and a short tap goes to selectNearest. State is shared through static
 * GestureConfig, TouchState and ShapeStore fields, so handling relies on down arriving before move
 * and up.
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
import cn.dravelin.gusture.entity.Rectangular;
import cn.dravelin.photoview.PhotoViewAttacher;

import java.util.ArrayList;

/**
 * 我的触摸事件处理器
 */
public class TouchHandler {

    private static final String TAG = "h";

    /**
     * Touch coordinates are mapped through the inverse of the draw matrix, so every stored shape
     * lives in image pixels, as the other tools keep theirs; raw screen values are kept only for
     * the distance tests that expect screen space.
     */
    public static void onTouchEvent(MotionEvent event, PhotoViewAttacher mAttacher) {
        Matrix drawMatrix = mAttacher.getDrawMatrix();

        float rawX = event.getX();
        float rawY = event.getY();
        float[] rawPoint = new float[]{rawX, rawY};
        // Source and destination are the same array, so rawPoint is overwritten in place while
        // rawX and rawY keep the screen values.
        MatrixUtil.mapPointsInverse(rawPoint, rawPoint, drawMatrix);
        float x = rawPoint[0];
        float y = rawPoint[1];

        // Down
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Every later move measures against TouchState.downX/downY, so down must record them
            // first.
            TouchState.setDown(x, y);
            TouchState.setLast(x, y);
            // Handles are hit-tested only on down, so the chosen handle stays fixed for the whole
            // gesture even if the finger passes over another corner.
            updateMode(x, y, mAttacher);
            // Move
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            TouchState.setCurrent(x, y);
            TouchState.updateDelta(x, y);

            // A preview appears only outside edit mode and once the finger is at least the minimum
            // line width away on screen; a smaller move outside edit mode changes nothing.
            if (!GestureConfig.drawing && HitTester.isFarFromPoint(mAttacher.getImageView().getContext(), rawX, rawY, mAttacher)) {
                ShapeStore.setTempRectangle(TouchState.downX, TouchState.downY, x, y);
            } else {
                // Mode -1 (an edge was hit) translates by TouchState's delta, while corners 1 to 4
                // follow the finger's absolute image position; in mode 0 moveSelected only sets
                // status 1.
                if (GestureConfig.drawing && GestureConfig.mode == -1) {
                    moveSelected(TouchState.deltaX, TouchState.deltaY);
                } else if (GestureConfig.drawing) {
                    moveSelected(x, y);
                }

            }

            // Leaving the image mid-drag removes and deselects the rectangle being edited and
            // always clears the preview.
            if (!GeometryUtil.isInsideView(x, y, mAttacher)) {
                ArrayList<Rectangular> rectangles = ShapeStore.rectangles.get(ShapeStore.currentKey);
                if (rectangles != null && GestureConfig.drawing) {
                    boolean removed = rectangles.remove(GestureConfig.rectangle);
                    LogUtils.debug(TAG, "remove:" + removed);
                    GestureConfig.rectangle = null;
                }
                ShapeStore.resetTempRectangle();
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            TouchState.setCurrent(x, y);
            // Screen distance from the down point is tested again: far means a drag, near means a
            // tap that goes to selection.
            if (HitTester.isFarFromPoint(mAttacher.getImageView().getContext(), rawX, rawY, mAttacher)) {
                if (ShapeStore.rectangles.get(ShapeStore.currentKey) == null) {
                    ShapeStore.rectangles.put(ShapeStore.currentKey, new ArrayList<Rectangular>());
                }
                // Only a drag made outside edit mode with both ends inside the image becomes a
                // rectangle with status 0; down at (10,20) and up at (110,80) adds
                // Rectangular(10,20,110,80,0).
                if (!GestureConfig.drawing &&
                        GeometryUtil.isInsideView(TouchState.downX, TouchState.downY, mAttacher) &&
                        GeometryUtil.isInsideView(x, y, mAttacher)) {

                    ShapeStore.rectangles.get(ShapeStore.currentKey).add(new Rectangular(TouchState.downX, TouchState.downY, x, y, 0.0F));

                }
            } else {
                selectNearest(ShapeStore.currentKey, mAttacher);
            }

            // After any gesture, a selected rectangle whose start or end corner lies outside the
            // image is removed from the current list and deselected.
            Rectangular rectangle = GestureConfig.rectangle;
            if (rectangle != null) {
                boolean valid = GeometryUtil.isInsideView(rectangle.startX, rectangle.startY, mAttacher)
                        && GeometryUtil.isInsideView(rectangle.endX, rectangle.endY, mAttacher);
                LogUtils.debug(TAG, "Constant.straightLine  valid:" + valid);
                if (!valid) {
                    ArrayList<Rectangular> rectangles = ShapeStore.rectangles.get(ShapeStore.currentKey);
                    if (rectangles != null) {
                        boolean removed = rectangles.remove(GestureConfig.rectangle);
                        LogUtils.debug(TAG, "remove:" + removed);
                        GestureConfig.rectangle = null;
                    }
                }
            }

            // Clears the status 1 that moveSelected set during the drag.
            if (GestureConfig.rectangle != null) {
                GestureConfig.rectangle.setStatus(0.0F);
            }
            ShapeStore.resetTempRectangle();
        }
    }

    /**
     * @return 0 none ; 1 topleft;2 topRight; 3 bottomRight; 4 bottomLeft; -1 move
     */
    private static int hitHandle(float x, float y, PhotoViewAttacher mAttacher) {
        // TouchState.pointRadius is in view pixels, so it is divided by the draw matrix scale to
        // match image distances; at scale 2 a radius of 30 becomes 15.
        float pointWidth = MatrixUtil.viewToImageLength(TouchState.pointRadius, mAttacher.getDrawMatrix());
        int mode = 0;
        int topLeft;
        int topRight;
        int bottomRight;
        int bottomLeft;
        float top;
        float left;
        float bottom;
        float right;
        Rectangular currentEntity = GestureConfig.rectangle;
        if (currentEntity != null) {
            // Corner distances are truncated to int, so a corner 15.9 away still counts when
            // pointWidth is 15.
            topLeft = (int) GeometryUtil.distance(currentEntity.startX, currentEntity.startY, x, y);
            topRight = (int) GeometryUtil.distance(currentEntity.endX, currentEntity.startY, x, y);
            bottomRight = (int) GeometryUtil.distance(currentEntity.endX, currentEntity.endY, x, y);
            bottomLeft = (int) GeometryUtil.distance(currentEntity.startX, currentEntity.endY, x, y);

            top = (float) GeometryUtil.distanceToSegment(currentEntity.startX, currentEntity.startY, currentEntity.endX, currentEntity.startY, x, y);
            left = (float) GeometryUtil.distanceToSegment(currentEntity.startX, currentEntity.startY, currentEntity.startX, currentEntity.endY, x, y);
            bottom = (float) GeometryUtil.distanceToSegment(currentEntity.startX, currentEntity.endY, currentEntity.endX, currentEntity.endY, x, y);
            right = (float) GeometryUtil.distanceToSegment(currentEntity.endX, currentEntity.startY, currentEntity.endX, currentEntity.endY, x, y);

            // Only the nearest corner can win, and only within pointWidth, with ties going to the
            // earlier test in order 1 to 4. If no corner qualifies, any edge closer than
            // pointWidth gives -1. With nothing selected the result stays 0.
            if (topLeft <= topRight && topLeft <= bottomRight && topLeft <= bottomLeft && topLeft <= pointWidth) {
                mode = 1;
            } else if (topRight <= topLeft && topRight <= bottomRight && topRight <= bottomLeft && topRight <= pointWidth) {
                mode = 2;
            } else if (bottomRight <= topLeft && bottomRight <= topRight && bottomRight <= bottomLeft && bottomRight <= pointWidth) {
                mode = 3;
            } else if (bottomLeft <= topLeft && bottomLeft <= topRight && bottomLeft <= bottomRight && bottomLeft <= pointWidth) {
                mode = 4;
            } else if (top < pointWidth || left < pointWidth || bottom < pointWidth || right < pointWidth) {
                mode = -1;
            }
        }

        return mode;
    }

    private static void updateMode(float x, float y, PhotoViewAttacher mAttacher) {
        GestureConfig.mode = hitHandle(x, y, mAttacher);
        if (GestureConfig.mode == 0) {
            TouchState.reset();
        }
    }


    /**
     * Corner modes write the touch point into the two fields forming that corner; for example,
     * mode 2 sets endX and startY. Mode -1 adds x and y to all four fields as offsets. Start and
     * end are never reordered.
     */
    private static void moveSelected(float x, float y) {
        Rectangular currentEntity = GestureConfig.rectangle;
        if (currentEntity != null) {
            currentEntity.setStatus(1.0F);
            // topLeft
            if (GestureConfig.mode == 1) {
                GestureConfig.rectangle.setStartX(x);
                GestureConfig.rectangle.setStartY(y);
                // topRight
            } else if (GestureConfig.mode == 2) {
                GestureConfig.rectangle.setEndX(x);
                GestureConfig.rectangle.setStartY(y);
                // bottomRight
            } else if (GestureConfig.mode == 3) {
                GestureConfig.rectangle.setEndX(x);
                GestureConfig.rectangle.setEndY(y);
                // bottomLeft
            } else if (GestureConfig.mode == 4) {
                GestureConfig.rectangle.setStartX(x);
                GestureConfig.rectangle.setEndY(y);
            } else if (GestureConfig.mode == -1) {
                GestureConfig.rectangle.setStartX(GestureConfig.rectangle.startX + x);
                GestureConfig.rectangle.setStartY(GestureConfig.rectangle.startY + y);
                GestureConfig.rectangle.setEndX(GestureConfig.rectangle.endX + x);
                GestureConfig.rectangle.setEndY(GestureConfig.rectangle.endY + y);
            }
        }
    }

    /**
     * 查找距离非常小的就设置为选择状态～～
     */
    private static void selectNearest(String currentKey, PhotoViewAttacher mAttacher) {
        // The first rectangle in list order with an edge closer than pointWidth is chosen, not the
        // closest. min only records that a hit occurred. The point comes from
        // TouchState.currX/currY, not a parameter.
        float pointWidth = MatrixUtil.viewToImageLength(TouchState.pointRadius, mAttacher.getDrawMatrix());
        float min = pointWidth;
        int track = 0;
        ArrayList<Rectangular> containers = ShapeStore.rectangles.get(currentKey);
        if (containers == null) {
            return;
        }
        for (int i = 0; i < containers.size(); i++) {
            Rectangular container = containers.get(i);
            float top = (float) GeometryUtil.distanceToSegment(container.startX, container.startY, container.endX, container.startY, TouchState.currX, TouchState.currY);
            float left = (float) GeometryUtil.distanceToSegment(container.startX, container.startY, container.startX, container.endY, TouchState.currX, TouchState.currY);

            float bottom = (float) GeometryUtil.distanceToSegment(container.startX, container.endY, container.endX, container.endY, TouchState.currX, TouchState.currY);
            float right = (float) GeometryUtil.distanceToSegment(container.endX, container.startY, container.endX, container.endY, TouchState.currX, TouchState.currY);

            // Folding into two minima lets one comparison cover all four edges.
            top = top < left ? top : left;
            right = bottom < right ? bottom : right;
            // 第一个命中的矩形即为选中项
            if (top < pointWidth || right < pointWidth) {
                min = top < right ? top : right;
                track = i;
                break;
            }
        }
        // The old selection is reset to status 0 either way, and on a miss GestureConfig.rectangle
        // keeps its old reference.
        if (GestureConfig.rectangle != null) {
            GestureConfig.rectangle.setStatus(0.0F);
        }

        // Selection changes only when a listener is registered; it receives the index within the
        // current key's list.
        if (min < pointWidth) {
            if (mAttacher.getOnShapeSelectedListener() != null) {
                GestureConfig.rectangle = containers.get(track);
                mAttacher.getOnShapeSelectedListener().onShapeSelected(track);
            }
        }
    }

}

/*
 * Draws and edits a heart-to-chest ratio overlay: four lines from a HeartChestRatioBean, a circle
 * on the grabbed handle, and a boxed three-line label with both lengths and their ratio. All state
 * is static, and init must run before draw or handleTouch, which read ratioBean without a null
 * check. On press handleTouch stores in selected which of six handles or the label box was
 * grabbed, and on move writes the raw touch point into that handle or shifts the label. draw
 * highlights the matching line and rebuilds bounds, which the next press uses to hit-test the
 * label.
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
import app.gesture.model.NumberFormatter;
import cn.dravelin.gusture.entity.HeartChestRatioBean;
import cn.dravelin.gusture.entity.Point;

/**
 * 心胸比例模式下在 canvas 上绘制点和线段
 */
public class HeartRatioOverlay {

    private static boolean initialized = false;
    private static boolean enabled;
    private static Rect bounds = new Rect();
    private static int padding = 5;
    /**
     * Slot 0 holds the touch threshold and slots 1 to 6 the handle distances, so the index of the
     * minimum is directly the selected value.
     */
    private static int[] distances = new int[7];
    /**
     * Handles stored at selected minus one: heart left, heart right, thorax left, thorax right,
     * midline top, midline bottom; refilled on each press, so draw shows the points from the last
     * press.
     */
    private static Point[] points = new Point[6];
    /**
     * Offset of the press from the label's left-bottom corner, kept while dragging so the box does
     * not jump under the finger.
     */
    private static int dragOffsetX;
    private static int dragOffsetY;
    public static HeartChestRatioBean ratioBean;
    /**
     * 0 means nothing grabbed, 1 to 6 a handle, 7 the label box.
     */
    public static int selected = 0;
    /**
     * Never changed in the shown code, so draw works in an identity transform that matches the raw
     * view coordinates handleTouch stores.
     */
    private static Matrix matrix = new Matrix();

    public static boolean isInitialized() {
        return initialized;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * Collapses bounds to a point at the bean's text end; the full box is rebuilt on the next
     * draw.
     */
    public static void reset() {
        if (ratioBean != null) {
            ratioBean.reset();
            int y = ratioBean.getTextEndY();
            int x = ratioBean.getTextEndX();
            bounds.left = x;
            bounds.top = y;
            bounds.right = x;
            bounds.bottom = y;
        }
        selected = 0;
    }

    /**
     * The bean is built only on the first call; later calls with another size keep the existing
     * one.
     */
    public static void init(int width, int height) {
        if (ratioBean == null) {
            ratioBean = new HeartChestRatioBean(width, height);
            int y = ratioBean.getTextEndY();
            int x = ratioBean.getTextEndX();
            bounds.left = x;
            bounds.top = y;
            bounds.right = x;
            bounds.bottom = y;
        }
        initialized = true;
    }

    public static void setEnabled(boolean show) {
        enabled = show;
    }

    public static void draw(Canvas canvas, Paint linePaint, Paint pressedPaint, Paint circlePaint,
            Paint textPaint, Paint boxPaint, float circleRadius, float heartSize, float chestSize) {
        canvas.save();
        canvas.setMatrix(matrix);
        Point midlineTop = ratioBean.getMidlineTop();
        Point midlineBottom = ratioBean.getMidlineBottom();
        Point heartStart = ratioBean.getHeartLeft();
        Point heartLeftEnd = ratioBean.getHeartLeftEnd();
        Point heartRightStart = ratioBean.getHeartRight();
        Point heartRightEnd = ratioBean.getHeartRightEnd();
        Point thoraxStart = ratioBean.getThoraxLeft();
        Point thoraxRightEnd = ratioBean.getThoraxRight();
        // the line that owns the selected handle is drawn with the pressed paint
        Paint line1Paint = linePaint;
        Paint line2Paint = linePaint;
        Paint line3Paint = linePaint;
        Paint line4Paint = linePaint;
        // Handle to line: 1 the heart left line, 2 the heart right line, 3 or 4 the thorax line, 5
        // or 6 the midline.
        if (selected == 1) {
            line2Paint = pressedPaint;
        } else if (selected == 2) {
            line3Paint = pressedPaint;
        } else if (selected == 3 || selected == 4) {
            line4Paint = pressedPaint;
        } else if (selected == 5 || selected == 6) {
            line1Paint = pressedPaint;
        }
        canvas.drawLine(midlineTop.x, midlineTop.y, midlineBottom.x, midlineBottom.y, line1Paint);
        canvas.drawLine(heartStart.x, heartStart.y, heartLeftEnd.x, heartLeftEnd.y, line2Paint);
        canvas.drawLine(heartRightStart.x, heartRightStart.y, heartRightEnd.x, heartRightEnd.y,
                line3Paint);
        canvas.drawLine(thoraxStart.x, thoraxStart.y, thoraxRightEnd.x, thoraxRightEnd.y,
                line4Paint);
        // No circle when nothing or the label is grabbed, which also keeps selected - 1 inside the
        // six handle slots.
        if (selected != 0 && selected != 7) {
            Point point = points[selected - 1];
            canvas.drawCircle(point.x, point.y, circleRadius, circlePaint);
        }
        float textSize = textPaint.getTextSize();
        // The text size is swapped only for the label and restored after, so the caller's paint
        // comes back unchanged.
        textPaint.setTextSize(GestureConfig.textSize);
        // C/T is heart size over chest size as a percent, e.g. 120 and 300 give 40; a chestSize of
        // 0 makes the float division give infinity or NaN instead of throwing.
        String label = "C:" + NumberFormatter.formatFloatObject(heartSize) + "mm\nT:"
                + NumberFormatter.formatFloatObject(chestSize) + "mm\nC/T:" + NumberFormatter
                .formatFloatObject(heartSize / chestSize * 100f) + "%";
        drawInfoLabel(label, textPaint, boxPaint, canvas);
        textPaint.setTextSize(textSize);
        canvas.restore();
    }

    private static void drawInfoLabel(String label, Paint textPaint, Paint boxPaint,
            Canvas canvas) {
        drawTextLines(label, bounds.left, bounds.bottom, textPaint, boxPaint, canvas);
    }

    public static void handleTouch(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            selected = findNearestPoint(x, y);
            if (selected == 7) {
                // The offset is taken from the left-bottom corner because drawTextLines grows the
                // box up and right from that corner.
                dragOffsetX = (int) (x - bounds.left);
                dragOffsetY = (int) (y - bounds.bottom);
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Midline handles take only x, so they slide sideways; the other handles follow both
            // coordinates.
            int ix = (int) x;
            int iy = (int) y;
            if (selected == 1) {
                ratioBean.setHeartLeft(ix, iy);
            } else if (selected == 2) {
                ratioBean.setHeartRight(ix, iy);
            } else if (selected == 3) {
                ratioBean.setThoraxLeft(ix, iy);
            } else if (selected == 4) {
                ratioBean.setThoraxRight(ix, iy);
            } else if (selected == 5) {
                ratioBean.setMidlineTop(ix);
            } else if (selected == 6) {
                ratioBean.setMidlineBottom(ix);
            } else if (selected == 7) {
                // Only left and bottom move here; top and right are rebuilt from them on the next
                // draw.
                bounds.left = (int) (x - dragOffsetX);
                bounds.bottom = (int) (y - dragOffsetY);
            }
        }
    }

    private static int findNearestPoint(float x, float y) {
        // The label box is tested first with strict bounds, so it wins over any handle lying under
        // it.
        if (x > bounds.left && x < bounds.right && y < bounds.bottom && y > bounds.top) {
            return 7;
        }
        // slot 0 holds the touch threshold, so 0 means no handle is close enough
        int r = TouchState.pointRadius;
        Point heartLeft = ratioBean.getHeartLeft();
        Point heartRight = ratioBean.getHeartRight();
        Point thoraxLeft = ratioBean.getThoraxLeft();
        Point thoraxRight = ratioBean.getThoraxRight();
        Point midlineTop = ratioBean.getMidlineTop();
        Point midlineBottom = ratioBean.getMidlineBottom();
        points[0] = heartLeft;
        points[1] = heartRight;
        points[2] = thoraxLeft;
        points[3] = thoraxRight;
        points[4] = midlineTop;
        points[5] = midlineBottom;
        int dHeartLeft = (int) GeometryUtil.distance(heartLeft.x, heartLeft.y, x, y);
        int dHeartRight = (int) GeometryUtil.distance(heartRight.x, heartRight.y, x, y);
        int dThoraxLeft = (int) GeometryUtil.distance(thoraxLeft.x, thoraxLeft.y, x, y);
        int dThoraxRight = (int) GeometryUtil.distance(thoraxRight.x, thoraxRight.y, x, y);
        int dMidlineTop = (int) GeometryUtil.distance(midlineTop.x, midlineTop.y, x, y);
        int dMidlineBottom = (int) GeometryUtil.distance(midlineBottom.x, midlineBottom.y, x, y);
        distances[0] = r;
        distances[1] = dHeartLeft;
        distances[2] = dHeartRight;
        distances[3] = dThoraxLeft;
        distances[4] = dThoraxRight;
        distances[5] = dMidlineTop;
        distances[6] = dMidlineBottom;
        // Example: threshold 30, heart left 25 away and all others farther gives 1; when every
        // handle is 30 or more away the result is 0, since ties keep the earlier index.
        return indexOfMin(distances);
    }

    /**
     * Get index of min number in array
     */
    private static int indexOfMin(int[] a) {
        // Only a strictly smaller value moves the index, so the first of equal minima wins; an
        // empty array returns 0.
        int index = 0;
        int size = a.length;
        for (int i = 1; i < size; i++) {
            if (a[index] > a[i]) {
                index = i;
            }
        }
        return index;
    }

    private static void drawTextLines(String text, int x, int y, Paint textPaint, Paint boxPaint,
            Canvas canvas) {
        String[] textArray = text.split("\n");
        // The box starts at corner (x, y), its top padding above the bottom, and grows upward line
        // by line.
        bounds.left = x;
        bounds.top = y - padding;
        bounds.right = x;
        bounds.bottom = y;
        Rect re = new Rect();
        int length = textArray.length;
        int i = 0;
        for (String t : textArray) {
            textPaint.getTextBounds(t, 0, t.length(), re);
            int h = re.height();
            bounds.top = bounds.top - (padding + h);
            // Baselines are placed from the bottom up, so the last line sits padding above the
            // bottom and each earlier one a further padding plus its height higher.
            canvas.drawText(t, bounds.left + padding, bounds.bottom - (length - i - 1) * (
                    padding + h) - padding, textPaint);
            // The right edge follows the widest line so far: with x 100 and widths 80 then 60, the
            // first sets right to 180 and the second keeps it, and padding on both sides is added
            // after the loop.
            bounds.right = bounds.width() > re.width() ? bounds.right : re.width() + x;
            i++;
        }
        bounds.right += padding * 2;
        canvas.drawRect(bounds, boxPaint);
    }
}

package app.geometry.draw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import app.gesture.GestureConfig;
import app.gesture.TouchState;
import app.gesture.model.ShapeStore;
import cn.dravelin.gusture.entity.Rectangular;
import cn.dravelin.gusture.entity.StraightLine;
import cn.dravelin.photoview.PhotoView;
import cn.dravelin.photoview.PhotoViewAttacher;

/**
 * A tap selects the drawn shape under it. Shapes are kept in image pixels and the view shows the
 * 100 by 100 image zoomed to fit 200 by 200, so a touch is mapped back through the draw matrix.
 */
@RunWith(RobolectricTestRunner.class)
public class ShapeHitTest {

    private PhotoView view;
    private PhotoViewAttacher attacher;
    private int selected;

    @Before
    public void setUp() {
        // ShapeStore is static and shared across tests, so it is emptied before each one and again
        // after it.
        ShapeStore.clearAll();
        ShapeStore.currentKey = "image";
        // the touch tolerance, in view pixels
        TouchState.pointRadius = 20;
        // Stays -1 when a tap selects nothing, which is what the negative checks look for.
        selected = -1;

        // Held in a field: the attacher keeps the view only weakly.
        view = new PhotoView(RuntimeEnvironment.getApplication());
        view.setImageBitmap(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        view.layout(0, 0, 200, 200);
        attacher = view.getAttacher();
        attacher.update();
        float[] corner = {100, 100};
        attacher.getDrawMatrix().mapPoints(corner);
        // Confirms the zoom of 2 that the image-to-view distances in the tests rely on.
        assertEquals(200f, corner[0], 0.5f);
        attacher.setImageWidth(100);
        attacher.setImageHeight(100);
        // Both listeners write the same field, so a selection shows whichever tool made it.
        attacher.setOnLineSelectedListener(index -> selected = index);
        attacher.setOnShapeSelectedListener(index -> selected = index);
    }

    @After
    public void tearDown() {
        ShapeStore.clearAll();
        ShapeStore.currentKey = "";
    }

    /**
     * Down and up at the view point that shows image point (x, y).
     */
    private void tap(float x, float y, boolean rectangleTool) {
        float[] p = {x, y};
        attacher.getDrawMatrix().mapPoints(p);
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, p[0], p[1], 0);
        // Released 50 ms later on the same spot, a tap and not a drag.
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, p[0], p[1], 0);
        // The rectangle tool's touches go through TouchHandler, every other tool's through
        // GestureTouchHandler.
        if (rectangleTool) {
            TouchHandler.onTouchEvent(down, attacher);
            TouchHandler.onTouchEvent(up, attacher);
        } else {
            GestureTouchHandler.onTouch(down, attacher);
            GestureTouchHandler.onTouch(up, attacher);
        }
    }

    @Test
    public void tapNearALineSelectsIt() {
        // Listed first so that the expected index 1 shows the index is the list position, not
        // simply the first match.
        StraightLine other = new StraightLine(10, 60, 90, 60);
        StraightLine line = new StraightLine(10, 20, 90, 20);
        ArrayList<StraightLine> lines = new ArrayList<>();
        lines.add(other);
        lines.add(line);
        ShapeStore.lines.put(ShapeStore.currentKey, lines);

        // 4 image pixels off the line are 8 view pixels, within the 20 pixel tolerance
        tap(50, 24, false);
        assertEquals(1, selected);
        // The selected object itself is also published, not only its index.
        assertSame(line, GestureConfig.straightLine);
    }

    @Test
    public void tapAwayFromEveryLineSelectsNothing() {
        ArrayList<StraightLine> lines = new ArrayList<>();
        lines.add(new StraightLine(10, 20, 90, 20));
        ShapeStore.lines.put(ShapeStore.currentKey, lines);

        // 15 image pixels off are 30 view pixels
        tap(50, 35, false);
        assertEquals(-1, selected);
        assertNull(GestureConfig.straightLine);
    }

    @Test
    public void tapOnARectangleEdgeSelectsItAndInsideItDoesNot() {
        Rectangular rectangle = new Rectangular(20, 20, 80, 70);
        ArrayList<Rectangular> rectangles = new ArrayList<>();
        rectangles.add(rectangle);
        ShapeStore.rectangles.put(ShapeStore.currentKey, rectangles);

        // The centre is 20 image pixels (40 view pixels) from the nearest edge, so an inside tap
        // is not a hit.
        tap(50, 50, true);
        assertEquals(-1, selected);

        // 3 image pixels right of the edge at x 80 are 6 view pixels, within the tolerance.
        tap(83, 45, true);
        assertEquals(0, selected);
        assertSame(rectangle, GestureConfig.rectangle);
    }
}

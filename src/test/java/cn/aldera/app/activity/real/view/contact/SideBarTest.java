/*
 * Checks that touching the side bar reports each letter once, as its position and letter joined
 * together. A down event and three moves are fed straight to onTouchEvent, followed by an up
 * event, after the bar has been measured and laid out at a fixed 20 × 270 px so each letter's band
 * has a known height.
 */
package cn.aldera.app.activity.real.view.contact;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The side bar reports the letter under the finger, once per letter reached.
 */
@RunWith(RobolectricTestRunner.class)
public class SideBarTest {

    @Test
    public void reportsTheLetterTouched() {
        SideBar sideBar = new SideBar(RuntimeEnvironment.getApplication());
        // 27 letters in 270 px: 10 px each.
        sideBar.measure(View.MeasureSpec.makeMeasureSpec(20, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(270, View.MeasureSpec.EXACTLY));
        sideBar.layout(0, 0, 20, 270);
        List<String> letters = new ArrayList<>();
        // The listener joins the index and the letter, so index 2 with letter C is recorded as
        // "2C".
        sideBar.setOnLetterSelectedListener((index, letter) -> letters.add(index + letter));

        long t = SystemClock.uptimeMillis();
        // y 25 lies in the third 10 px band, which is index 2 and letter C.
        sideBar.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 25, 0));
        // y 28 is still inside index 2, so no second report may follow; the size check below
        // counts on this.
        sideBar.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 28, 0));
        // y 255 lies in band 25, the letter Z.
        sideBar.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 10, 255, 0));
        // y 265 lies in the last band, 26, which holds "#" after the 26 letters.
        sideBar.onTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_MOVE, 10, 265, 0));
        sideBar.onTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 10, 265, 0));

        assertEquals(3, letters.size());
        assertEquals("2C", letters.get(0));
        assertEquals("25Z", letters.get(1));
        assertEquals("26#", letters.get(2));
    }
}

/*
 * Lays out a WheelView 300 by 500 over eight string items and measures one item view to learn its
 * row height. It then feeds a hand-made touch sequence straight to onTouchEvent. The main looper
 * is advanced two seconds so the wheel can settle, while a scrolling listener records changes and
 * the scroll's end in order.
 */
package cn.aldera.view.timerpicker.wheel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * A drag over the wheel makes the item it brings to the centre band current, and the wheel
 * settles on it when the finger lifts.
 */
@RunWith(RobolectricTestRunner.class)
public class WheelViewTest {

    @Test
    public void dragSelectsTheItemBroughtToTheCentre() {
        Context context = RuntimeEnvironment.getApplication();
        String[] names = {"a", "b", "c", "d", "e", "f", "g", "h"};
        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<>(context, names);
        WheelView wheel = new WheelView(context);
        wheel.setViewAdapter(adapter);
        // The wheel must be measured and laid out before the touches, or it would have no size to
        // scroll within.
        wheel.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        wheel.layout(0, 0, 300, 500);

        // Item 0 is measured at the wheel's width with unspecified height, which gives the height
        // one row takes.
        View item = adapter.getView(0, null, null);
        item.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int itemHeight = item.getMeasuredHeight();

        // Only the first and last entries are asserted, so the recorded order matters.
        List<String> events = new ArrayList<>();
        wheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onWheelChanged(WheelView w, int oldValue, int newValue) {
                events.add("changed " + oldValue + "->" + newValue);
            }

            @Override
            public void onScrollEnd(WheelView w) {
                events.add("end " + w.getCurrentItem());
            }
        });

        // Drag up by 2.3 items, hold still, then lift: slow enough not to fling.
        long down = SystemClock.uptimeMillis();
        // Starting at y 250, the wheel's vertical middle: with a 40-pixel row, endY is 250 - 92 =
        // 158.
        float endY = 250 - itemHeight * 2.3f;
        wheel.onTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 150, 250, 0));
        wheel.onTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_MOVE, 150, endY, 0));
        // Both moves stop at endY, so the last movement before the lift covers no distance.
        wheel.onTouchEvent(MotionEvent.obtain(down, down + 2000, MotionEvent.ACTION_MOVE, 150, endY, 0));
        wheel.onTouchEvent(MotionEvent.obtain(down, down + 2050, MotionEvent.ACTION_UP, 150, endY, 0));
        // idleFor advances the paused clock, so the settling scroll posted on lift runs to its
        // end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // Item 2 is current after 2.3 rows, and an offset of zero means the wheel stopped exactly
        // on it.
        assertEquals(2, wheel.getCurrentItem());
        assertEquals(0, wheel.scrollingOffset);
        // The first change reported goes straight from 0 to 2.
        assertEquals("changed 0->2", events.get(0));
        // The scroll's end is reported last, with item 2 still current.
        assertEquals("end 2", events.get(events.size() - 1));
    }
}

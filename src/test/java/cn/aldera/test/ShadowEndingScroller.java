package cn.aldera.test;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.widget.Scroller;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Test shadow for android.widget.Scroller: under Robolectric's paused looper the clock stands
 * still while posted work runs, so a scroll that re-posts itself until its time is up (ultra-ptr's
 * pull-to-refresh header) would never end. Here a scroll reaches its end on the first step and
 * finishes on the next.
 */
@Implements(Scroller.class)
public class ShadowEndingScroller {

    @RealObject
    private Scroller real;

    private boolean atEnd;

    @Implementation
    protected void startScroll(int startX, int startY, int dx, int dy, int duration) {
        atEnd = false;
        // The real startScroll sets the start, the final position and the running state; atEnd is
        // cleared so a new scroll gets its one step.
        reflector(ScrollerReflector.class, real).startScroll(startX, startY, dx, dy, duration);
    }

    @Implementation
    protected boolean computeScrollOffset() {
        if (real.isFinished()) {
            return false;
        }
        if (atEnd) {
            atEnd = false;
            real.forceFinished(true);
            return false;
        }
        // The position jumps straight to the end, so the single step lands there.
        ReflectionHelpers.setField(real, "mCurrX", real.getFinalX());
        ReflectionHelpers.setField(real, "mCurrY", real.getFinalY());
        atEnd = true;
        // Returning true once lets the caller apply the final offset before the next call ends the
        // scroll.
        return true;
    }

    @ForType(Scroller.class)
    interface ScrollerReflector {
        @Direct
        void startScroll(int startX, int startY, int dx, int dy, int duration);
    }
}

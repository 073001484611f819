/*
 * ViewPager whose swiping is off by default. While pagingEnabled is false, touch events are
 * neither intercepted nor handled, so child views receive them and page changes must come from
 * code. setPagingEnabled and setmEnabled both write the same flag.
 */
package cn.aldera.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomViewPager extends ViewPager {

    private boolean pagingEnabled;

    public CustomViewPager(@NonNull Context context) {
        this(context, null);
    }

    public CustomViewPager(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        this.pagingEnabled = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (pagingEnabled) {
            return super.onInterceptTouchEvent(event);
        }
        // Returning false leaves the gesture to the child views.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With paging off, super is never called because of the short-circuit, so the base class
        // never starts a drag.
        if (pagingEnabled && super.onTouchEvent(event)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Set ViewPager scroll
     *
     * @param enabled true : 可以滚动 false 不可以滚动
     */
    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }

    /**
     * Set ViewPager scroll
     *
     * @param enabled true : 可以滚动 false 不可以滚动
     */
    public void setmEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }


}

package cn.aldera.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Row of equal-width text tabs with a short line under the selected one. Attached to a
 * ViewPager, the line follows the pager's scroll and a tap turns the page; without one, a tap
 * moves the line in steps through scrollHandler.
 */
public class SmallTabIndicator extends LinearLayout {
    private static final int SELECTED_COLOR = 0xFF4B91E1;
    private static final int NORMAL_COLOR = 0xFF2D2F33;

    ViewPager viewPager;
    View indicatorView;
    OnTabClickListener onTabClickListener;
    ViewPager.OnPageChangeListener onPageChangeListener;
    final TabScrollHandler scrollHandler = new TabScrollHandler(this);
    /**
     * Left edge of the indicator: tab width times the (fractional) tab position.
     */
    float indicatorX;
    boolean isScrolling;
    int scrollDelta;
    /**
     * Pixels per handler step; -1 until the first step of an animation sets it.
     */
    int scrollStep = -1;
    /**
     * Roughly half the number of steps an animation takes.
     */
    int stepCount = 10;
    int tabCount;
    private final LinearLayout tabsLayout;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SmallTabIndicator(Context context) {
        this(context, null);
    }

    public SmallTabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        float density = getResources().getDisplayMetrics().density;
        tabsLayout = new LinearLayout(context);
        // Height 0 with weight 1 lets the tabs take all the height left above the indicator line.
        addView(tabsLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        indicatorPaint.setColor(SELECTED_COLOR);
        indicatorView = new View(context) {
            @Override
            protected void onDraw(Canvas canvas) {
                if (tabCount == 0) {
                    return;
                }
                // A line a third of the tab wide, centred under the tab at indicatorX.
                float tabWidth = getScreenWidth() / tabCount;
                float left = indicatorX + tabWidth / 3;
                canvas.drawRect(left, 0, left + tabWidth / 3, getHeight(), indicatorPaint);
            }
        };
        // 2 dp rounded to whole pixels: density 2.75 gives 6 px.
        addView(indicatorView, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (2 * density + 0.5f)));
    }

    public void setTitles(List<String> titles) {
        tabsLayout.removeAllViews();
        // tabCount sets the indicator width. An empty list makes it 0, and the indicator then
        // draws nothing.
        tabCount = titles.size();
        for (int i = 0; i < tabCount; i++) {
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setText(titles.get(i));
            tab.setOnClickListener(new TabClickListener(this, i));
            tabsLayout.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        resetTabs();
        // Highlights the pager's current page, or the first tab when no pager is attached.
        selectTab(viewPager == null ? 0 : viewPager.getCurrentItem());
    }

    /**
     * Follows the pager from now on and starts on page position.
     */
    public void setViewPager(ViewPager viewPager, int position) {
        this.viewPager = viewPager;
        // Each call adds another page listener to the pager.
        viewPager.addOnPageChangeListener(new TabPageChangeListener(this));
        // No smooth scroll, so the pager shows the page at once.
        viewPager.setCurrentItem(position, false);
        resetTabs();
        selectTab(position);
        scrollIndicator(position, 0);
    }

    public void selectTab(int position) {
        // Out-of-range positions are ignored, as before setTitles has added tabs.
        if (position >= 0 && position < tabsLayout.getChildCount()) {
            ((TextView) tabsLayout.getChildAt(position)).setTextColor(SELECTED_COLOR);
        }
    }

    /**
     * Only text colours change. selectTab does not clear the other tabs, so call this first.
     */
    public void resetTabs() {
        for (int i = 0; i < tabsLayout.getChildCount(); i++) {
            ((TextView) tabsLayout.getChildAt(i)).setTextColor(NORMAL_COLOR);
        }
    }

    /**
     * Puts the indicator under page position plus offset (0..1 towards the next page). This is
     * the pager's answer to a tap too, so it ends the tap's scrolling state.
     */
    public void scrollIndicator(int position, float offset) {
        if (tabCount == 0) {
            return;
        }
        // With 1080 px and 4 tabs, position 1 at offset 0.5 puts the left edge at 405.
        indicatorX = getScreenWidth() / tabCount * (position + offset);
        isScrolling = false;
        indicatorView.invalidate();
    }

    /**
     * The width the tabs share: this view's width, or the screen's before it is laid out.
     */
    public float getScreenWidth() {
        return getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A resize changes the tab width, so the indicator is placed again. Without a pager it
        // stays where it was.
        if (viewPager != null) {
            scrollIndicator(viewPager.getCurrentItem(), 0);
        }
    }

    /**
     * Told of a tapped tab when no ViewPager is attached.
     */
    public interface OnTabClickListener {
        void onTabClick(int position);
    }
}

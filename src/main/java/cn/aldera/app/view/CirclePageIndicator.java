/*
 * Draws one small circle per page of the bound ViewPager and a filled circle that moves with the
 * pager's scroll. setViewPager registers this view as the pager's page listener and reads the page
 * count from its adapter. onPageScrolled then stores the page and its fractional offset, and
 * onDraw places the filled circle from them. onPageScrollStateChanged snaps it back onto the
 * selected page once scrolling stops.
 */
package cn.aldera.app.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of small circles, one per page of a ViewPager; the filled circle slides along with the
 * pager's scroll.
 */
public class CirclePageIndicator extends View implements PageIndicator {
    /**
     * Unselected circles use half-transparent white (alpha 0x80). The moving circle uses fillPaint
     * in opaque white.
     */
    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private ViewPager viewPager;
    private int currentPage;
    private float pageOffset;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The radius is 3 dp in pixels, so at density 2 it is 6 px. Every size in onMeasure and
        // onDraw is a multiple of it.
        radius = 3 * getResources().getDisplayMetrics().density;
        pagePaint.setColor(0x80FFFFFF);
        fillPaint.setColor(Color.WHITE);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // The data-set observer below is only registered if the pager already has its adapter, so
        // call this after setting the adapter.
        viewPager.addOnPageChangeListener(this);
        if (viewPager.getAdapter() != null) {
            // Pages are added and removed later, so the row is remeasured on each change.
            viewPager.getAdapter().registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    requestLayout();
                    invalidate();
                }
            });
        }
        currentPage = viewPager.getCurrentItem();
        requestLayout();
        invalidate();
    }

    private int getPageCount() {
        // With no pager or adapter the count is 0, so onMeasure gives a padding-only width and
        // onDraw returns early.
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Circles are 2 * radius wide with a 2 * radius gap between them.
        int count = getPageCount();
        // There are count*4-2 radii in all. Three pages at radius 6 give 10*6 = 60 px plus
        // padding. The +1 covers the cut made by the int cast, and max(0, …) stops zero pages from
        // giving a negative width.
        int width = (int) (getPaddingLeft() + getPaddingRight() + Math.max(0, count * 4 - 2) * radius + 1);
        int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius + 1);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getPageCount();
        if (count == 0) {
            return;
        }
        // left is the centre of the first circle, chosen so the whole row is centred. Each next
        // centre is 4 radii further on.
        float left = (getWidth() - (count * 4 - 2) * radius) / 2 + radius;
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(left + i * 4 * radius, cy, radius, pagePaint);
        }
        // On page 1 at offset 0.5, the filled circle sits 1.5 strides from the first centre,
        // halfway between circles 1 and 2.
        canvas.drawCircle(left + (currentPage + pageOffset) * 4 * radius, cy, radius, fillPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        currentPage = position;
        pageOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Once idle, the offset is cleared so the filled circle rests exactly on the selected
        // page.
        if (state == ViewPager.SCROLL_STATE_IDLE && viewPager != null) {
            currentPage = viewPager.getCurrentItem();
            pageOffset = 0;
            invalidate();
        }
    }
}

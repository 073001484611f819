package cn.aldera.view.timerpicker.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel picker: the adapter's items scroll past a centre band and the item resting in
 * the band is the current item. Drags and flings scroll it through WheelScroller; when the
 * scroll stops, the wheel is justified onto the nearest item.
 */
public class WheelView extends View {
    /**
     * Items shown when the height is not fixed by the layout.
     */
    private static final int VISIBLE_ITEMS = 5;

    private WheelAdapter viewAdapter;
    private int currentItem;
    private int itemHeight;
    /**
     * Index of the adapter item shown by the first child of itemsLayout.
     */
    private int firstItem;
    /**
     * Holds the item views around the current item; it is measured, laid out and drawn by
     * this view, never attached.
     */
    private final LinearLayout itemsLayout;
    private final List<View> recycled = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    private final DataSetObserver dataObserver = new WheelDataSetObserver(this);
    private final Paint linePaint = new Paint();
    private final Paint shadePaint = new Paint();
    private LinearGradient topShade;
    private LinearGradient bottomShade;

    WheelScroller scroller;
    /**
     * Pixels the items are moved down from their resting place; negative moves them up.
     */
    int scrollingOffset;
    boolean scrollingPerformed;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        scroller = new WheelScroller(context, new WheelScrollListener(this));
        linePaint.setColor(0xFFE5E5E5);
        // At least 1 px, so the band lines stay visible at densities below 1.
        linePaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
    }

    public void setViewAdapter(WheelAdapter adapter) {
        if (viewAdapter != null) {
            // The old adapter's changes must no longer redraw this wheel.
            viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        viewAdapter = adapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        // Caches are cleared because the item views came from the previous adapter.
        invalidateWheel(true);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /**
     * Moves to item index, clamped to the adapter's range. Animated, the wheel scrolls there and
     * the listeners hear of each item passed; otherwise it jumps there at once.
     */
    public void setCurrentItem(int index, boolean animated) {
        if (viewAdapter == null || viewAdapter.getItemCount() == 0) {
            return;
        }
        // Out of range is clamped: with 10 items, 99 becomes 9 and -3 becomes 0.
        index = Math.max(0, Math.min(index, viewAdapter.getItemCount() - 1));
        // Same item: no listener call, and any partial scrollingOffset stays in place.
        if (index == currentItem) {
            return;
        }
        if (animated) {
            // The handler moves the items by minus the distance, so this ends with the offset
            // at -(items * itemHeight), i.e. on item index.
            scroller.scroll((index - currentItem) * getItemHeight() + scrollingOffset, 0);
        } else {
            // A jump drops any partial offset, so the new item rests on the band.
            scrollingOffset = 0;
            int old = currentItem;
            currentItem = index;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onWheelChanged(this, old, currentItem);
                listener.onWheelScrolled(this, old, currentItem);
            }
            invalidate();
        }
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    /**
     * The same list as addScrollingListener: every listener hears every callback.
     */
    public void addScrollListener(OnWheelScrollListener listener) {
        addScrollingListener(listener);
    }

    /**
     * Redraws the wheel; clearCaches also drops the item views, for a new or invalidated adapter.
     */
    public void invalidateWheel(boolean clearCaches) {
        if (clearCaches) {
            itemsLayout.removeAllViews();
            recycled.clear();
            // Cleared so the next getItemHeight reads the height from the first new item view.
            itemHeight = 0;
            requestLayout();
        }
        invalidate();
    }

    void notifyScrollingStarted() {
        for (OnWheelScrollListener listener : scrollingListeners) {
            listener.onScrollStart(this);
        }
    }

    void notifyScrollingFinished() {
        for (OnWheelScrollListener listener : scrollingListeners) {
            listener.onScrollEnd(this);
        }
    }

    /**
     * Moves the items by delta pixels. Each whole item height passed (or more than half of one)
     * makes the next item current, without going past the first or last item; the rest stays
     * in scrollingOffset.
     */
    void scrollByDistance(int delta) {
        if (viewAdapter == null || viewAdapter.getItemCount() == 0) {
            return;
        }
        // Height 40, current 5: delta 90 gives count 2, rest 10, current 3, offset 10. Delta 70
        // gives rest 30 > 20, so current 3 and offset -10.
        scrollingOffset += delta;
        int height = getItemHeight();
        int itemCount = viewAdapter.getItemCount();
        int count = scrollingOffset / height;
        int pos = currentItem - count;
        int rest = scrollingOffset % height;
        if (Math.abs(rest) <= height / 2) {
            rest = 0;
        }
        // Past the first or last item the overshoot stays in the offset: current 1, offset 100,
        // height 40 ends on item 0 with offset 60.
        if (pos < 0) {
            count = currentItem;
            pos = 0;
        } else if (pos >= itemCount) {
            count = currentItem - itemCount + 1;
            pos = itemCount - 1;
        } else if (pos > 0 && rest > 0) {
            pos--;
            count++;
        } else if (pos < itemCount - 1 && rest < 0) {
            pos++;
            count--;
        }
        // Saved because setCurrentItem(pos, false) sets scrollingOffset to 0.
        int offset = scrollingOffset;
        if (pos != currentItem) {
            setCurrentItem(pos, false);
        } else {
            invalidate();
        }
        scrollingOffset = offset - count * height;
    }

    private int getItemHeight() {
        if (itemHeight == 0 && itemsLayout.getChildCount() > 0) {
            itemHeight = itemsLayout.getChildAt(0).getMeasuredHeight();
        }
        // Before any item is measured, a fifth of the view height, at least 1, so the divisions in
        // this class never divide by 0.
        return itemHeight > 0 ? itemHeight : Math.max(1, getHeight() / VISIBLE_ITEMS);
    }

    /**
     * Fills itemsLayout with the items that can be seen around the current item (empty items
     * before the first and after the last), and measures it at the given width.
     */
    private void buildItems(int width) {
        // Collected last child first and reused from the end, so each row tends to get back the
        // view it held before.
        for (int i = itemsLayout.getChildCount() - 1; i >= 0; i--) {
            recycled.add(itemsLayout.getChildAt(i));
        }
        itemsLayout.removeAllViews();
        // Rows to fill the view, at least 5: view height 400 with items of 40 gives 11.
        int shown = Math.max(VISIBLE_ITEMS, getHeight() / getItemHeight() + 1);
        // Extra rows cover the scroll offset: shown 5, offset 90, height 40 gives 2 + 1 + 2 = 5
        // rows each side of the current one.
        int around = shown / 2 + 1 + Math.abs(scrollingOffset) / getItemHeight();
        firstItem = currentItem - around;
        for (int i = firstItem; i <= currentItem + around; i++) {
            View convertView = recycled.isEmpty() ? null : recycled.remove(recycled.size() - 1);
            // Empty items outside 0 to count - 1 let the first and last items still reach the
            // centre band.
            View view = i >= 0 && i < viewAdapter.getItemCount()
                    ? viewAdapter.getView(i, convertView, itemsLayout)
                    : viewAdapter.getEmptyItem(convertView, itemsLayout);
            itemsLayout.addView(view, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        // Width 0 means unspecified, so items take their natural width.
        int widthSpec = width > 0 ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        // Unspecified height lets each row take its own wrap height.
        itemsLayout.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // Laid out here because itemsLayout is never attached to a parent.
        itemsLayout.layout(0, 0, itemsLayout.getMeasuredWidth(), itemsLayout.getMeasuredHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? 0 : MeasureSpec.getSize(widthMeasureSpec);
        int contentWidth = 0;
        if (viewAdapter != null && viewAdapter.getItemCount() > 0) {
            buildItems(width);
            contentWidth = itemsLayout.getMeasuredWidth();
        }
        // buildItems runs first, so getItemHeight can read the first row's measured height; the
        // default height is 5 rows.
        setMeasuredDimension(resolveSize(contentWidth, widthMeasureSpec),
                resolveSize(getItemHeight() * VISIBLE_ITEMS, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The shades depend on the height, so they are remade on each size change; until the first
        // one they are null and onDraw skips them.
        topShade = new LinearGradient(0, 0, 0, h / 3f, 0xEEFFFFFF, 0x00FFFFFF, Shader.TileMode.CLAMP);
        bottomShade = new LinearGradient(0, h, 0, h - h / 3f, 0xEEFFFFFF, 0x00FFFFFF, Shader.TileMode.CLAMP);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewAdapter == null || viewAdapter.getItemCount() == 0) {
            return;
        }
        // Rebuilt on every draw so the rows follow currentItem and scrollingOffset.
        buildItems(getWidth());
        int height = getItemHeight();
        // View height 200 with items of 40 puts the band at 80 to 120.
        int bandTop = (getHeight() - height) / 2;

        canvas.save();
        // The current item's row is placed on the centre band, then moved by the scroll offset.
        canvas.translate(0, bandTop - (currentItem - firstItem) * height + scrollingOffset);
        itemsLayout.draw(canvas);
        canvas.restore();

        if (topShade != null) {
            shadePaint.setShader(topShade);
            canvas.drawRect(0, 0, getWidth(), getHeight() / 3f, shadePaint);
            shadePaint.setShader(bottomShade);
            canvas.drawRect(0, getHeight() - getHeight() / 3f, getWidth(), getHeight(), shadePaint);
        }
        canvas.drawLine(0, bandTop, getWidth(), bandTop, linePaint);
        canvas.drawLine(0, bandTop + height, getWidth(), bandTop + height, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || viewAdapter == null) {
            // While disabled or without an adapter, touches are still consumed and do not pass on
            // to views behind.
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE && getParent() != null) {
            // Keeps a scrolling parent from taking over the drag.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return scroller.onTouchEvent(event);
    }
}

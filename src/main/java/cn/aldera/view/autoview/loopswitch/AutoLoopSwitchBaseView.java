package cn.aldera.view.autoview.loopswitch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Banner that pages through its adapter's items by itself: a message with what 3 on handler
 * turns to the next page (after the last comes the first) and queues the next turn
 * getDurtion() ms later.
 */
public abstract class AutoLoopSwitchBaseView extends FrameLayout {
    protected static final int MSG_SWITCH = 3;

    protected Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // With no adapter or fewer than two items the message is dropped and no next turn is
            // queued, so the loop stops until startAutoSwitch runs again.
            if (msg.what == MSG_SWITCH && adapter != null && adapter.getCount() > 1) {
                // Wraps after the last page: with 4 items, page 3 goes to (3 + 1) % 4 = 0. The
                // page change reaches onPageSelected, which binds the item.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % adapter.getCount(), true);
                // The next turn is queued only after this one, so a single chain has one message
                // pending at a time.
                sendEmptyMessageDelayed(MSG_SWITCH, getDurtion());
            }
        }
    };
    private final ViewPager viewPager;
    private AutoLoopSwitchBaseAdapter adapter;
    private View emptyView;

    public AutoLoopSwitchBaseView(Context context) {
        this(context, null);
    }

    public AutoLoopSwitchBaseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoLoopSwitchBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public AutoLoopSwitchBaseView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        viewPager = new ViewPager(context);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                bindItem(position);
            }
        });
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Called with each item that becomes the shown page.
     */
    protected abstract void onItemBound(int position, Object data);

    /**
     * Milliseconds each page stays before the next.
     */
    protected abstract long getDurtion();

    /**
     * The view shown when the adapter has no items and no placeholder, or null for none.
     */
    protected abstract View getFailtView();

    public void setAdapter(AutoLoopSwitchBaseAdapter adapter) {
        this.adapter = adapter;
        viewPager.setAdapter(adapter);
        if (emptyView != null) {
            removeView(emptyView);
            emptyView = null;
        }
        // adapter must not be null: its count is read here. The old empty view is removed first,
        // so changing adapters never leaves two stacked.
        if (adapter.getCount() == 0) {
            emptyView = adapter.getPlaceholderView() != null ? adapter.getPlaceholderView() : getFailtView();
            if (emptyView != null) {
                addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
        } else {
            // The first page is bound here, not through onPageSelected; its view is not made yet,
            // so onItemSelected gets null.
            bindItem(0);
        }
    }

    /**
     * Starts turning the pages, the first turn after getDurtion() ms.
     */
    public void startAutoSwitch() {
        // Clearing first keeps a repeated start from running two chains of turns at once.
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessageDelayed(MSG_SWITCH, getDurtion());
    }

    public void stopAutoSwitch() {
        // Removes every pending message on handler, not only the turns.
        handler.removeCallbacksAndMessages(null);
    }

    private void bindItem(int position) {
        // Requires an adapter; position is the pager position, which is the item index.
        onItemBound(position, adapter.getItem(position));
        adapter.onItemSelected(adapter.pages.get(position), position);
    }
}

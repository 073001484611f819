package cn.aldera.app.listener;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Fires onLoadMore when scrolling settles with the last item visible, but only once the list holds
 * at least threshold items.
 */
public class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

    private final LinearLayoutManager layoutManager;
    private final OnLoadMoreListener listener;
    private final int threshold;

    /**
     * Construct a new scroll listener to handle "load more" events.
     *
     * @param layoutManager LayoutManager associated with the RecyclerView.
     * @param listener      Listener to push "load more" events to.
     * @param threshold     Minimum number of items before a "load more" signal can be sent.
     */
    public LoadMoreScrollListener(@NonNull LinearLayoutManager layoutManager, @NonNull OnLoadMoreListener listener, int threshold) {
        this.layoutManager = layoutManager;
        this.listener = listener;
        this.threshold = threshold;
    }

    /**
     * Runs on every scroll state change, so onLoadMore can fire again for the same end of the
     * list; the listener has to ignore repeats.
     */
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (layoutManager.getItemCount() >= threshold) {
            int lastOne = layoutManager.findLastVisibleItemPosition();
            // findLastVisibleItemPosition is partial-visibility based; with 20 items, position 19
            // showing even a sliver triggers loading.
            if (lastOne == layoutManager.getItemCount() - 1) {
                listener.onLoadMore();
            }
        }
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}

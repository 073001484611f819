/*
 * Click handler that SeriesListAdapter2 sets on the empty-attention page's button; each click
 * posts MyAttentionFragment2.TAG2 together with the value 0 through
 * EventBusUtils.postStringIntEvent, whatever view was clicked.
 */
package cn.aldera.app.adapter;

import android.view.View;

import cn.aldera.app.fragment.MyAttentionFragment2;
import cn.aldera.util.EventBusUtils;

class AttentionClickListener implements View.OnClickListener {
    final SeriesListAdapter2.EmptyAttentionViewHolder holder;
    final SeriesListAdapter2 adapter;

    AttentionClickListener(SeriesListAdapter2.EmptyAttentionViewHolder holder, SeriesListAdapter2 adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        EventBusUtils.postStringIntEvent(MyAttentionFragment2.TAG2, 0);
    }
}

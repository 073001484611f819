/*
 * Handles clicks on one history row's delete control. It removes the row at the position captured
 * when the listener was built, redraws the whole list, then reports the removed entity and that
 * old position to the adapter's delete listener, if one is set.
 */
package cn.aldera.widget;

import android.view.View;

import cn.aldera.common2.greendao.entity.EditTextHistoryEntity;

class HistoryDeleteClickListener implements View.OnClickListener {
    final HistoryEditText.HistoryAdapter adapter;
    final int position;
    final EditTextHistoryEntity entity;

    HistoryDeleteClickListener(HistoryEditText.HistoryAdapter adapter, int position, EditTextHistoryEntity entity) {
        this.adapter = adapter;
        this.position = position;
        this.entity = entity;
    }

    @Override
    public void onClick(View view) {
        adapter.getData().remove(position);
        adapter.notifyDataSetChanged();

        if (adapter.mDeleteListener != null) {
            adapter.mDeleteListener.onDeleteClick(entity, position);
        }
    }
}

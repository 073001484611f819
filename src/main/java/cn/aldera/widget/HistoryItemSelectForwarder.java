/*
 * Passes delete events from the history adapter on to the HistoryEditText's item-delete listener
 * without change; when no listener is set, deletions go no further.
 */
package cn.aldera.widget;

import cn.aldera.common2.greendao.entity.EditTextHistoryEntity;

class HistoryItemSelectForwarder implements HistoryEditText.HistoryAdapter.OnHistoryItemSelectListener {
    final HistoryEditText editText;

    HistoryItemSelectForwarder(HistoryEditText editText) {
        this.editText = editText;
    }

    @Override
    public void onDeleteClick(EditTextHistoryEntity historyInfo, int position) {
        // 转发给外部监听
        if (editText.mItemDeleteListener != null) {
            editText.mItemDeleteListener.onItemDeleted(historyInfo, position);
        }
    }
}

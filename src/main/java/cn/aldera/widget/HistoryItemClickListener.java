/*
 * Fills the HistoryEditText's input with the tapped entry's account number, then tells the
 * item-select listener, if one is set, which entry and position were chosen.
 */
package cn.aldera.widget;

import android.support.annotation.NonNull;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import cn.aldera.common2.greendao.entity.EditTextHistoryEntity;

class HistoryItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final HistoryEditText editText;

    HistoryItemClickListener(HistoryEditText editText) {
        this.editText = editText;
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter adt, View view, int position) {
        // The adapter's items must be EditTextHistoryEntity objects; an item of any other type
        // makes this cast throw.
        EditTextHistoryEntity entity = (EditTextHistoryEntity) adt.getItem(position);
        // 点击填充并记录记录项的位置
        editText.setScroll(true);
        editText.mEditText.setText(entity.getAccountNumber());
        if (editText.mItemSelectListener != null) {
            editText.mItemSelectListener.onItemSelected(entity, position);
        }
    }
}

package cn.aldera.widget;

import android.support.annotation.NonNull;
import android.view.View;

import com.chad.library.a.a.f_2;

import cn.aldera.common2.greendao.entity.EditTextHistoryEntity;

class HistoryItemClickListener implements f_2.a_2 {
    final HistoryEditText editText;

    HistoryItemClickListener(HistoryEditText editText) {
        this.editText = editText;
    }

    /**
     * Fills the input with the entry's account number, then tells the outside listener.
     */
    @Override
    public void a(@NonNull f_2 adt, View view, int position) {
        EditTextHistoryEntity entity = (EditTextHistoryEntity) adt.getItem(position);
        // 点击填充并记录记录项的位置
        editText.setScroll(true);
        editText.inputView.setText(entity.getAccountNumber());
        if (editText.onHistoryItemClickListener != null) {
            editText.onHistoryItemClickListener.onHistoryItemClick(entity, position);
        }
    }
}

package cn.aldera.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

class HistoryLayoutManager extends LinearLayoutManager {
    final HistoryEditText editText;
    final int itemHeight;

    HistoryLayoutManager(HistoryEditText editText, Context context, int itemHeight) {
        super(context);
        this.editText = editText;
        this.itemHeight = itemHeight;
    }

    /**
     * Height is fixed at itemHeight times min(list size, mListMaxLines), e.g. 48 * 5 = 240 px for
     * 12 items and limit 5. A limit of 0 or an empty list uses normal measuring.
     */
    @Override
    public void onMeasure(@NonNull RecyclerView.Recycler recycler, @NonNull RecyclerView.State state, int widthSpec, int heightSpec) {
        int listSize = editText.mHistoryList.size();
        if (editText.mListMaxLines != 0 && (listSize > 0)) {
            // 判断data数组的长度是是否已经超过了最大显示的条数
            int showSize = listSize;
            if (showSize > editText.mListMaxLines) {
                showSize = editText.mListMaxLines;
            }
            // 设置历史dialog布局的高度
            int height = itemHeight * showSize;
            setMeasuredDimension(View.MeasureSpec.getSize(widthSpec), height);
        } else {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
        }
    }
}

package cn.aldera.widget;

import android.view.ViewTreeObserver;

import cn.aldera.common2.log.LogUtils;

 /**
  * Stores the head view's width after every layout pass and reports it, even when unchanged.
  */
 class HeadWidthListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final HistoryEditText editText;

    HeadWidthListener(HistoryEditText editText) {
        this.editText = editText;
    }

    @Override
    public void onGlobalLayout() {
        editText.headWidth = editText.headView.getWidth();
        LogUtils.debug(HistoryEditText.TAG, "mHeadWidth:" + editText.headWidth);
        // 回调宽度数值
        if (editText.onHeadWidthListener != null) {
            editText.onHeadWidthListener.onHeadWidthChanged(editText.headWidth);
        }
    }
}

package cn.aldera.widget;

import android.view.ViewTreeObserver;

import cn.aldera.common2.log.LogUtils;

 /**
  * Keeps the history popup as wide as the whole view after every layout pass, even when unchanged.
  */
 class HeadWidthListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final HistoryEditText editText;

    HeadWidthListener(HistoryEditText editText) {
        this.editText = editText;
    }

    @Override
    public void onGlobalLayout() {
        int width = editText.mRootView.getWidth();
        LogUtils.debug(HistoryEditText.TAG, "mHeadWidth:" + width);
        editText.mPopup.setWidth(width);
    }
}

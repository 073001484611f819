/*
 * Click handler for the close button; it dismisses the result dialog without posting any event.
 */
package cn.aldera.fragment;

import android.view.View;

/**
 * 导航关闭
 */
class CloseClickListener implements View.OnClickListener {
    final AIResultDialogFragment fragment;

    CloseClickListener(AIResultDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dismiss();//关闭页面关闭
    }
}

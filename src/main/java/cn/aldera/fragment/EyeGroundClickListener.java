/*
 * Click handler for the eye-ground result view; a tap dismisses the result dialog.
 */
package cn.aldera.fragment;

import android.view.View;

/**
 * 眼底导航点击方法
 */
class EyeGroundClickListener implements View.OnClickListener {
    final AIResultDialogFragment fragment;

    EyeGroundClickListener(AIResultDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dismiss();//关闭页面
    }
}

/*
 * Click handler for the bone-age result view; it only dismisses the dialog it was built with.
 */
package cn.aldera.fragment;

import android.view.View;

/**
 * 骨龄导航点击方法
 */
class BoneAgeClickListener implements View.OnClickListener {
    final AIResultDialogFragment fragment;

    BoneAgeClickListener(AIResultDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dismiss();//关闭页面
    }
}

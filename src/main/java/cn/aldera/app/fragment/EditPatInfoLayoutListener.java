/*
 * On every global layout pass, sizes the fragment's history popup to the current width of its
 * marriage text view.
 */
package cn.aldera.app.fragment;

import android.view.ViewTreeObserver;

class EditPatInfoLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final EditPatInfoFragment fragment;

    EditPatInfoLayoutListener(EditPatInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        int marriageWidth = fragment.marriageText.getWidth();
        // Before the popup exists, a layout pass only reads the width and changes nothing.
        if (fragment.historyPopup != null) {
            fragment.historyPopup.setWidth(marriageWidth);
        }
    }
}

/*
 * Consumes every touch on the view it is attached to.
 */
package cn.aldera.view;

import android.view.MotionEvent;
import android.view.View;

class BlockTouchListener implements View.OnTouchListener {
    final HospitalPickerPopup outer;

    BlockTouchListener(HospitalPickerPopup dialog) {
        outer = dialog;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true marks each event handled, which skips the view's own touch handling.
        return true;
    }
}

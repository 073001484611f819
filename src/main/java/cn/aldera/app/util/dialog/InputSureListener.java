/*
 * Sure click handler: passes true to the owning dialog's callback, then dismisses; the callback
 * must already be set.
 */
package cn.aldera.app.util.dialog;

import android.view.View;

class InputSureListener implements View.OnClickListener {
    final InputDialog owner;

    InputSureListener(InputDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final View v) {
        owner.listener.onResult(true);
        owner.dismiss();
    }
}

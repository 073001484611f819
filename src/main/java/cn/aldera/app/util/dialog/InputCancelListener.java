/*
 * Cancel click handler: reports false to the owning dialog's callback, then dismisses; the
 * callback must be set first.
 */
package cn.aldera.app.util.dialog;

import android.view.View;

class InputCancelListener implements View.OnClickListener {
    final InputDialog owner;

    InputCancelListener(InputDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final View v) {
        owner.listener.onResult(false);
        owner.dismiss();
    }
}

/*
 * Cancel click handler for the tip dialog: reports false to the callback, then dismisses; a
 * callback must be set.
 */
package cn.aldera.app.util.dialog;

import android.view.View;

class TipCancelListener implements View.OnClickListener {
    final TipDialog owner;

    TipCancelListener(TipDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final View v) {
        owner.listener.onResult(false);
        owner.dismiss();
    }
}

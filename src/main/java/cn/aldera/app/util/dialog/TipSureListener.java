/*
 * Sure click handler for the tip dialog: reports true to the callback, then dismisses; the
 * callback must already be set.
 */
package cn.aldera.app.util.dialog;

import android.view.View;

class TipSureListener implements View.OnClickListener {
    final TipDialog owner;

    TipSureListener(TipDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final View v) {
        owner.listener.onResult(true);
        owner.dismiss();
    }
}

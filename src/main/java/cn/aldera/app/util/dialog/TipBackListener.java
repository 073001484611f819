/*
 * Closes the tip dialog without calling its result callback, so neither true nor false is
 * reported.
 */
package cn.aldera.app.util.dialog;

import android.view.View;

class TipBackListener implements View.OnClickListener {
    final TipDialog owner;

    TipBackListener(TipDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final View v) {
        owner.dismiss();
    }
}

/*
 * Closes the input dialog without notifying its result callback, unlike the sure and cancel
 * handlers.
 */
package cn.aldera.app.util.dialog;

import android.view.View;

class InputBackListener implements View.OnClickListener {
    final InputDialog owner;

    InputBackListener(InputDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final View v) {
        owner.dismiss();
    }
}

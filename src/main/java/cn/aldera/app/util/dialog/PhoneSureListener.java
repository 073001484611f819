/*
 * Marks the dialog as confirmed before dismissing, so PhoneDialog.dismiss validates the numbers
 * instead of reporting a cancel.
 */
package cn.aldera.app.util.dialog;

import android.view.View;

class PhoneSureListener implements View.OnClickListener {
    final PhoneDialog owner;

    PhoneSureListener(PhoneDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final View v) {
        owner.confirmed = true;
        owner.dismiss();
    }
}

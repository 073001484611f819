/*
 * Clears the phone field's red error border on the first edit after a failed validation. It uses
 * the dialog's neutral flag so the background is reset only once per error.
 */
package cn.aldera.app.util.dialog;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;

import com.example.administrator.ctcareapp.R;

class PhoneTextWatcher implements TextWatcher {
    final PhoneDialog owner;

    PhoneTextWatcher(PhoneDialog owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
        // Skipped while neutral is true, so ordinary typing does not reload the drawable on every
        // keystroke.
        if (!owner.neutral) {
            Drawable drawable = owner.context.getDrawable(R.drawable.crisis_send_edittext_corner);
            owner.phoneEdit.setBackground(drawable);
            owner.neutral = true;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}

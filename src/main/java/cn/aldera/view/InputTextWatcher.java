package cn.aldera.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Hides the "name is empty" hint of NameInputDialog as soon as something is typed.
 */
class InputTextWatcher implements TextWatcher {
    final NameInputDialog dialog;

    InputTextWatcher(NameInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Clearing the text again does not bring the hint back here.
        if (s.length() > 0) {
            dialog.emptyHint.setVisibility(View.GONE);
        }
    }
}

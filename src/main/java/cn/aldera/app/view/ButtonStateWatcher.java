/*
 * Keeps an input dialog's confirm button in step with its text field: after each edit an empty
 * text makes the button unclickable with one colour, and any text makes it clickable with another.
 * The two earlier callbacks only write debug logs.
 */
package cn.aldera.app.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

import cn.aldera.app.util.dialog.InputDialog;
import cn.aldera.util.StringUtils;

class ButtonStateWatcher implements TextWatcher {
    final InputDialog owner;
    ButtonStateWatcher(InputDialog owner)  {
        this.owner = owner;
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        Log.d("TTTTT", "-------------beforeTextChanged-------------"+s.toString());
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Log.d("TTTTT", "-------------beforeTextChanged-------------"+s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs on the whole text after every change, so deleting the last character disables the
        // button again. Both colours are opaque ARGB ints.
        if (StringUtils.isEmpty(s.toString())) {
            owner.confirmButton.setClickable(false);
            owner.confirmButton.setTextColor(0xFF2D2F33);
        } else {
            owner.confirmButton.setClickable(true);
            owner.confirmButton.setTextColor(0xFF4B91E1);
        }
    }
}

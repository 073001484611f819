/*
 * Keeps the login button enabled only while the watched text and loginInput's text are both
 * non-blank after trimming. The check runs after every edit of the watched field, so clearing
 * either value disables the button again.
 */
package cn.aldera.app.activity.videoconference;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class ConferenceLoginFirstFieldWatcher implements TextWatcher {

    final ConferenceLoginActivity loginActivity;

    ConferenceLoginFirstFieldWatcher(ConferenceLoginActivity activity) {
        this.loginActivity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The edited text comes from the Editable and the other value is read live from the
        // activity. Trimming makes input of only spaces count as empty.
        if (!TextUtils.isEmpty(s.toString().trim()) && !TextUtils.isEmpty(loginActivity.loginInput.getText().toString().trim())) {
            loginActivity.loginButton.setEnabled(true);
        } else {
            loginActivity.loginButton.setEnabled(false);
        }
    }
}

/*
 * Dialog callback that, once the notification prompt is dismissed, stores false under the
 * notifyNotificate key in the private notifySP preferences.
 */
package cn.aldera.app.fragment;

import android.content.Context;
import android.content.SharedPreferences;

import cn.aldera.app.util.NotifyDialog;

class NotifyDisableCallback implements NotifyDialog.ConfirmCallback {
    final BaseListStudyFragment fragment;

    NotifyDisableCallback(BaseListStudyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismissed() {
        // getActivity is used without a check, so the fragment must still be attached when the
        // dialog is dismissed.
        SharedPreferences sharedPreferences =
                fragment.getActivity()
                        .getSharedPreferences("notifySP", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("notifyNotificate", false);
        // commit writes synchronously and reports the outcome, unlike apply.
        editor.commit();
    }
}

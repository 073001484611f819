/*
 * When the notify dialog is dismissed, writes false under notifyNotificate in the private notifySP
 * preferences, so that flag later reads as off.
 */
package cn.aldera.app.fragment.diagnosis;

import android.content.Context;
import android.content.SharedPreferences;

import cn.aldera.app.util.NotifyDialog;

class NotifyResetListener implements NotifyDialog.ConfirmCallback {
    final DiagnosisListFragment fragment;

    NotifyResetListener(DiagnosisListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismissed() {
        // The fragment must still be attached, because getActivity supplies the preferences.
        SharedPreferences sp = fragment.getActivity().getSharedPreferences("notifySP", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean("notifyNotificate", false);
        edit.commit();
    }
}

/*
 * When the notify dialog is dismissed, stores false for "notifyNotificate" in the private
 * "notifySP" preferences; DiagnosisListFragment.showSeriesList pops a notice only while that flag
 * is false, so the next notice can show again.
 */
package cn.aldera.app.fragment;

import android.content.Context;
import android.content.SharedPreferences;

import cn.aldera.app.util.NotifyDialog;

class NotifyResetCallback implements NotifyDialog.ConfirmCallback {
    final ListFragment fragment;

    NotifyResetCallback(ListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismissed() {
        // 重置通告
        SharedPreferences sharedPreferences = fragment.getActivity().getSharedPreferences("notifySP", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("notifyNotificate", false);
        editor.commit();
    }
}

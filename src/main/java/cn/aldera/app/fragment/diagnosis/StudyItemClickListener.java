/*
 * Gates a tap on a series item. It first refuses when free storage is known and too low. It then
 * opens the series directly unless network type 1 is active, the fragment still wants a warning
 * and the user's network-warning setting is on. In that last case it stores the list and position
 * and shows a warning dialog, with the fragment as button listener, to replay the click.
 */
package cn.aldera.app.fragment.diagnosis;

import android.view.View;
import android.widget.AdapterView;

import cn.aldera.app.util.NetworkUtil;
import cn.aldera.app.view.NetworkWarningDialog;
import cn.aldera.common2.log.StorageUtils;
import cn.aldera.storage.PrefsUtil;
import cn.aldera.view.TitledConfirmDialog;

class StudyItemClickListener implements AdapterView.OnItemClickListener {
    final DiagnosisStudyDetailsFragment fragment;

    StudyItemClickListener(DiagnosisStudyDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Refuse to open the series when less than 1 GB of storage is free
        long size = StorageUtils.getAvailableExternalStorageSize();
        // A size of -1 is treated as unknown and never blocks; 1024*1024*1024 is 1073741824 bytes,
        // which still fits in an int.
        if (size != -1 && size < (1024 * 1024 * 1024)) {
            new TitledConfirmDialog(fragment.getContext(), "", "手机内部储存空间不足", null, null).show();
            return;
        }
        int networkType = NetworkUtil.getNetworkType(fragment.getContext());
        Boolean warning = PrefsUtil.getValueFrom("app_setting", "app_setting_network_warning", true);
        if (networkType != 1 || !fragment.showNetworkWarning || !warning) {
            // Example: a click on another network sets the flag to false, so the next click on
            // type 1 opens with no warning and sets the flag to true, and the click after that
            // warns.
            fragment.showNetworkWarning = networkType == 1;
            fragment.onSeriesItemClick(parent, position );
            return;
        } else {
            // Ask for confirmation first; the click is replayed from the dialog callback
            fragment.seriesListView = parent;
            fragment.clickedPosition = position;
            // The dialog is built once and then reused; the fragment is added as its button
            // listener only when the dialog is created.
            if (fragment.confirmDialog == null) {
                fragment.confirmDialog = new NetworkWarningDialog(fragment.getContext());
                fragment.confirmDialog.addButtonListener(fragment);
            }
            fragment.confirmDialog.show();
        }
    }
}

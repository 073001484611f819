/*
 * Handles taps on image series in the cloud PACS details fragment. It first checks free external
 * storage, then the network type, the warning setting and the per-series flag. From these it
 * either shows a network warning dialog or opens the series directly. When the dialog is shown,
 * the tapped list and position are stored on the fragment, which is also the dialog's button
 * listener, so the load can resume from there.
 */
package cn.aldera.app.fragment.pacs;

import android.view.View;
import android.widget.AdapterView;

import cn.aldera.app.util.NetworkUtil;
import cn.aldera.app.view.NetworkWarningDialog;
import cn.aldera.common2.log.StorageUtils;
import cn.aldera.common2.model.SeriesEntity;
import cn.aldera.storage.PrefsUtil;
import cn.aldera.view.TitledConfirmDialog;

class ImageSeriesClickListener implements AdapterView.OnItemClickListener {
    final CloudPacsStudyDetailsFragment fragment;

    ImageSeriesClickListener(CloudPacsStudyDetailsFragment instance) {
        fragment = instance;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A result of -1 skips the storage check, and any other value below 1073741824 bytes
        // blocks the open.
        long availableMemory = StorageUtils.getAvailableExternalStorageSize();
        // 剩余空间不足 1GB 时提示
        if (availableMemory != -1 && availableMemory < 1073741824L) {
            TitledConfirmDialog titledConfirmDialog = new TitledConfirmDialog(fragment.getContext(), "", "手机内部储存空间不足", null, null);
            titledConfirmDialog.show();
        } else {
            int type = NetworkUtil.getNetworkType(fragment.getContext());
            boolean networkIsnotWIFI = (type == 1);
            // The warning setting defaults to true, so users who never changed it still see the
            // warning.
            Boolean isNotificationTips = PrefsUtil.getValueFrom("app_setting", "app_setting_network_warning", true);
            SeriesEntity.ImageSeriesBean imageSeriesBean = (SeriesEntity.ImageSeriesBean) parent.getItemAtPosition(position);

            // A series with no entry in the map counts as true, so it is treated like a flagged
            // series.
            Boolean isFlag = fragment.imageLoadedMap.get(imageSeriesBean.getSeriesUuid());
            if (isFlag == null) {
                isFlag = true;
            }

            // The dialog appears only when all three conditions hold; the stored parent and
            // position let the fragment's button handler open the same item later.
            if (networkIsnotWIFI && isFlag
                    && isNotificationTips) {
                fragment.clickedImageView = parent;
                fragment.selectedImagePosition = position;
                // The dialog is created once and reused, with the fragment attached as its button
                // listener on creation.
                if (fragment.networkWarningDialog == null) {
                    fragment.networkWarningDialog = new NetworkWarningDialog(fragment.getContext());
                    fragment.networkWarningDialog.addButtonListener(fragment);
                }
                fragment.networkWarningDialog.show();
            } else {
                // The direct path still records whether the network is non-WIFI, for the
                // fragment's loading code.
                fragment.showNetworkWarning = networkIsnotWIFI;
                fragment.onImageItemClicked(parent, position);
            }


        }
    }
}

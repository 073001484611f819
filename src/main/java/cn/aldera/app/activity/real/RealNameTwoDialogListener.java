package cn.aldera.app.activity.real;

import android.content.DialogInterface;

import cn.aldera.qrcode.util.PermissionHelper;
import cn.aldera.utils.crop.ImageCropUtils;

/**
 * Image source dialog; which is the item index: 0 gallery, 1 camera, 2 cancel.
 */
class RealNameTwoDialogListener implements DialogInterface.OnClickListener {
    final RealNameTwoActivity activity;

    RealNameTwoDialogListener(RealNameTwoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The case numbers must follow the order of the dialog's items. Any other index does
        // nothing.
        switch (which) {
            case 0:
                ImageCropUtils.pickImage(activity);
                break;
            case 1:
                // Without the camera permission it is requested first; onPermissionsGranted then
                // takes the picture.
                if (PermissionHelper.hasCameraPermission(activity)) {
                    activity.takePicture();
                } else {
                    PermissionHelper.acquireCamera(activity);
                }
                break;
            case 2:
                // Cancel only closes the dialog; no image source is opened.
                dialog.dismiss();
                break;
        }
    }
}

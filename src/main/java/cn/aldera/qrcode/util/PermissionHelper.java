/*
 * Static helpers for Android runtime permissions: check a permission, ask for it (through a
 * rationale dialog when the system advises one), and after a denial send the user to the app's
 * settings page. The system's answer arrives in the activity's onRequestPermissionsResult with the
 * request code passed here; the helpers keep no state.
 */
package cn.aldera.qrcode.util;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.List;

/**
 * 运行时权限：检查、申请（必要时先说明理由），以及被永久拒绝后引导到应用设置界面
 */
public class PermissionHelper {

    /**
     * 相机权限的请求码，调用方在onPermissionsGranted里按它打开相机
     */
    public static final int CAMERA_REQUEST_CODE = 1000;

    public static boolean hasPermission(Activity activity, String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 申请一个权限；用户曾拒绝过时先弹出rationale说明，确定后再申请
     */
    public static void requestPermission(final Activity activity, String rationale,
                                         final int requestCode, final String permission) {
        // This is true after an earlier plain denial. It is false on the first request and after
        // "don't ask again", and both of those cases request directly. Choosing cancel in the
        // dialog sends no request, so the activity gets no callback.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            new AlertDialog.Builder(activity)
                    .setMessage(rationale)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
                        }
                    })
                    .setNegativeButton("取消", null)
                    .show();
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        }
    }

    public static boolean hasCameraPermission(Activity activity) {
        return hasPermission(activity, Manifest.permission.CAMERA);
    }

    /**
     * The answer comes back under CAMERA_REQUEST_CODE (1000).
     */
    public static void acquireCamera(Activity activity) {
        requestPermission(activity, "拍照需要开启相机权限", CAMERA_REQUEST_CODE, Manifest.permission.CAMERA);
    }

    /**
     * 权限被拒绝：其中有被永久拒绝（不再询问）的权限时，提示并可打开应用设置界面
     */
    public static void onPermissionsDenied(final Activity activity, List<String> perms) {
        boolean permanentlyDenied = false;
        for (String perm : perms) {
            // After a denial, false here means the user checked "don't ask again". One such
            // permission is enough to show the dialog, and an empty list shows nothing.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, perm)) {
                permanentlyDenied = true;
                break;
            }
        }
        if (!permanentlyDenied) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("必需权限")
                .setMessage("没有该权限，此应用程序可能无法正常工作。打开应用设置界面以修改应用权限")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The "package" URI with this app's name opens this app's own details page
                        // in system settings.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivity(intent);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}

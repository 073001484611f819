/*
 * Maps the photo source dialog's item index to an action: 0 opens the image picker, 1 opens the
 * camera and 2 dismisses the dialog.
 */
package cn.aldera.app.activity

import android.Manifest
import android.content.DialogInterface
import cn.aldera.qrcode.util.PermissionHelper
import cn.aldera.utils.crop.ImageCropUtils

internal class ImageSourceListener(
  private val activity: AdditionActivity,
) : DialogInterface.OnClickListener {
  override fun onClick(di: DialogInterface, which: Int) {
	when (which) {
	  0 -> ImageCropUtils.pickImage(activity)
	  1 // 打开相机
	  -> if (PermissionHelper.hasPermission(activity, Manifest.permission.CAMERA))
		activity.openCamera()
	  else
		PermissionHelper.requestPermission(
		  activity, "拍照需要开启相机权限", PermissionHelper.CAMERA_REQUEST_CODE, Manifest.permission.CAMERA
		)
	  2 // 取消选择
		-> di.dismiss()
	}
  }
}

/*
 * Dialog cancel handler that logs the cancellation and then finishes the activity, so cancelling
 * the dialog closes the screen.
 */
package cn.aldera.app.activity

import android.content.DialogInterface
import cn.aldera.common2.log.LogUtils

internal class DismissListener(
  private val activity: AdditionActivity,
) : DialogInterface.OnCancelListener {
  override fun onCancel(di: DialogInterface) {
	LogUtils.debug(activity.TAG, "errorAndReload: cancel")
	activity.finish()
  }
}

/*
 * Dialog cancel handler that finishes the activity only while its content has not loaded yet.
 */
package cn.aldera.app.activity

import android.content.DialogInterface

internal class ExitCancelListener(
  private val activity: AdditionActivity,
) : DialogInterface.OnCancelListener {
  override fun onCancel(di: DialogInterface) {
	if (!activity.loaded) {
	  activity.finish()
	}
  }
}

/*
 * Click handler that opens the host activity's photo source dialog and then logs the click.
 */
package cn.aldera.app.activity

import android.view.View
import cn.aldera.common2.log.LogUtils

internal class AddImageClickListener(
  private val activity: AdditionActivity,
) : View.OnClickListener {
  override fun onClick(v: View) {
    activity.showPhotoSourceDialog()
	LogUtils.debug(activity.TAG, "addImageHeader")
  }
}

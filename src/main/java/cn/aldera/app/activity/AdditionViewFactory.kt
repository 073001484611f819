/*
 * Zero-argument factory that builds a new full-screen image dialog tied to the activity on each
 * call.
 */
package cn.aldera.app.activity

import cn.aldera.app.view.FullScreenImageDialog

internal class AdditionViewFactory(
  private val activity: AdditionActivity,
) : () -> FullScreenImageDialog {
  override fun invoke(): FullScreenImageDialog =
    FullScreenImageDialog(activity)
}

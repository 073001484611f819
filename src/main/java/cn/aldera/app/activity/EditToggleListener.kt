package cn.aldera.app.activity

import android.view.View
import android.widget.Button

internal class EditToggleListener(
  private val button: Button,
  private val activity: AdditionActivity,
) : View.OnClickListener {
  /**
   * Toggle: a second press saves the working list (deletions included); the first press enters
   * edit mode.
   */
  override fun onClick(v: View) {
	if (activity.editing) {
	  // an upload is still running
	  if (activity.dirty) return
	  activity.reload()
	} else {
	  activity.setBackButton(false)
	  // The add header is taken out in delete mode so every grid cell is a deletable image.
	  activity.additionListAdapter.removeHeaderView(activity.addView)
	  activity.additionListAdapter.setDeleteVisible(true)
	  button.text = activity.titleText
	  // Set last, after the header and delete buttons are in place.
	  activity.editing = true
	}
  }
}

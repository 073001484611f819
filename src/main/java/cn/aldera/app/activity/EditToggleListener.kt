package cn.aldera.app.activity

import android.view.View
import android.widget.Button

internal class EditToggleListener(
  private val button: Button,
  private val activity: AdditionActivity,
) : View.OnClickListener {
  /**
   * Toggle: a second press reloads, which drops unsaved edits; the first press enters edit mode.
   */
  override fun onClick(v: View) {
	if (activity.editing) {
	  activity.reload()
	} else {
	  activity.setBackButton(false)
	  activity.additionListAdapter.setHeaderView(activity.addView)
	  activity.additionListAdapter.setDeleteVisible(true)
	  button.text = activity.titleText
	  // Set last, after the header and delete buttons are in place.
	  activity.editing = true
	}
  }
}

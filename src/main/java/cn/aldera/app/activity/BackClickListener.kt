/*
 * Back button handler. While the activity is editing, it cancels the edit instead of leaving;
 * otherwise it runs the normal back action.
 */
package cn.aldera.app.activity

import android.view.View

internal class BackClickListener(
  private val activity: AdditionActivity,
) : View.OnClickListener {
  override fun onClick(v: View) {
    if (activity.editing) {
	  activity.cancelEditing()
	} else {
	  activity.onBackPressed()
	}
  }
}

/*
 * Factory that returns the localized save label from the activity's string resources on each call.
 */
package cn.aldera.app.activity

import com.example.administrator.ctcareapp.R

internal class SaveTextFactory(
  private val activity: AdditionActivity,
) : () -> String {
  override fun invoke(): String =
    activity.getString(R.string.save)
}

/*
 * Factory that returns the localized back label from the activity's string resources on each call.
 */
package cn.aldera.app.activity

import com.example.administrator.ctcareapp.R

internal class BackTextFactory(
  private val activity: AdditionActivity,
) : () -> String {
  override fun invoke(): String =
    activity.getString(R.string.back)
}

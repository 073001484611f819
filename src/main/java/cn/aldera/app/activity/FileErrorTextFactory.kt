/*
 * Factory that returns the localized file-error message from the activity's string resources on
 * each call.
 */
package cn.aldera.app.activity

import com.example.administrator.ctcareapp.R

internal class FileErrorTextFactory(
  private val activity: AdditionActivity,
) : () -> String {
  override fun invoke(): String =
    activity.getString(R.string.file_error)
}

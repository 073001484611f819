/*
 * Supplies the back icon from the activity's drawable resources on each call, typed as nullable to
 * match getDrawable.
 */
package cn.aldera.app.activity

import android.graphics.drawable.Drawable
import com.example.administrator.ctcareapp.R

internal class BackIconFactory(
  private val activity: AdditionActivity,
) : () -> Drawable? {
  override fun invoke(): Drawable? =
    activity.getDrawable(R.drawable.icon_back)
}

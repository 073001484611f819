/*
 * Inflates a new list header view on each call. With a null root, the layout's own root layout
 * params are not applied.
 */
package cn.aldera.app.activity

import android.view.LayoutInflater
import android.view.View
import com.example.administrator.ctcareapp.R

internal class HeaderViewFactory(
  private val activity: AdditionActivity,
) : () -> View {
  override fun invoke(): View =
    LayoutInflater.from(activity).inflate(R.layout.item_addition_header, null)
}

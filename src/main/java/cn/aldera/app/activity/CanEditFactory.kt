/*
 * Reads the can_edit intent extra and falls back to true when the extra is absent.
 */
package cn.aldera.app.activity

internal class CanEditFactory(
  private val activity: AdditionActivity,
) : () -> Boolean {
  override fun invoke(): Boolean =
    activity.intent.getBooleanExtra("can_edit", true)
}

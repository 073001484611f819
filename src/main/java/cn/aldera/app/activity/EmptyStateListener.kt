/*
 * Reacts to the adapter's empty-state changes by toggling the empty-list message and the
 * activity's right button.
 */
package cn.aldera.app.activity

import android.view.View
import android.widget.TextView
import cn.aldera.app.adapter.AdditionAdapter
import com.example.administrator.ctcareapp.R

class EmptyStateListener(
  private val activity: AdditionActivity,
) : AdditionAdapter.OnEmptyListener {
  override fun onEmptyChanged(isEmpty: Boolean) {
	activity.findViewById<TextView>(R.id.tvEmpty)?.visibility =
	  if (isEmpty && !activity.editing) View.VISIBLE else View.GONE
	// Hidden while dirty, or when editable and either empty or editing; for example, an empty list
	// with canEdit false and not dirty keeps it visible.
	activity.rightButton?.visibility =
	  if (((isEmpty || activity.editing) && activity.canEdit) || activity.dirty) View.GONE else View.VISIBLE
  }
}

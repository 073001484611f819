/*
 * Shows a caller-supplied view in a focusable, full-width popup tied to an anchor view, and can
 * dim the hosting activity window behind it. The popup is built once at construction, with a
 * dismiss listener that holds this helper, so every show and dismiss call reuses the same window.
 */
package app.mpr.view

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow

import cn.quaderex.libmpr.R

/**
 * Helper to show a content view in a popup anchored to a view
 */
internal class PopupHelper(private val context: Context, private val contentView: View,
                           private val anchorView: View) {

    var callback: PopupCallback? = null
    /**
     * Width MATCH_PARENT and height WRAP_CONTENT, so the popup spans the screen and its height
     * follows the content view.
     */
    private val popupWindow: PopupWindow = PopupWindow(contentView,
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
            true).apply {
        setBackgroundDrawable(ColorDrawable(Color.WHITE))
        animationStyle = R.style.popmenu_animation
        isOutsideTouchable = true
        // ADJUST_RESIZE lets the popup shrink when the soft keyboard opens over it.
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        setOnDismissListener(PopupDismissListener(this@PopupHelper))
    }

    private var dimEnabled = true

    fun dismiss() {
        // Guarded so that calling dismiss on a popup that is not showing does nothing.
        if (popupWindow.isShowing) popupWindow.dismiss()
    }

    fun showAt(gravity: Int, x: Int, y: Int) {
        // On API 24 the popup is placed with showAtLocation and the window behind is dimmed; other
        // levels drop it below the anchor without dimming.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            popupWindow.showAtLocation(anchorView, gravity, x, y)
            dimBackground(true)
        } else {
            val height = anchorView.height
            // Subtracting the anchor height moves the popup from below the anchor up to its top
            // edge: with a height of 120 and y = 0 the offset is -120.
            popupWindow.showAsDropDown(anchorView, x, y - height, gravity)
        }
    }

    fun dimBackground(dim: Boolean) {
        // Only an Activity context has a window to dim; for any other context this method does
        // nothing.
        if (context is Activity && dimEnabled) {
            val lp = context.window.attributes
            // The alpha applies to the activity's whole window: 0.7 while dimmed, back to 1.0 when
            // not.
            lp.alpha = if (dim) 0.7f else 1.0f
            context.window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            context.window.attributes = lp
        }
    }

    internal interface PopupCallback
}

/*
 * Dismisses the given full-screen image dialog on any click.
 */
package cn.aldera.app.view

import android.view.View

internal class ViewDismissListener(private val dialog: FullScreenImageDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }

}

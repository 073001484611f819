/*
 * Gives every item the same pixel offsets on all four sides, whatever its position, so two stacked
 * items are bottom plus top apart, e.g. 8 + 8 = 16.
 */
package cn.aldera.app.view

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

class ItemSpacingDecoration(private val left: Int, private val top: Int, private val right: Int, private val bottom: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.left = left
        outRect.top = top
        outRect.right = right
        outRect.bottom = bottom
    }

}

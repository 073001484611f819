/*
 * Lists plain strings and marks the one equal in content to the title passed to setSelectedTitle.
 */
package cn.aldera.app.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.administrator.ctcareapp.R

class StringSelectAdapter(resId:Int,data:MutableList<String>):BaseQuickAdapter<String,BaseViewHolder>(resId,data){

    private var selectedTitle:String? = null

    /**
     * Stores the title without redrawing; the caller must notify the adapter.
     */
    fun setSelectedTitle(title:String?){
        selectedTitle = title
    }

    override fun convert(helper: BaseViewHolder, item: String) {
        val tvTitle = helper.getView<TextView>(R.id.tvTitle)
        tvTitle.text = item
        // Reset because views are recycled; if the list holds duplicates, every row equal to the
        // title is marked.
        tvTitle.isSelected = false
        if (item == selectedTitle){
            tvTitle.isSelected = true
        }
    }

}

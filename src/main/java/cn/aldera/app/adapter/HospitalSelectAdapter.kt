/*
 * Lists hospitals by name and marks the row whose hospitalCode equals the code passed to
 * setSelectedCode, so that row can render in its selected state.
 */
package cn.aldera.app.adapter

import android.widget.TextView
import cn.aldera.model.entity.SearchHospitalBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.administrator.ctcareapp.R

class HospitalSelectAdapter(resId:Int):BaseQuickAdapter<SearchHospitalBean,BaseViewHolder>(resId){

    private var selectedCode:String? = null

    /**
     * Only stores the code; the caller has to notify the adapter for the mark to move.
     */
    fun setSelectedCode(code:String?){
        selectedCode = code
    }

    override fun convert(helper: BaseViewHolder, item: SearchHospitalBean) {
        val tvTitle = helper.getView<TextView>(R.id.tvTitle)
        tvTitle.text = item.hospitalName
        // Reset first because a recycled view keeps the previous row's selected state; a null
        // hospitalCode never matches, so no row is marked for it.
        tvTitle.isSelected = false
        if (item.hospitalCode != null ){
            if (item.hospitalCode == selectedCode){
                tvTitle.isSelected = true
            }
        }
    }

}

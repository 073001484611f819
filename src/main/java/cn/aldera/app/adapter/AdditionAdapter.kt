/*
 * Binds attachment items to thumbnails, each with an optional delete button and a progress
 * overlay. An item without server info loads its local imageUri. Once it has a url, the image is
 * loaded from AppConfig.FILE_URL plus that url. setDeleteVisible toggles the delete buttons on all
 * rows at once, and notifyAndCheckEmpty refreshes the list and tells an optional listener whether
 * it is now empty.
 */
package cn.aldera.app.adapter

import android.view.View
import android.widget.ImageView
import cn.aldera.base.AppConfig
import cn.aldera.common2.log.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.bumptech.glide.Glide
import com.example.administrator.ctcareapp.R

class AdditionAdapter(resId: Int,
                      data: List<AdditionInfoItem>?) : BaseQuickAdapter<AdditionInfoItem, BaseViewHolder>(resId, data){

    private val logTag = AdditionAdapter::class.java.simpleName
    private var deleteVisible = false
    private var emptyListener:OnEmptyListener? = null

    fun interface OnEmptyListener{
        fun onEmptyChanged(isEmpty:Boolean)
    }

    /**
     * Rebinds every row, so each convert call picks up the new flag.
     */
    fun setDeleteVisible(visible:Boolean){
        deleteVisible = visible
        notifyDataSetChanged()
    }

    /**
     * The listener hears only refreshes made through this method; the delete button below calls
     * the plain notifyDataSetChanged.
     */
    fun notifyAndCheckEmpty(){
        super.notifyDataSetChanged()
        if (emptyListener != null){
            emptyListener!!.onEmptyChanged(data.size==0)
        }
    }

    fun setEmptyListener(listener: OnEmptyListener?){
        emptyListener = listener
    }

    override fun convert(helper: BaseViewHolder?, item: AdditionInfoItem?) {
        val ivAddition = helper?.getView<ImageView>(R.id.ivAddition)
        val ivDelete = helper?.getView<ImageView>(R.id.ivDelete)
        val rlProgress = helper?.getView<View>(R.id.rlProgress)
        if (ivDelete != null) {
            // The listener is set again on every bind so it captures this row's current item;
            // remove drops the first element equal to it.
            ivDelete.setOnClickListener {
                data.remove(item)
                notifyDataSetChanged()
            }
        }
        ivDelete?.visibility = if (deleteVisible) View.VISIBLE else View.GONE
        // The item's isSelected flag doubles as the in-progress state, so a selected item shows
        // the progress overlay over its thumbnail.
        val isLoading = item?.isSelected ?: false
        rlProgress?.visibility = if (isLoading) View.VISIBLE else View.GONE
        val info = item?.info
        val url = info?.url
        if (url == null) {
            Glide.with(mContext).load(item?.imageUri).into(ivAddition)
        }else{
            // Server paths are relative, so AppConfig.FILE_URL is prefixed to form the full address.
            val realUrl = AppConfig.FILE_URL+url
            LogUtils.debug(logTag,"convert: url:$realUrl")
            Glide.with(mContext).load(realUrl).into(ivAddition)
        }
    }

}

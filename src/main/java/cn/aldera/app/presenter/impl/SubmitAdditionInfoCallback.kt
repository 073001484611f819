package cn.aldera.app.presenter.impl

import cn.aldera.app.adapter.AdditionInfoItem
import cn.aldera.model.entity.ResponseEntity
import cn.aldera.okhttp.callback.EntityCallback
import cn.aldera.storage.AldeRaUtils

/**
 * 提交回调
 */
class SubmitAdditionInfoCallback(private val presenter: AdditionPresenter,
                                 private val isAdd:Boolean,
                                 private val item: AdditionInfoItem?):EntityCallback<h.N>(){

    override fun handleEntity(responseEntity: ResponseEntity?, isTest: Boolean?): Boolean {
        if (AldeRaUtils.checkSuccess(responseEntity)){
            // isAdd adds one item, which must then be non-null; otherwise the whole submission is
            // finished.
            if (isAdd){
                getView(presenter)?.onAdditionSaved(item!!, true)
            }else{
                getView(presenter)?.setLoading(true)
            }
        }else{
            // Failure reports the message through handleMessage, which already signals the add or
            // loading state.
            handleMessage("网络超时,请稍后重试")
            getView(presenter)?.setLoading(false)
        }
        return false
    }

    override fun handleMessage(s: String?): Boolean {
        getView(presenter)?.error(s)
        if (isAdd){
            getView(presenter)?.onAdditionSaved(item!!, false)
        }else{
            getView(presenter)?.setLoading(false)
        }
        return false
    }

}

/*
 * Handles the submit response either for one added item or for the whole form, as chosen by isAdd.
 * For an add, the result reaches the view through onAdditionSaved for that item. Otherwise an OK
 * response calls setLoading(true), and any failure calls setLoading(false).
 */
package cn.aldera.app.presenter.impl

import cn.aldera.app.adapter.AdditionInfoItem
import cn.aldera.model.entity.ResponseEntity
import cn.aldera.okhttp.callback.EntityCallback
import cn.aldera.storage.UserSession
import okhttp3.ResponseBody

/**
 * 提交回调
 */
class SubmitAdditionInfoCallback(private val presenter: AdditionPresenter,
                                 private val isAdd:Boolean,
                                 private val item: AdditionInfoItem?):EntityCallback<ResponseBody>(){

    override fun handleEntity(responseEntity: ResponseEntity?, isTest: Boolean?): Boolean {
        if (UserSession.isOkResponse(responseEntity)){
            if (isAdd){
                presenter.view?.onAdditionSaved(item!!, true)
            }else{
                presenter.view?.setLoading(true)
            }
        }else{
            handleMessage("网络超时,请稍后重试")
            presenter.view?.setLoading(false)
        }
        return false
    }

    override fun handleMessage(s: String?): Boolean {
        presenter.view?.error(s)
        if (isAdd){
            presenter.view?.onAdditionSaved(item!!, false)
        }else{
            presenter.view?.setLoading(false)
        }
        return false
    }

}

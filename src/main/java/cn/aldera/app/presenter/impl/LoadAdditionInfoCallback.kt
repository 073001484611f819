/*
 * Handles the response to an attachment load. The data field is parsed by GsonUtils into a list of
 * AdditionInfoBean and passed to the view. A non-OK response, or a message from the base callback,
 * goes to showError instead. logError keeps the base handling and then writes the code and message
 * to the debug log under the presenter's tag.
 */
package cn.aldera.app.presenter.impl

import cn.aldera.common2.log.GsonUtils
import cn.aldera.common2.log.LogUtils
import cn.aldera.model.entity.AdditionInfoBean
import cn.aldera.model.entity.ResponseEntity
import cn.aldera.okhttp.callback.EntityCallback
import cn.aldera.storage.UserSession
import okhttp3.ResponseBody

class LoadAdditionInfoCallback(private val presenter: AdditionPresenter) : EntityCallback<ResponseBody>(){

    override fun handleEntity(responseEntity: ResponseEntity?, isTest: Boolean?): Boolean {
        if (UserSession.isOkResponse(responseEntity)){
            val result = responseEntity?.data
            val additionInfo = GsonUtils.fromJsonToList(result, AdditionInfoBean::class.java)
            presenter.view?.showAdditions(additionInfo)
        }else{
            presenter.view?.showError("网络超时,请稍后重试")
        }
        return false
    }

    override fun handleMessage(s: String?): Boolean {
        presenter.view?.showError(s)
        return false
    }

    override fun logError(code: String?, msg: String?) {
        super.logError(code, msg)
        LogUtils.debug(presenter.tag,"error: code:$code ; msg:$msg")
    }

}

/*
 * Finishes the WeChat unbind: an OK response calls the view's dismissDialog, which in the account
 * settings activity clears the stored bind flag, and a delivered message goes to view.error.
 */
package cn.aldera.app.presenter.impl

import cn.aldera.model.entity.ResponseEntity
import cn.aldera.okhttp.callback.EntityCallback
import cn.aldera.storage.UserSession
import okhttp3.ResponseBody

class WechatUnbindCallback(private val presenter: WechatUnbindPresenter) : EntityCallback<ResponseBody>() {

    override fun handleEntity(responseEntity: ResponseEntity?, isTest: Boolean?): Boolean {
        val isOk = UserSession.isOkResponse(responseEntity)
        if (isOk) {
            presenter.getView().dismissDialog()
        }
        return false
    }

    override fun handleMessage(s: String?): Boolean {
        presenter.getView().error(s)
        return false
    }
}

/*
 * Handles the response to the first QR code notice: an OK response hides the view's loading
 * indicator, and a delivered message goes to view.error. A non-OK response without a message
 * changes nothing here.
 */
package cn.aldera.app.presenter.impl

import cn.aldera.model.entity.ResponseEntity
import cn.aldera.okhttp.callback.EntityCallback
import cn.aldera.storage.UserSession
import okhttp3.ResponseBody

class QrCheckCallback(private val presenter: QrCodePresenter) : EntityCallback<ResponseBody>() {

    override fun handleEntity(responseEntity: ResponseEntity?, isTest: Boolean?): Boolean {
        val isOk = UserSession.isOkResponse(responseEntity)
        if (isOk) {
            presenter.view.hideLoading()
        }
        return false
    }

    override fun handleMessage(s: String?): Boolean {
        presenter.view.error(s)
        return false
    }
}

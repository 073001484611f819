/*
 * Ignores both the response and any message, returning false each time, so the request from
 * queryQrCode has no visible effect.
 */
package cn.aldera.app.presenter.impl

import cn.aldera.model.entity.ResponseEntity
import cn.aldera.okhttp.callback.EntityCallback
import okhttp3.ResponseBody

class QrQueryCallback : EntityCallback<ResponseBody>() {

    override fun handleEntity(responseEntity: ResponseEntity?, isTest: Boolean?): Boolean {
        return false
    }

    override fun handleMessage(s: String?): Boolean {
        return false
    }
}

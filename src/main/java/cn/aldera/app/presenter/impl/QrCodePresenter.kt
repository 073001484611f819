/*
 * Sends three QR code login requests through the default API, each enqueued asynchronously with
 * its own callback. bindQrCode calls confirmQrCodeLogin with the code, the value 2 and the user's
 * token. checkQrCode and queryQrCode both call notifyQrCodeLogin, with 1 and 3, and send no token.
 * Only the first two callbacks report back to the view.
 */
package cn.aldera.app.presenter.impl

import cn.aldera.app.presenter.contract.AreaSelectView
import cn.aldera.app.presenter.contract.PresenterMarker
import cn.aldera.remote.api.ApiProvider
import cn.aldera.storage.UserSession

class QrCodePresenter(val view: AreaSelectView) : PresenterMarker {

    fun bindQrCode(qrCode: String) {
        ApiProvider.getDefaultApi()
                .confirmQrCodeLogin(qrCode,2,UserSession.getToken2())
                .enqueue(QrBindCallback(this))
    }

    fun checkQrCode(qrCode: String) {
        ApiProvider.getDefaultApi()
                .notifyQrCodeLogin(qrCode,1)
                .enqueue(QrCheckCallback(this))
    }

    fun queryQrCode(qrCode: String) {
        ApiProvider.getDefaultApi()
                .notifyQrCodeLogin(qrCode,3)
                .enqueue(QrQueryCallback())
    }

}

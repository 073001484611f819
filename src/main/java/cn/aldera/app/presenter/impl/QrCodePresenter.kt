package cn.aldera.app.presenter.impl

import cn.aldera.app.presenter.contract.AreaSelectView
import cn.aldera.app.presenter.contract.PresenterMarker
import cn.aldera.remote.api.ApiProvider
import cn.aldera.storage.AldeRaUtils

class QrCodePresenter(val view: AreaSelectView) : PresenterMarker {

    /**
     * Sets status 2 together with the user token; the other two calls send no token.
     */
    fun bindQrCode(qrCode: String) {
        ApiProvider.getDefaultApi()
                .updateQrCodeStatus(qrCode,2,AldeRaUtils.getToken2())
                .a(QrBindCallback(this))
    }

    /**
     * Sets status 1 without a token.
     */
    fun checkQrCode(qrCode: String) {
        ApiProvider.getDefaultApi()
                .setQrCodeStatus(qrCode,1)
                .a(QrCheckCallback(this))
    }

    /**
     * Sends status 3; the callback drops the response.
     */
    fun queryQrCode(qrCode: String) {
        ApiProvider.getDefaultApi()
                .setQrCodeStatus(qrCode,3)
                .a(QrQueryCallback())
    }

}

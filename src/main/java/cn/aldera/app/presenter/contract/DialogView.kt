/*
 * Dialog view that can be told to dismiss, plus ErrorCallback's members.
 */
package cn.aldera.app.presenter.contract

import cn.aldera.view.ErrorCallback

interface DialogView : ErrorCallback {

    fun dismissDialog()

}

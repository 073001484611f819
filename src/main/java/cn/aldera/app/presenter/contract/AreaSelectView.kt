/*
 * Area-selection view with show and hide loading, plus ErrorCallback's members.
 */
package cn.aldera.app.presenter.contract

import cn.aldera.view.ErrorCallback

interface AreaSelectView : ErrorCallback {

    fun showLoading()

    fun hideLoading()

}

/*
 * Sends the WeChat unbind request with the current token through the default API when release() is
 * called. getView lets WechatUnbindCallback report the outcome back to the same view.
 */
package cn.aldera.app.presenter.impl

import cn.aldera.app.presenter.contract.DialogView
import cn.aldera.app.presenter.contract.Releasable
import cn.aldera.remote.api.ApiProvider
import cn.aldera.storage.UserSession

class WechatUnbindPresenter(private var view:DialogView):Releasable{

    override fun release() {
        ApiProvider.getDefaultApi()
                .unbindWechat(UserSession.getToken2())
                .enqueue(WechatUnbindCallback(this))
    }

    fun getView():DialogView{
        return view
    }

}

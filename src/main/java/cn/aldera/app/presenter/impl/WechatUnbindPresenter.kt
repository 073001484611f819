package cn.aldera.app.presenter.impl

import cn.aldera.app.presenter.contract.DialogView
import cn.aldera.app.presenter.contract.Releasable
import cn.aldera.remote.api.ApiProvider
import cn.aldera.storage.AldeRaUtils

class WechatUnbindPresenter(private var view:DialogView):Releasable{

    /**
     * Each call sends a fresh unbind request with its own callback.
     */
    override fun release() {
        ApiProvider.getDefaultApi()
                .unbindWechat(AldeRaUtils.getToken2())
                .a(WechatUnbindCallback(this))
    }

    fun getView():DialogView{
        return view
    }

}

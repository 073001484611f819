package cn.aldera.app.presenter.impl

import cn.aldera.common2.log.GsonUtils
import cn.aldera.common2.log.LogUtils
import cn.aldera.model.entity.AdditionInfoBean
import cn.aldera.model.entity.ResponseEntity
import cn.aldera.okhttp.callback.EntityCallback
import cn.aldera.storage.AldeRaUtils

class LoadAdditionInfoCallback(private val presenter: AdditionPresenter) : EntityCallback<h.N>(){

    override fun handleEntity(responseEntity: ResponseEntity?, isTest: Boolean?): Boolean {
        if (AldeRaUtils.checkSuccess(responseEntity)){
            val result = responseEntity?.data
            // The data field holds a JSON array of addition records.
            val additionInfo = GsonUtils.jsonToList(result, AdditionInfoBean::class.java)
            getView(presenter)?.showAdditions(additionInfo)
        }else{
            // A response without success is shown as a timeout message.
            getView(presenter)?.showError("网络超时,请稍后重试")
        }
        return false
    }

    override fun handleMessage(s: String?): Boolean {
        getView(presenter)?.showError(s)
        return false
    }

    override fun logError(code: String?, msg: String?) {
        super.logError(code, msg)
        LogUtils.debug(getTag(presenter),"error: code:$code ; msg:$msg")
    }

}

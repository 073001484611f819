/*
 * Handles the upload response for one attachment. On an OK response with data, the returned value
 * becomes the file of a new AdditionInfoBean on the item. It then calls presenter.saveAddition
 * with the same section, category and pending list and true, which continues the save. Any other
 * outcome reports a timeout message and tells the view this item failed.
 */
package cn.aldera.app.presenter.impl

import cn.aldera.app.adapter.AdditionInfoItem
import cn.aldera.common2.log.LogUtils
import cn.aldera.model.entity.AdditionInfoBean
import cn.aldera.model.entity.ResponseEntity
import cn.aldera.okhttp.callback.EntityCallback
import cn.aldera.storage.UserSession
import okhttp3.ResponseBody

/**
 * 添加附加信息回调
 */
class AddAdditionInfoCallback(private val presenter: AdditionPresenter,
                              private val item: AdditionInfoItem,
                              private val section: String,
                              private val category: String,
                              private val pendingList: List<AdditionInfoItem>
                                                        ) : EntityCallback<ResponseBody>(){

    override fun handleEntity(responseEntity: ResponseEntity?, isTest: Boolean?): Boolean {
        LogUtils.debug(presenter.tag,"ok: $responseEntity")
        if (UserSession.isOkResponse(responseEntity)){
            val result = responseEntity?.data
            if (result != null) {
                val addInfo = AdditionInfoBean()
                addInfo.file = result
                LogUtils.debug(presenter.tag,"addAdditionInfo result:$result ")
                // Set before saveAddition so the next step sees the server's file reference on the
                // item.
                item.info = addInfo

                presenter.saveAddition(item, section, category, pendingList, true)
            }else{
                handleMessage("网络超时,请稍后重试")
                presenter.view?.onAdditionSaved(item, false)
            }
        }else{
            handleMessage("网络超时,请稍后重试")
            presenter.view?.onAdditionSaved(item, false)
        }
        return false
    }

    /**
     * Shows the message through view.error and marks this item as not saved; when the view is
     * null, both calls are skipped.
     */
    override fun handleMessage(s: String?): Boolean {
        presenter.view?.error(s)
        presenter.view?.onAdditionSaved(item, false)
        return false
    }

}

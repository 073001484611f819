/*
 * Sends requests to the remote API about a study's addition images for an attached view. Each
 * request uses the hospital code, the study uuid and the session token. It is enqueued
 * asynchronously with a callback object that receives this presenter. uploadAddition sends the
 * file bytes first and passes the item and the list on to its callback. saveAddition collects file
 * ids into a JSON body. attachView should come first, and release detaches the view again.
 */
package cn.aldera.app.presenter.impl

import cn.aldera.app.adapter.AdditionInfoItem
import cn.aldera.common2.log.LogUtils
import cn.aldera.okhttp.HttpCallManager
import cn.aldera.remote.api.ApiProvider
import cn.aldera.remote.api.ImageUploader
import cn.aldera.storage.UserSession
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import okhttp3.MediaType
import okhttp3.RequestBody

class AdditionPresenter : cn.aldera.app.presenter.contract.AdditionContract {

    internal val tag = AdditionPresenter::class.java.simpleName
    /**
     * Null before attachView and after release; every use here is null-safe.
     */
    internal var view: cn.aldera.app.presenter.contract.AdditionView? = null

    override fun attachView(view: cn.aldera.app.presenter.contract.AdditionView) {
        this.view = view
    }

    override fun release() {
        view = null
    }

    override fun fetchAdditionInfo(hospitalCode: String, studyUuid: String) {
        val call = ApiProvider.getDefaultApi().getPatientAdditionInfo(hospitalCode, studyUuid, UserSession.getToken2())
        call.enqueue(LoadAdditionInfoCallback(this))
        // The call is enqueued even with no view, but is registered with HttpCallManager only when
        // a view is attached.
        view?.let {
            HttpCallManager.addCall(it, call)
        }
    }

    override fun uploadAddition(
        additionInfo: AdditionInfoItem,
        hospitalCode: String,
        studyUuid: String,
        fileData: ByteArray,
        fileName: String?,
        list: MutableList<AdditionInfoItem>,
    ) {
        // An exception while building or enqueuing the upload is printed and swallowed, so no
        // callback runs for it.
        try {
            val call = ImageUploader.uploadStudyFile(fileData, fileName, hospitalCode, studyUuid)
            call.enqueue(AddAdditionInfoCallback(this, additionInfo, hospitalCode, studyUuid, list))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    internal fun saveAddition(
        additionInfo: AdditionInfoItem?,
        hospitalCode: String,
        studyUuid: String,
        list: List<AdditionInfoItem>,
        isAdd: Boolean,
    ) {
        // Joins the non-empty file ids of list, then the new item's id last; e.g. files "a", "",
        // null plus added "c" give "a,c". If additionInfo is also in list, its id appears twice.
        val idsBuilder = StringBuilder()
        val added = additionInfo?.info?.file
        list.forEach { item ->
            item.info?.file?.let {
                if (it.isNotEmpty()) {
                    if (idsBuilder.isNotEmpty()) {
                        idsBuilder.append(",")
                    }
                    idsBuilder.append(it)
                }
            }
        }
        added?.let {
            if (it.isNotEmpty()) {
                if (idsBuilder.isNotEmpty()) {
                    idsBuilder.append(",")
                }
                idsBuilder.append(it)
            }
        }
        val ids = idsBuilder.toString()
        LogUtils.debug(tag, "saveAddition: ids:$ids")
        val request = JsonObject()
        request.addProperty("hospitalCode", hospitalCode)
        request.addProperty("studyUuid", studyUuid)
        val jsonArray = JsonArray()
        // Blank ids are skipped because "".split(",") yields [""]; an empty list therefore sends
        // additionImageIds as [].
        if (ids.isNotBlank()) {
            ids.split(",").forEach {
                jsonArray.add(it)
            }
        }
        request.add("additionImageIds", jsonArray)
        val body = RequestBody.create(MediaType.parse("application/json"), request.toString())
        ApiProvider.getDefaultApi().addPatientAddition(body, UserSession.getToken2())
            .enqueue(SubmitAdditionInfoCallback(this, isAdd, additionInfo))
    }

    /**
     * Saves the current list with no new item and isAdd false.
     */
    override fun saveAdditions(hospitalCode: String, studyUuid: String, list: MutableList<AdditionInfoItem>) {
        saveAddition(null, hospitalCode, studyUuid, list, false)
    }
}

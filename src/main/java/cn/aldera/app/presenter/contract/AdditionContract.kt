/*
 * Presenter contract for a study's addition images: attach a view, fetch existing additions,
 * upload one item's file along with the current list, save the whole list, and release the view.
 */
package cn.aldera.app.presenter.contract

import cn.aldera.app.adapter.AdditionInfoItem

interface AdditionContract {

    fun attachView(view: AdditionView)

    fun fetchAdditionInfo(hospitalCode: String, studyUuid: String)

    fun uploadAddition(additionInfo: AdditionInfoItem,
                       hospitalCode: String,
                       studyUuid: String,
                       fileData: ByteArray,
                       fileName: String?,
                       list: MutableList<AdditionInfoItem>)

    fun saveAdditions(hospitalCode: String, studyUuid: String, list: MutableList<AdditionInfoItem>)

    fun release()

}

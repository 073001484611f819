/*
 * Callbacks for the addition screen: loading state, fetched additions, error text, and a saved
 * item flagged as an add or not.
 */
package cn.aldera.app.presenter.contract

import cn.aldera.app.adapter.AdditionInfoItem
import cn.aldera.model.entity.AdditionInfoBean
import cn.aldera.view.ErrorCallback

interface AdditionView : ErrorCallback {

    fun setLoading(loading: Boolean)

    fun showAdditions(list: List<AdditionInfoBean>)

    fun showError(msg: String?)

    fun onAdditionSaved(item: AdditionInfoItem, isAdd: Boolean)

}

/*
 * Wraps one ward name as a bottom sheet entry whose title is that string.
 */
package cn.aldera.app.adapter

import cn.aldera.model.entity.BaseBottomSheetItem

class AuthWardsItem(private var authWards: String) : BaseBottomSheetItem(){

    override fun getItemTitle(): String {
        return authWards
    }

}

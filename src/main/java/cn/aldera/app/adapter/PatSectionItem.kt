/*
 * Wraps one section name as a bottom sheet entry whose title is that string.
 */
package cn.aldera.app.adapter

import cn.aldera.model.entity.BaseBottomSheetItem

class PatSectionItem(private var patSection: String) : BaseBottomSheetItem(){

    override fun getItemTitle(): String {
        return patSection
    }

}

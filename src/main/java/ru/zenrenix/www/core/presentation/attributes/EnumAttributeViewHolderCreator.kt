/*
 * Builds enum view holders for rows of type AttributeItemType.ENUM.ordinal; the layout is the same
 * one the date creator uses, so only typeId tells the two row kinds apart.
 */
package ru.zenrenix.www.core.presentation.attributes

import android.view.View
import ru.zenrenix.www.core.R
import ru.zenrenix.www.core.presentation.listadapter.BaseViewHolderCreator

class EnumAttributeViewHolderCreator(
    private val onItemClick: (EnumAttributeItem) -> Unit
) : BaseViewHolderCreator<EnumAttributeItem, EnumAttributeViewHolder>(
    typeId = AttributeItemType.ENUM.ordinal,
    layoutRes = R.layout.item_dialog_attribute
) {

    override fun createViewHolder(itemView: View) = EnumAttributeViewHolder(itemView, onItemClick)
}

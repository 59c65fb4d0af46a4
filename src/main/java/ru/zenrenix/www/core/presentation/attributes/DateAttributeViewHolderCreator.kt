/*
 * Builds date view holders for rows whose typeId is AttributeItemType.DATE.ordinal, using the
 * shared dialog attribute layout and giving the same click callback to each holder it creates.
 */
package ru.zenrenix.www.core.presentation.attributes

import android.view.View
import ru.zenrenix.www.core.R
import ru.zenrenix.www.core.presentation.listadapter.BaseViewHolderCreator

class DateAttributeViewHolderCreator(
    private val onItemClick: (DateAttributeItem) -> Unit
) : BaseViewHolderCreator<DateAttributeItem, DateAttributeViewHolder>(
    typeId = AttributeItemType.DATE.ordinal,
    layoutRes = R.layout.item_dialog_attribute
) {

    override fun createViewHolder(itemView: View) = DateAttributeViewHolder(itemView, onItemClick)
}

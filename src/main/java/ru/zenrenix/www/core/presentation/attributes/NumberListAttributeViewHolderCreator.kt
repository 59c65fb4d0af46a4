/*
 * Supplies holders for NUMBER_LIST items using the shared item_dialog_attribute layout, and gives
 * each holder the same row-tap callback.
 */
package ru.zenrenix.www.core.presentation.attributes

import android.view.View
import ru.zenrenix.www.core.R
import ru.zenrenix.www.core.presentation.listadapter.BaseViewHolderCreator

class NumberListAttributeViewHolderCreator(
    private val onItemClick: (NumberListAttributeItem) -> Unit
) : BaseViewHolderCreator<NumberListAttributeItem, NumberListAttributeViewHolder>(
    AttributeItemType.NUMBER_LIST.ordinal,
    R.layout.item_dialog_attribute
) {

    override fun createViewHolder(itemView: View): NumberListAttributeViewHolder {
        return NumberListAttributeViewHolder(itemView, onItemClick)
    }
}

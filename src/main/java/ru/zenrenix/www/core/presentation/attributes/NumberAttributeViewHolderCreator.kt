/*
 * Registers the number attribute holder for the NUMBER view type with the item_number_attribute
 * layout, and passes the same three callbacks to every holder it creates.
 */
package ru.zenrenix.www.core.presentation.attributes

import android.view.View
import ru.zenrenix.www.core.R
import ru.zenrenix.www.core.presentation.listadapter.BaseViewHolderCreator

class NumberAttributeViewHolderCreator(
    private val onButtonPlusClick: (NumberAttributeItem, Float) -> Unit,
    private val onButtonMinusClick: (NumberAttributeItem, Float) -> Unit,
    private val onEditTextChanged: (NumberAttributeItem, Float?, isCorrect: Boolean) -> Unit
) : BaseViewHolderCreator<NumberAttributeItem, NumberAttributeViewHolder>(
    AttributeItemType.NUMBER.ordinal,
    R.layout.item_number_attribute
) {

    /**
     * Each holder created here shares the callbacks held by this creator.
     */
    override fun createViewHolder(itemView: View): NumberAttributeViewHolder {
        return NumberAttributeViewHolder(
            itemView,
            onButtonPlusClick,
            onButtonMinusClick,
            onEditTextChanged
        )
    }
}

/*
 * One holder layout serves both text and choice attributes. Two creators supply lambdas that pick
 * the name and value strings from their item type, plus the click callback.
 * CarAttributesActivity's dialogs are those callbacks, so a tap on a row opens the editor for that
 * row's item.
 */
package ru.zenrenix.www.carattribute.presentation.adapter

import android.view.View
import ru.zenrenix.www.R
import ru.zenrenix.www.core.presentation.extensions.setThrottleClickListener
import ru.zenrenix.www.core.presentation.listadapter.BaseListItem
import ru.zenrenix.www.core.presentation.listadapter.BaseViewHolder
import ru.zenrenix.www.core.presentation.listadapter.BaseViewHolderCreator
import ru.zenrenix.www.core.presentation.listadapter.attribute.AttributeEditTextItem
import ru.zenrenix.www.core.presentation.listadapter.attribute.AttributeEnumItem
import ru.zenrenix.www.databinding.CarAttributeStringItemBinding

/**
 * Name and value of a text, number or list attribute; a tap opens the editor of the value.
 */
class CarAttributeValueViewHolder<I : BaseListItem>(
    itemView: View,
    private val name: (I) -> String,
    private val value: (I) -> String,
    private val onItemClick: (I) -> Unit
) : BaseViewHolder<I>(itemView) {

    /**
     * Both creators inflate car_attribute_string_item, so this binding fits either kind of row.
     */
    private val binding = CarAttributeStringItemBinding.bind(itemView)

    override fun bind(listItem: I) {
        binding.textAttributeName.text = name(listItem)
        binding.textAttributeValue.text = value(listItem)
        // The listener is replaced on every bind so a recycled holder opens the dialog for its
        // current item. The throttle guards against a quick double tap.
        itemView.setThrottleClickListener { onItemClick(listItem) }
    }
}

/**
 * Text rows show itemValue under the TEXT_ITEM view type.
 */
class CarAttributeEditTextViewHolderCreator(
    private val onItemClick: (AttributeEditTextItem) -> Unit
) : BaseViewHolderCreator<AttributeEditTextItem, CarAttributeValueViewHolder<AttributeEditTextItem>>(
    CarAttributeItemType.TEXT_ITEM.ordinal,
    R.layout.car_attribute_string_item
) {
    override fun createViewHolder(itemView: View) =
        CarAttributeValueViewHolder<AttributeEditTextItem>(itemView, { it.name }, { it.itemValue }, onItemClick)
}

/**
 * Choice rows show currentValue under ENUM_ITEM. Enum and NumList attributes both come here.
 */
class CarAttributeEnumViewHolderCreator(
    private val onItemClick: (AttributeEnumItem) -> Unit
) : BaseViewHolderCreator<AttributeEnumItem, CarAttributeValueViewHolder<AttributeEnumItem>>(
    CarAttributeItemType.ENUM_ITEM.ordinal,
    R.layout.car_attribute_string_item
) {
    override fun createViewHolder(itemView: View) =
        CarAttributeValueViewHolder<AttributeEnumItem>(itemView, { it.name }, { it.currentValue }, onItemClick)
}

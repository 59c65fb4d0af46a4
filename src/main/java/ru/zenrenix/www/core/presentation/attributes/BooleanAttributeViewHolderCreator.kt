/*
 * Builds holders for BooleanAttributeItem rows from item_boolean_attribute. It registers the same
 * BOOLEAN ordinal the item reports, so the adapter pairs them.
 */
package ru.zenrenix.www.core.presentation.attributes

import android.view.View
import ru.zenrenix.www.core.R
import ru.zenrenix.www.core.presentation.listadapter.BaseViewHolderCreator

class BooleanAttributeViewHolderCreator(
    private val onCheckBoxChecked: (item: BooleanAttributeItem, checked: Boolean) -> Unit
) : BaseViewHolderCreator<BooleanAttributeItem, BooleanAttributeViewHolder>(
    typeId = AttributeItemType.BOOLEAN.ordinal,
    layoutRes = R.layout.item_boolean_attribute
) {

    /**
     * Every holder gets the one shared onCheckBoxChecked callback.
     */
    override fun createViewHolder(itemView: View) = BooleanAttributeViewHolder(itemView, onCheckBoxChecked)
}

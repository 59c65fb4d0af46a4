/*
 * Creates AttributeDateViewHolder instances from the string attribute layout for the given type
 * id, and gives each holder the same click callback.
 */
package ru.zenrenix.www.core.presentation.listadapter.attribute

import android.view.View
import ru.zenrenix.www.R
import ru.zenrenix.www.core.presentation.listadapter.BaseViewHolderCreator

class AttributeDateViewHolderCreator(
    inTypeId: Int,
    private val onItemClick: (AttributeDateItem) -> Unit
) : BaseViewHolderCreator<AttributeDateItem, AttributeDateViewHolder>(inTypeId, R.layout.car_attribute_string_item) {
    override fun createViewHolder(itemView: View): AttributeDateViewHolder = AttributeDateViewHolder(itemView, onItemClick)
}

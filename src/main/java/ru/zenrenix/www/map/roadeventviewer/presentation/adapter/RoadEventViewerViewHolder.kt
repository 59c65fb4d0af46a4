/*
 * Shows one RoadEventViewerItem as a row with the attribute name and a value. The value is built
 * by switching on the attribute type. The value is either formatted text or a checkbox drawable
 * placed at the end of the value text view.
 */
package ru.zenrenix.www.map.roadeventviewer.presentation.adapter

import android.view.View

import java.time.format.DateTimeFormatter

import ru.zenrenix.www.core.domain.attributes.AttributeType
import ru.zenrenix.www.core.presentation.listadapter.BaseViewHolder
import ru.zenrenix.www.map.R
import ru.zenrenix.www.map.databinding.ItemRoadEventViewerBinding

class RoadEventViewerViewHolder(
    itemView: View
) : BaseViewHolder<RoadEventViewerItem>(itemView) {
    private val binding: ItemRoadEventViewerBinding = ItemRoadEventViewerBinding.bind(itemView)

    private val dateFormatter = DateTimeFormatter.ofPattern("dd.MM.yyyy")
    private val dateTimeFormatter = DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm")
    private val dateTimeSecondFormatter = DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm:ss")

    override fun bind(listItem: RoadEventViewerItem) {
        binding.textAttributeName.text = listItem.name

        // The when is used as an expression, so it must cover every AttributeType case. Each
        // branch returns the text and a drawable resource, where 0 means no drawable. A
        // NumberAttributeType with fractionLength 2 turns 3.14159 into "3.14", and the decimal
        // separator follows the default locale. NumberListAttributeType uses Float.toString, so 5
        // shows as "5.0".
        val valueAndDrawable = when (listItem.type) {
            is AttributeType.BooleanAttributeType -> Pair(
                    first = "",
                    second = if (listItem.booleanValue) {
                        // Boolean values show no text, only a checked or unchecked box.
                        R.drawable.ic_check_box_checked_disable
                    } else {
                        R.drawable.ic_checkbox_default
                    }
            )
            is AttributeType.DateAttributeType -> Pair(listItem.dateValue.format(dateFormatter), 0)
            is AttributeType.DateTimeAttributeType -> Pair(
                    first = if (listItem.type.isShowSeconds) {
                        listItem.dateValue.format(dateTimeSecondFormatter)
                    } else {
                        listItem.dateValue.format(dateTimeFormatter)
                    },
                    second = 0
            )
            is AttributeType.EnumAttributeType -> Pair(listItem.stringValue, 0)
            is AttributeType.NumberAttributeType -> Pair(
                    first = String.format("%.${listItem.type.fractionLength}f", listItem.numberValue),
                    second = 0
            )
            is AttributeType.NumberListAttributeType -> Pair(listItem.numberValue.toString(), 0)
            is AttributeType.StringAttributeType -> Pair(listItem.stringValue, 0)
        }

        with(binding.textAttributeValue) {
            text = valueAndDrawable.first
            // The end drawable is set on every bind, and 0 clears it. A recycled row that last
            // showed a checkbox therefore loses it when it shows a text value.
            setCompoundDrawablesWithIntrinsicBounds(0, 0, valueAndDrawable.second, 0)
        }
    }
}

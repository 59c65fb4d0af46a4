/*
 * Shows a string attribute in a text field with an optional length limit and passes each edit,
 * trimmed, to onEditTextChanged. A single text watcher is attached at construction and finds its
 * item through the field's tag, which bind sets, so a recycled holder reports edits against the
 * item it now shows.
 */
package ru.zenrenix.www.core.presentation.attributes

import android.text.InputFilter
import android.view.View

import ru.zenrenix.www.core.databinding.ItemStringAttributeBinding
import ru.zenrenix.www.core.presentation.listadapter.BaseViewHolder
import ru.zenrenix.www.core.presentation.utils.TextChangedListener

class StringAttributeViewHolder(
    itemView: View,
    private val onEditTextChanged: (item: StringAttributeItem, value: String) -> Unit,
) : BaseViewHolder<StringAttributeItem>(itemView) {

    private val binding = ItemStringAttributeBinding.bind(itemView)

    private val textChangedListener = object : TextChangedListener() {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            (binding.editTextStringAttribute.tag as? StringAttributeItem)?.let { item ->
                onEditTextChanged(item, s.toString().trim())
            }
        }
    }

    init {
        binding.editTextStringAttribute.addTextChangedListener(textChangedListener)
    }

    override fun bind(listItem: StringAttributeItem) {
        binding.inputLayoutStringAttribute.apply {
            hint = listItem.name
            isCounterEnabled = listItem.maxLength > 0
            counterMaxLength = listItem.maxLength
        }
        binding.editTextStringAttribute.apply {
            tag = listItem
            // Filters are replaced on every bind, so a recycled field drops an earlier item's
            // limit. A maxLength of zero or less turns off both the counter and the filter.
            filters = when {
                listItem.maxLength > 0 -> arrayOf(InputFilter.LengthFilter(listItem.maxLength))
                else -> arrayOf()
            }
            if (this.text.toString() != listItem.value) {
                // Detach the listener so that programmatic text updates are not reported as user edits
                this.removeTextChangedListener(textChangedListener)
                this.setText(listItem.value)
                this.addTextChangedListener(textChangedListener)
                // The length filter also applies to setText, so a value longer than maxLength is
                // cut. Its full length can then lie past the end of the text, and runCatching
                // keeps setSelection from throwing.
                kotlin.runCatching { this.setSelection(listItem.value.length) }
            }
        }
    }
}

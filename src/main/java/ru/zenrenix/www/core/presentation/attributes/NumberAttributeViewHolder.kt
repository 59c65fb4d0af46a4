/*
 * Shows one numeric attribute row with a name, an editable number field and optional plus and
 * minus buttons, and reports every change through callbacks. bind stores the current item in the
 * field's tag, writes the formatted value without firing the shared text listener, and sets the
 * range error text. The text listener reads that tag to report the parsed value and whether it
 * fits the limits. The buttons read the field's current text, step and clamp it, and pass the
 * result on without editing the text themselves. When both limits are zero the range is treated as
 * unlimited, using ±Float.MAX_VALUE.
 */
package ru.zenrenix.www.core.presentation.attributes

import android.text.InputFilter
import android.text.Spanned
import android.view.View
import androidx.core.view.isVisible
import ru.zenrenix.www.core.R
import ru.zenrenix.www.core.databinding.ItemNumberAttributeBinding
import ru.zenrenix.www.core.presentation.extensions.setThrottleClickListener
import ru.zenrenix.www.core.presentation.listadapter.BaseViewHolder
import ru.zenrenix.www.core.presentation.utils.TextChangedListener

class NumberAttributeViewHolder(
    itemView: View,
    private val onButtonPlusClick: (NumberAttributeItem, Float) -> Unit,
    private val onButtonMinusClick: (NumberAttributeItem, Float) -> Unit,
    private val onEditTextChanged: (NumberAttributeItem, Float?, isCorrect: Boolean) -> Unit
) : BaseViewHolder<NumberAttributeItem>(itemView) {

    private val binding = ItemNumberAttributeBinding.bind(itemView)
    /**
     * Created once per holder and kept across rebinds; it takes the item from the tag, so it
     * reports against whichever item is bound now rather than one captured earlier.
     */
    private val textChangedListener = object : TextChangedListener() {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            binding.editTextNumberAttribute.tag.let {
                // Before the first bind the tag is null, so text changes at that point are
                // ignored.
                val item = it as? NumberAttributeItem ?: return@let
                // Empty text, a lone "-" or a lone separator parses to null.
                val value = getFloatValue(s)

                // Both limits equal to zero mean the value is not limited
                val minValue =
                    if (item.minValue == 0f && item.maxValue == 0f) -Float.MAX_VALUE else item.minValue
                val maxValue =
                    if (item.minValue == 0f && item.maxValue == 0f) Float.MAX_VALUE else item.maxValue
                // A null value is always reported as incorrect; with limits 1..10, "12" gives
                // false and "7,5" gives true.
                val isCorrect = value?.let { it in minValue..maxValue } == true

                onEditTextChanged(item, value, isCorrect)
            }
        }
    }

    init {
        // Registered only here; renderEditText detaches it briefly around programmatic text
        // updates.
        binding.editTextNumberAttribute.addTextChangedListener(textChangedListener)
    }

    override fun bind(listItem: NumberAttributeItem) {
        renderEditText(listItem)
        renderButtonPlus(listItem)
        renderButtonMinus(listItem)
    }

    private fun renderEditText(listItem: NumberAttributeItem) = with(binding) {
        textNumberAttributeName.text = listItem.name

        // Rejects spaces, separators for integers, a minus for non-negative values
        // and a second separator or minus
        val filter =
            InputFilter { source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int ->
                if (source == " " || (source == "." || source == ",") && listItem.fractionLength == 0 ||
                    source == "-" && listItem.minValue >= 0 ||
                    (source == "." || source == ",") && (dest.contains('.') || dest.contains(',')) ||
                    (source == "-" && dest.contains('-'))
                ) {
                    // Returning the slice being replaced leaves the existing text as it was, so
                    // the typed character is dropped.
                    dest.subSequence(dstart, dend)
                } else {
                    source
                }
            }

        editTextNumberAttribute.let {
            // The text listener reads this tag to find the item, so it must be set before the text
            // is updated below.
            it.tag = listItem
            // Rebuilt on each bind because the filter captures this item's fractionLength and
            // minValue.
            it.filters = arrayOf(filter)

            // Uses the default locale, so the separator may be a comma, which getFloatValue
            // accepts; 2.5 with fractionLength 0 becomes "3".
            val newText = listItem.value?.let { value ->
                String.format("%.${listItem.fractionLength}f", value)
            } ?: ""

            // Skipping equal text keeps the cursor where the user left it while their input
            // already matches the stored value.
            if (it.text.toString() != newText) {
                // Detaching first stops the programmatic setText from sending onEditTextChanged
                // back for a value that came from the item.
                it.removeTextChangedListener(textChangedListener)
                it.setText(newText)
                it.addTextChangedListener(textChangedListener)

                // Any exception from moving the cursor to the end is discarded so that binding can
                // continue.
                runCatching {
                    it.setSelection(newText.length)
                }
            }

            val minValue =
                if (listItem.minValue == 0f && listItem.maxValue == 0f) -Float.MAX_VALUE else listItem.minValue
            val maxValue =
                if (listItem.minValue == 0f && listItem.maxValue == 0f) Float.MAX_VALUE else listItem.maxValue
            val isCorrect = listItem.value?.let { value -> value in minValue..maxValue } == true

            // The message is set on every bind; for limits 1.0 and 10.0 it reads "1-10" when
            // fractionLength is 0 and "1.0-10.0" otherwise.
            inputLayoutNumberAttribute.error = if (listItem.minValue == 0f && listItem.maxValue == 0f) {
                inputLayoutNumberAttribute.resources.getString(R.string.error)
            } else {
                if (listItem.fractionLength > 0) {
                    "${listItem.minValue}-${listItem.maxValue}"
                } else {
                    "${listItem.minValue.toInt()}-${listItem.maxValue.toInt()}"
                }
            }
            // Only this flag shows or hides the error, and it is true when the value is null or
            // outside the range.
            inputLayoutNumberAttribute.isErrorEnabled = !isCorrect
        }
    }

    private fun renderButtonPlus(listItem: NumberAttributeItem) {
        binding.buttonNumberAttributePlus.let {
            // A step of zero or less hides both buttons.
            it.isVisible = listItem.step > 0f

            it.setThrottleClickListener {
                // Starts from the typed text, not listItem.value, so unsaved edits count; empty or
                // unparsable text starts from 0.
                val value = getFloatValue(binding.editTextNumberAttribute.text.toString()) ?: 0f

                val step = listItem.step
                val minValue =
                    if (listItem.minValue == 0f && listItem.maxValue == 0f) -Float.MAX_VALUE else listItem.minValue
                val maxValue =
                    if (listItem.minValue == 0f && listItem.maxValue == 0f) Float.MAX_VALUE else listItem.maxValue

                // With limits 0..10 and step 2, 9 becomes 10 rather than 11, and -5 becomes 0
                // rather than -3.
                val newValue = when {
                    value + step < minValue -> minValue
                    value + step > maxValue -> maxValue
                    else -> value + step
                }

                onButtonPlusClick(listItem, newValue)
            }
        }
    }

    private fun renderButtonMinus(listItem: NumberAttributeItem) {
        binding.buttonNumberAttributeMinus.let {
            it.isVisible = listItem.step > 0f

            it.setThrottleClickListener {
                val value = getFloatValue(binding.editTextNumberAttribute.text.toString()) ?: 0f

                val step = listItem.step
                val minValue =
                    if (listItem.minValue == 0f && listItem.maxValue == 0f) -Float.MAX_VALUE else listItem.minValue
                val maxValue =
                    if (listItem.minValue == 0f && listItem.maxValue == 0f) Float.MAX_VALUE else listItem.maxValue

                // With limits 0..10 and step 2, 1 becomes 0 rather than -1, and 15 becomes 10
                // rather than 13.
                val newValue = when {
                    value - step < minValue -> minValue
                    value - step > maxValue -> maxValue
                    else -> value - step
                }

                onButtonMinusClick(listItem, newValue)
            }
        }
    }

    /**
     * Trims the text and turns a comma into a dot, so "3,5" and "3.5" both parse to 3.5.
     */
    private fun getFloatValue(value: CharSequence?) =
        value.toString().trim().replace(',', '.').toFloatOrNull()
}

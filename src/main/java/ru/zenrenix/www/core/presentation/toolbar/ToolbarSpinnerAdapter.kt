/*
 * Spinner adapter that uses two layouts. The collapsed spinner shows the selected item with the
 * selected-item layout, and the open list shows rows with the item layout and dividers. Both
 * methods reuse a recycled view by binding to it instead of inflating a new one.
 */
package ru.zenrenix.www.core.presentation.toolbar

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import ru.zenrenix.www.core.R
import ru.zenrenix.www.core.databinding.ToolbarSpinnerItemBinding
import ru.zenrenix.www.core.databinding.ToolbarSpinnerSelectedItemBinding

internal class ToolbarSpinnerAdapter(
    context: Context,
    private val items: List<ToolbarSpinnerItem>
) : ArrayAdapter<ToolbarSpinnerItem>(
    context,
    R.layout.toolbar_spinner_item,
    items
) {

    /**
     * Builds the view the closed spinner shows for the current selection, filling its title and
     * subtitle.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val item = getItem(position)
        val binding = if (convertView == null) {
            ToolbarSpinnerSelectedItemBinding.inflate(LayoutInflater.from(context), parent, false)
        } else {
            ToolbarSpinnerSelectedItemBinding.bind(convertView)
        }
        binding.textTitle.text = item?.title
        binding.textSubtitle.text = item?.subtitle

        return binding.root
    }

    /**
     * Builds one row of the open drop-down list.
     */
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val item = getItem(position)
        val binding = if (convertView == null) {
            ToolbarSpinnerItemBinding.inflate(LayoutInflater.from(context), parent, false)
        } else {
            ToolbarSpinnerItemBinding.bind(convertView)
        }
        binding.textTitle.text = item?.title
        binding.textSubtitle.text = item?.subtitle
        // Hides the divider on the last row only. For three items, position 2 satisfies 2 >= 2, so
        // its divider is GONE.
        binding.itemDivider.visibility = if (position >= items.size - 1) View.GONE else View.VISIBLE

        return binding.root
    }
}

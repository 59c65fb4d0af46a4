/*
 * Shows a list of strings in a RecyclerView, puts a check drawable on the row whose position
 * equals the given index, and reports each tap to the callback as an adapter position. The click
 * listener is set once per holder when it is created, and it reads the position at click time.
 */
package ru.zenrenix.www.core.presentation.listitempicker

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.zenrenix.www.core.R
import ru.zenrenix.www.core.databinding.ItemListItemPickerBinding

class ListItemPickerAdapter(
    private val list: List<String>,
    private val index: Int,
    private val onItemClick: (index: Int) -> Unit
) : RecyclerView.Adapter<ListItemPickerAdapter.ListItemPickerViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListItemPickerViewHolder {
        val binding = ItemListItemPickerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ListItemPickerViewHolder(binding, onItemClick)
    }

    override fun onBindViewHolder(holderPicker: ListItemPickerViewHolder, position: Int) {
        holderPicker.onBind(position)
    }

    override fun getItemCount() = list.size

    inner class ListItemPickerViewHolder(
        private val binding: ItemListItemPickerBinding,
        private val onItemClick: (index: Int) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.textView.setOnClickListener {
                // bindingAdapterPosition is NO_POSITION (-1) when the holder is not bound to this
                // adapter, for example while it is being removed, so those taps are ignored.
                if (bindingAdapterPosition >= 0) {
                    onItemClick(bindingAdapterPosition)
                }
            }
        }

        fun onBind(position: Int) {
            // Passing 0 as the end drawable clears it, so a recycled row that showed the check
            // loses it. For example, with index 2 only row 2 gets ic_check.
            val check = if (position == index) R.drawable.ic_check else 0
            binding.textView.apply {
                text = list[position]
                setCompoundDrawablesWithIntrinsicBounds(0, 0, check, 0)
            }
        }
    }
}

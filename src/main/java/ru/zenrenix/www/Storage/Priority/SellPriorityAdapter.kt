package ru.zenrenix.www.Storage.Priority

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

/**
 * Rows of the priority purchase dialog; a null list shows nothing.
 */
class SellPriorityAdapter(private val sellPriorities: SellPriorities?) : BaseAdapter() {

    override fun getCount() = sellPriorities?.size ?: 0

    override fun getItem(position: Int): SellPriority? = sellPriorities?.get(position)

    override fun getItemId(position: Int) = (sellPriorities?.get(position)?.id ?: 0).toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(parent.context)
            .inflate(android.R.layout.simple_list_item_1, parent, false)
        view.findViewById<TextView>(android.R.id.text1).text = sellPriorities!![position].getText(parent.context)
        return view
    }
}

package ru.zenrenix.www.Storage.Priority

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.zenrenix.www.R

class HistDynPrioritiesAdapter(
    var list: ArrayList<HistoryDynPriorityView>
) : RecyclerView.Adapter<HistDynPrioritiesAdapter.ViewHolder>() {

    override fun getItemCount() = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_hist_dyn_priority, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(list[position])
    }

    class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        private val time: TextView = v.findViewById(R.id.time)
        private val value: TextView = v.findViewById(R.id.value)
        private val description: TextView = v.findViewById(R.id.description)

        fun bind(item: HistoryDynPriorityView) {
            time.text = item.time
            value.text = item.value
            description.text = item.description
        }
    }
}

/*
 * Builds poll rows under view type 0 from poll_item and gives each holder the click callback.
 */
package ru.zenrenix.www.activepoll.presentation.adapter

import android.view.View
import ru.zenrenix.www.R
import ru.zenrenix.www.core.presentation.listadapter.BaseViewHolderCreator

class PollViewHolderCreator(
    private val itemClickListener: (PollItem) -> Unit
) : BaseViewHolderCreator<PollItem, PollViewHolder>(0, R.layout.poll_item) {

    /**
     * Every holder shares the one callback given to the creator.
     */
    override fun createViewHolder(itemView: View) = PollViewHolder(itemView, itemClickListener)
}

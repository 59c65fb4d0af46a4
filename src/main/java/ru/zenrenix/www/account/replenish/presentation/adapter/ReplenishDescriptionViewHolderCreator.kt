/*
 * Maps the DESCRIPTION ordinal and the item_replenish_description layout to
 * ReplenishDescriptionViewHolder, and wraps each row view it is handed in a new holder.
 */
package ru.zenrenix.www.account.replenish.presentation.adapter

import android.view.View
import ru.zenrenix.www.account.R
import ru.zenrenix.www.core.presentation.listadapter.BaseViewHolderCreator

class ReplenishDescriptionViewHolderCreator :
    BaseViewHolderCreator<ReplenishDescriptionItem, ReplenishDescriptionViewHolder>(ReplenishItemType.DESCRIPTION.ordinal, R.layout.item_replenish_description) {

    override fun createViewHolder(itemView: View): ReplenishDescriptionViewHolder {
        return ReplenishDescriptionViewHolder(itemView)
    }
}

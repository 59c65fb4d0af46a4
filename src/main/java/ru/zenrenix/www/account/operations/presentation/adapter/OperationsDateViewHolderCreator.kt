/*
 * Builds OperationsDateViewHolder over inflated item_operation_date views and registers it under
 * DATE's ordinal as its view type.
 */
package ru.zenrenix.www.account.operations.presentation.adapter

import android.view.View
import ru.zenrenix.www.account.R
import ru.zenrenix.www.core.presentation.listadapter.BaseViewHolderCreator

/**
 * Reordering OperationsItemType would change this view-type id.
 */
class OperationsDateViewHolderCreator : BaseViewHolderCreator<OperationsDateItem, OperationsDateViewHolder>(OperationsItemType.DATE.ordinal, R.layout.item_operation_date) {

    override fun createViewHolder(itemView: View): OperationsDateViewHolder {
        return OperationsDateViewHolder(itemView)
    }
}

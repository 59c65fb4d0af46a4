/*
 * Builds OperationViewHolder instances for the OPERATION view type with the item_operation layout,
 * giving each the same onOrderClick callback.
 */
package ru.zenrenix.www.account.operations.presentation.adapter

import android.view.View

import ru.zenrenix.www.account.R
import ru.zenrenix.www.core.presentation.listadapter.BaseViewHolderCreator

class OperationViewHolderCreator(private val onOrderClick: (Int?) -> Unit) : BaseViewHolderCreator<OperationItem, OperationViewHolder>(OperationsItemType.OPERATION.ordinal, R.layout.item_operation) {

    override fun createViewHolder(itemView: View): OperationViewHolder {
        return OperationViewHolder(itemView, onOrderClick)
    }
}

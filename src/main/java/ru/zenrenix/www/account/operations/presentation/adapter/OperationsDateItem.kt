/*
 * Header row model for one day with its total sum; id defaults to 0.
 */
package ru.zenrenix.www.account.operations.presentation.adapter

import java.time.LocalDate

import ru.zenrenix.www.core.presentation.listadapter.BaseListItem

data class OperationsDateItem(
        override val id: Long = 0,
        val date: LocalDate,
        val totalSum: Double
) : BaseListItem {

    override val typeId: Int = OperationsItemType.DATE.ordinal
}

package ru.zenrenix.www

import ru.zenrenix.www.misc.Enums

/**
 * A part of the current combined order to show: its index, the order and how to show it.
 */
data class CombinedOrderDataByIndex(
    val index: Int,
    val order: OrderListItem,
    val view: Enums.OrderViewActEnum
)

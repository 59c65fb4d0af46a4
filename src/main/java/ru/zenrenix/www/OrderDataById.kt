package ru.zenrenix.www

import ru.zenrenix.www.misc.Enums
import ru.zenrenix.www.ui.fragments.CommonFragment

/**
 * An order to show by its id, with how to show it and who handles the back key.
 */
data class OrderDataById(
    val id: Int,
    val order: OrderListItem,
    val view: Enums.OrderViewActEnum,
    val listener: CommonFragment.BackKeyListener?
)

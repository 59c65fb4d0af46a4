/*
 * Plain value carrier for choosing an order by position; all defaults mean zero and no listener.
 */
package ru.zenrenix.www

import ru.zenrenix.www.misc.Enums
import ru.zenrenix.www.ui.fragments.CommonFragment

data class OrderDataByIndex(
    val index: Int = 0,
    val view: Enums.OrderViewActEnum = Enums.OrderViewActEnum.None,
    val parkId: Int = 0,
    val listener: CommonFragment.BackKeyListener? = null
)

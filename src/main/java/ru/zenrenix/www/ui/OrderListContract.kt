package ru.zenrenix.www.ui

/**
 * Told which parking's order list is shown on the home and on the orders tab, so the screen can
 * return to it.
 */
interface OrderListContract {

    fun showingHomeOrderList(homeParkId: Int)

    fun showingMyOrderList(orderParkId: Int)
}

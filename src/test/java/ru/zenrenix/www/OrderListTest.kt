/*
 * Unit tests of OrderList's sorting, change detection and index lookup, built from OrderListItem
 * values made by the order helper. ServerSettings.isSortedByDistance is global state, so the
 * @After hook sets it back to false for later tests.
 */
package ru.zenrenix.www

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.zenrenix.www.misc.Enums

class OrderListTest {

    /**
     * Only id, distance from the crew, source time and GPRS state are set; everything else keeps
     * OrderListItem's defaults.
     */
    private fun order(id: Int, dist: Float = 0f, time: Int = 0, state: Enums.GPRSOrderStateEnum = Enums.GPRSOrderStateEnum.None) =
        OrderListItem().apply { this.id = id; distFromCrew = dist; sourceTime = time; gprsState = state }

    private fun ids(list: OrderList) = list.list.map { it.id }

    @After
    fun reset() { ServerSettings.isSortedByDistance = false }

    // Orders.setParkingOrderList sorts each list: my prior orders by their time, or every list nearest first when the server sorts by distance
    @Test
    fun priorOrdersByTimeAndEveryListNearestFirstWhenTheServerSaysSo() {
        val priors = OrderList(-3).apply { add(order(1, 900f, 300)); add(order(2, 100f, 200)); add(order(3, 500f, 100)) }
        priors.sort()
        // Source times 300, 200, 100 give ids 3, 2, 1, while the distances 900, 100, 500 play no
        // part here.
        assertEquals(listOf(3, 2, 1), ids(priors))

        ServerSettings.isSortedByDistance = true
        val park = OrderList(5).apply { add(order(1, 900f)); add(order(2, 100f)); add(order(3, 500f)) }
        park.sort()
        // With distance sorting on, the distances 900, 100, 500 give ids 2, 3, 1.
        assertEquals(listOf(2, 3, 1), ids(park))
    }

    // The queue's change toast and sound: an order the driver rejected himself may go silently; any other going or coming order is a change
    @Test
    fun queueChangeIgnoresOrdersTheDriverRejected() {
        val queue = OrderList(-4).apply { add(order(1)); add(order(2)) }
        val rejected = arrayListOf(order(2))
        // Order 2 left the queue but is in the rejected list, so only order 1 remaining counts as
        // no change.
        assertFalse(queue.isChanged(arrayListOf(order(1)), rejected))
        // Order 1 is not rejected, so its leaving counts as a change.
        assertTrue(queue.isChanged(arrayListOf(order(2)), rejected))
        // Order 3 arriving is a change even though both old orders stayed.
        assertTrue(queue.isChanged(arrayListOf(order(1), order(2), order(3)), rejected))

        // The queue losing order 2 alone needs no notification, while the new order 3 does.
        assertFalse(queue.isNeedNotification(arrayListOf(order(1))))
        assertTrue(queue.isNeedNotification(arrayListOf(order(1), order(3))))
    }

    // Core shows the next queued order the driver has not confirmed; with none, getByIndex(-1) gives no order
    @Test
    fun nextUnconfirmedQueuedOrder() {
        val queue = OrderList(-4).apply {
            add(order(1, state = Enums.GPRSOrderStateEnum.Confirmed)); add(order(2, state = Enums.GPRSOrderStateEnum.UnConfirmed))
        }
        // Order 1 is confirmed, so the unconfirmed index points at order 2.
        assertEquals(2, queue.getByIndex(queue.getUnConfirmedIndex()).id)
        queue.get(1).gprsState = Enums.GPRSOrderStateEnum.Confirmed
        // With both confirmed, getByIndex gets the no-order index and returns null instead of
        // throwing.
        assertNull(queue.getByIndex(queue.getUnConfirmedIndex()))
    }

    // The history screen's date sort: by finish time, either way
    @Test
    fun historyByFinishTimeBothWays() {
        // Ids 1, 2, 3 get finish times 2000, 1000, 3000.
        val history = OrderList().apply { listOf(2000L, 1000L, 3000L).forEachIndexed { i, t -> add(order(i + 1).apply { finishTime = t }) } }
        history.sortByFinishTime(true)
        // true sorts ascending (1000, 2000, 3000 are ids 2, 1, 3); false gives the reverse.
        assertEquals(listOf(2, 1, 3), ids(history))
        history.sortByFinishTime(false)
        assertEquals(listOf(3, 1, 2), ids(history))
    }
}

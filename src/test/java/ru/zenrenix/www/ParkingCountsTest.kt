/*
 * Checks the home tab's counters, Orders.freeSizeSubject and priorsSizeSubject. The parking helper
 * builds a ParkingItem whose orders carry the given ids, each with -1 as its first argument.
 * ServerSettings.isDontShowParks is global, so it is reset after the test.
 */
package ru.zenrenix.www

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.zenrenix.www.misc.ParkingItem
import ru.zenrenix.www.misc.ParkingOrder

@RunWith(RobolectricTestRunner::class)
class ParkingCountsTest {

    private fun parking(vararg ids: Int) = ParkingItem().apply { orders = ids.map { ParkingOrder(-1, it) }.toTypedArray() }

    @After
    fun reset() { ServerSettings.isDontShowParks = false }

    // The home tab's free and prior counts come from the parking info; with parks hidden, the free count of the
    // subscribed list of free orders (park -1) is that list's size
    @Test
    fun freeAndPriorCountsFollowTheParkingInfoOrTheSubscribedList() {
        // Three free ids and one prior id give counts 3 and 1; the first argument is passed as
        // null.
        Core.setParkingInfo(null, parking(11, 12, 13), parking(21))
        assertEquals(3, Orders.freeSizeSubject.value)
        assertEquals(1, Orders.priorsSizeSubject.value)

        ServerSettings.isDontShowParks = true
        // The request for park -1 starts before that list is set. The free count then follows the
        // list's two items, and the prior count stays 1 from the parking info.
        Orders.startRequestOrder(-1, null)
        Orders.setParkingOrderList(OrderList(-1).apply { add(OrderListItem().apply { id = 11 }); add(OrderListItem().apply { id = 12 }) })
        assertEquals(2, Orders.freeSizeSubject.value)
        assertEquals(1, Orders.priorsSizeSubject.value)
    }
}

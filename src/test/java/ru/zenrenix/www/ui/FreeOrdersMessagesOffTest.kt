/*
 * Sets freeOrderShowMessagePeriod to -1 before the main screen opens. freeOrdersNotice must still
 * hear the free-order sound, since it waits for it, but must find no free-orders message started,
 * so it returns null.
 */
package ru.zenrenix.www.ui

import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.zenrenix.www.OrderJobs
import ru.zenrenix.www.Preferences

@RunWith(RobolectricTestRunner::class)
class FreeOrdersMessagesOffTest {

    @After
    fun close() = OrderJobs.close()

    // rule (Core.sayNewOrders): a driver who turned the free-order messages off (period -1) hears the sound only
    @Test
    fun messagesTurnedOffLeaveTheSoundOnly() {
        Preferences.setValue("freeOrderShowMessagePeriod", "-1")
        assertNull(freeOrdersNotice(OrderJobs.openMain()))
    }
}

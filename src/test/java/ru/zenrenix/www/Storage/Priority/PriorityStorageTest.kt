/*
 * Signs in through StandIns and checks that PriorityStorage turns priority use on, from the driver
 * priority the network received at sign-in.
 */
package ru.zenrenix.www.Storage.Priority

import androidx.test.core.app.ApplicationProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.zenrenix.www.Network.Network
import ru.zenrenix.www.StandIns

@RunWith(RobolectricTestRunner::class)
class PriorityStorageTest {

    // the driver's priority that the server sends at the sign-in reaches the storage (More's Priority row) also
    // when it comes before the storage listens
    @Test
    fun priorityThatCameBeforeTheStorageListensReachesIt() {
        StandIns.login(ApplicationProvider.getApplicationContext())
        // The network must hold the value first, so the next wait checks that the storage picks up
        // a value that came before it.
        StandIns.waitFor { Network.getInstance().driverPrioritySubject.hasValue() }
        StandIns.waitFor { PriorityStorage.isUsePriority }
    }
}

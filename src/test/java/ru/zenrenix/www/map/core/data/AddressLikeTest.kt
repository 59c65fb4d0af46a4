/*
 * Checks the map network's address search end to end: after signing in, it subscribes to the
 * address replies, sends one request and waits for the reply that carries the same request id. The
 * subscription has to come before the request, or the reply could be emitted with nothing yet
 * recording it.
 */
package ru.zenrenix.www.map.core.data

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import dagger.hilt.android.EntryPointAccessors
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.zenrenix.www.StandIns
import ru.zenrenix.www.core.data.network.NetworkProvider
import ru.zenrenix.www.core.data.network.map.AddressLikeResponse

@RunWith(RobolectricTestRunner::class)
class AddressLikeTest {

    // The address search of the point pickers: the dispatch's addresses like the typed text come back to
    // the map network with the request's id and their coordinates
    @Test
    fun addressesLikeTheTextComeBackForTheRequest() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        StandIns.login(app)
        val mapNetwork = EntryPointAccessors.fromApplication(app, NetworkProvider::class.java).mapNetwork
        // test() keeps every emitted reply in values(), so later checks can look back at what
        // arrived.
        val replies = mapNetwork.observeAddressLike().test()
        mapNetwork.requestAddressLike(7, 5, "lenina")
        // Earlier replies may already be in the list, so the check waits for the latest one to
        // carry id 7, the first argument of the request.
        StandIns.waitFor { replies.values().last().requestId == 7 }
        assertTrue(replies.values().last().isSuccess)
        // The coordinates are float literals widened to Double, so the expected values carry float
        // rounding (55.751f becomes about 55.7509995) and the data class equality only holds if
        // the reply's coordinates went through Float too.
        assertEquals(listOf(AddressLikeResponse("Lenina 1", 55.751f.toDouble(), 37.618f.toDouble())), replies.values().last().list)
    }
}

/*
 * Checks PollsNetwork's active-poll queue. A received queue shows its first poll, each answer
 * moves to the next one without a new message from the server, and after the last answer the shown
 * poll has id 0.
 */
package ru.zenrenix.www.core.data.network.polls

import java.nio.ByteBuffer
import java.nio.ByteOrder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.zenrenix.www.Network.Network
import ru.zenrenix.www.activepoll.domain.PollAnswer

@RunWith(RobolectricTestRunner::class)
class PollsNetworkTest {

    // The rule the active poll rests on: once a poll is answered the next one of the server's queue is shown, none after the last
    @Test
    fun answeringAPollShowsTheNextOneOfTheQueueThenNone() {
        val polls = PollsNetwork(Network.getInstance())
        val shown = polls.observeActivePoll().test()

        polls.receiveActivePolls(ints(2, 31, 1, 32, 1))
        assertEquals(31, shown.values().last().id)
        polls.sendPollAnswer(PollAnswer(31, 11, ""))
        assertEquals(32, shown.values().last().id)

        polls.receiveActivePolls(ints(1, 32, 1))
        polls.sendPollAnswer(PollAnswer(32, 11, ""))
        assertEquals(0, shown.values().last().id)
    }

    /**
     * Packs the given ints into a little-endian byte array of four bytes each, so ints(1, 32, 1)
     * gives 12 bytes.
     */
    private fun ints(vararg values: Int): ByteArray =
        ByteBuffer.allocate(4 * values.size).order(ByteOrder.LITTLE_ENDIAN).apply { values.forEach { putInt(it) } }.array()
}

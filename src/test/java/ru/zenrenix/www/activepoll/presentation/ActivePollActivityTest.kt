/*
 * Answers the server's active poll the way the app does. After the messages service is started and
 * signed in, the test collects every ActivePoll emitted by Core.getActivePoll and picks the first
 * with a positive id. It opens ActivePollActivity through RouterMediatorImpl.navigateToPollLegacy,
 * chooses the "Bad" variant that asks for a comment, fills the comment in and sends. Success is
 * the screen finishing and the stream emitting a poll with id 0.
 */
package ru.zenrenix.www.activepoll.presentation

import android.app.Application
import android.util.Pair
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.zenrenix.www.Core
import ru.zenrenix.www.StandIns.waitFor
import ru.zenrenix.www.R
import ru.zenrenix.www.activepoll.domain.ActivePoll
import ru.zenrenix.www.activepoll.presentation.adapter.PollItem
import ru.zenrenix.www.chat.MessagesTestKit
import ru.zenrenix.www.core.presentation.navigation.RouterMediatorImpl

@RunWith(RobolectricTestRunner::class)
class ActivePollActivityTest {

    // the server's active poll opens as MainActivity opens it; a variant that asks for a comment is sent with it and the poll is gone
    @Test
    fun activePollIsAnsweredWithAComment() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        MessagesTestKit.startServiceAndSignIn(app)
        val polls = mutableListOf<ActivePoll>()
        // The subscription is made before anything is awaited, so no emitted poll is missed; every
        // emission is kept in order.
        val subscription = Core.getActivePoll().subscribe { polls.add(it) }
        val host = MessagesTestKit.host()
        // Only a poll with a positive id counts as a real poll; id 0 is what the stream emits once
        // the poll is gone.
        waitFor { polls.any { it.id > 0 } }
        val poll = polls.first { it.id > 0 }
        // The poll is handed to the router as an android.util.Pair of its first two components.
        RouterMediatorImpl.navigateToPollLegacy(host, Pair(poll.component1(), poll.component2()))
        val screen = MessagesTestKit.launched(host, ActivePollActivity::class.java)
        val list = screen.findViewById<RecyclerView>(R.id.recyclerview)

        // The list must hold two items before a variant is clicked.
        waitFor { MessagesTestKit.items(list).size == 2 }
        assertEquals("How was your shift?", screen.findViewById<TextView>(R.id.text_message).text.toString())
        MessagesTestKit.click(list, R.id.button_variant_name) { (it as PollItem).text == "Bad" }
        waitFor { screen.findViewById<EditText>(R.id.edit_text_comment).isShown }
        // Send stays disabled while the comment field is still empty.
        assertFalse(screen.findViewById<TextView>(R.id.button_send).isEnabled)
        screen.findViewById<EditText>(R.id.edit_text_comment).setText("Long waits")
        MessagesTestKit.tap(screen.findViewById<TextView>(R.id.button_send))

        waitFor { screen.isFinishing }
        // The last emitted poll having id 0 shows the answered poll has been cleared.
        waitFor { polls.last().id == 0 }
        // The subscription is disposed so the collector does not outlive the test.
        subscription.dispose()
    }
}

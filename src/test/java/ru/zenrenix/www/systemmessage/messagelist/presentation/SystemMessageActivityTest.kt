/*
 * Checks that a system message sent by the server ends up in the system-messages list. The app's
 * service is started and signed in, and the screen is shown from a host. The test then builds the
 * launched activity and polls its RecyclerView until a SystemMessageItem with the expected text
 * appears.
 */
package ru.zenrenix.www.systemmessage.messagelist.presentation

import android.app.Application
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.zenrenix.www.StandIns.waitFor
import ru.zenrenix.www.chat.MessagesTestKit
import ru.zenrenix.www.R
import ru.zenrenix.www.systemmessage.messagelist.presentation.adapter.SystemMessageItem

@RunWith(RobolectricTestRunner::class)
class SystemMessageActivityTest {

    // a system message sent by the server is stored by the service and listed on the system messages screen
    @Test
    fun systemMessageFromTheServerIsListed() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        MessagesTestKit.startServiceAndSignIn(app)
        val host = MessagesTestKit.host()
        SystemMessageActivity.show(host)
        val screen = MessagesTestKit.launched(host, SystemMessageActivity::class.java)
        val list = screen.findViewById<RecyclerView>(R.id.recycler_view)

        // The list fills asynchronously, so the condition is polled rather than asserted once.
        // Matching on both the item type and the text ignores any other rows in the list.
        waitFor { MessagesTestKit.items(list).any { it is SystemMessageItem && it.text == "Your car inspection is due tomorrow" } }
    }
}

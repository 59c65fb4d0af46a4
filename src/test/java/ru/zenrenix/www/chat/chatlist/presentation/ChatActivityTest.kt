/*
 * Tests a round trip in the operators chat. After sign-in it opens that chat from a bare activity
 * via showOperatorsChat, waits for the waiting incoming message, and waits for the message panel
 * to be shown. It then types an answer padded with spaces and taps send. Finally it waits for an
 * outgoing item carrying the trimmed text and marked delivered, and for the input field to be
 * empty.
 */
package ru.zenrenix.www.chat.chatlist.presentation

import android.app.Application
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.zenrenix.www.StandIns.waitFor
import ru.zenrenix.www.chat.MessagesTestKit
import ru.zenrenix.www.R
import ru.zenrenix.www.chat.chatlist.presentation.adapter.ChatIncomingMessageItem
import ru.zenrenix.www.chat.chatlist.presentation.adapter.ChatOutComingMessageItem

@RunWith(RobolectricTestRunner::class)
class ChatActivityTest {

    // the dispatcher's waiting message shows in the operator chat; the driver's answer goes out and comes back delivered
    @Test
    fun operatorChatShowsTheDispatcherMessageAndDeliversTheAnswer() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        MessagesTestKit.startServiceAndSignIn(app)
        val host = MessagesTestKit.host()
        showOperatorsChat(host)
        val chat = MessagesTestKit.launched(host, ChatActivity::class.java)
        val list = chat.findViewById<RecyclerView>(R.id.recyclerview)

        waitFor { MessagesTestKit.items(list).any { it is ChatIncomingMessageItem && it.text == "Please call the office after the shift" } }
        // isShown holds only when the panel and all its ancestors are visible, so the test does
        // not type into a hidden panel.
        waitFor { chat.findViewById<android.view.View>(R.id.message_panel).isShown }
        chat.findViewById<EditText>(R.id.edit_text_message).setText("  I will call at six ")
        MessagesTestKit.tap(chat.findViewById<android.view.View>(R.id.button_send_message))

        // The outgoing item has to reach isDelivered, not merely appear in the list.
        waitFor { MessagesTestKit.items(list).any { it is ChatOutComingMessageItem && it.text == "I will call at six" && it.isDelivered } }
        waitFor { chat.findViewById<EditText>(R.id.edit_text_message).text.isEmpty() }
    }
}

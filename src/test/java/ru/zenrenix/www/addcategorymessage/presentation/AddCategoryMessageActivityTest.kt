/*
 * Opens a new chat from AddCategoryMessageActivity after the messages service is started and
 * signed in, then sends the first message in the ChatActivity it launches. The add screen must
 * finish before the chat is taken from it, and the chat's message panel must be shown before the
 * message is typed. The test ends when the list holds the sent outgoing item marked delivered.
 */
package ru.zenrenix.www.addcategorymessage.presentation

import android.app.Application
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.zenrenix.www.R
import ru.zenrenix.www.StandIns.waitFor
import ru.zenrenix.www.chat.MessagesTestKit
import ru.zenrenix.www.chat.chatlist.presentation.ChatActivity
import ru.zenrenix.www.chat.chatlist.presentation.adapter.ChatOutComingMessageItem

@RunWith(RobolectricTestRunner::class)
class AddCategoryMessageActivityTest {

    // a new chat with a driver by his call sign; the first message to him goes out and comes back delivered
    @Test
    fun newChatWithADriverSendsToHim() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        MessagesTestKit.startServiceAndSignIn(app)
        val host = MessagesTestKit.host()
        AddCategoryMessageActivity.show(host)
        val add = MessagesTestKit.launched(host, AddCategoryMessageActivity::class.java)

        // The call sign has spaces around it; the toolbar title "202" checked below shows they are
        // trimmed.
        add.findViewById<EditText>(R.id.edit_text_driver_name).setText(" 202 ")
        MessagesTestKit.tap(add.findViewById(R.id.button_add_dialog))
        waitFor { add.isFinishing }
        // The chat activity is the one launched from the add screen, not from the host.
        val chat = MessagesTestKit.launched(add, ChatActivity::class.java)
        assertEquals("202", chat.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).title)
        waitFor { chat.findViewById<View>(R.id.message_panel).isShown }
        chat.findViewById<EditText>(R.id.edit_text_message).setText("Meet at the airport")
        MessagesTestKit.tap(chat.findViewById(R.id.button_send_message))

        val list = chat.findViewById<RecyclerView>(R.id.recyclerview)
        // The text and the delivered flag must both hold on the same outgoing item.
        waitFor { MessagesTestKit.items(list).any { it is ChatOutComingMessageItem && it.text == "Meet at the airport" && it.isDelivered } }
    }
}

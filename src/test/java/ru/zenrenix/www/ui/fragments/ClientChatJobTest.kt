package ru.zenrenix.www.ui.fragments

import android.app.NotificationManager
import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.core.app.NotificationCompat
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.zenrenix.www.Network.MessageIds
import ru.zenrenix.www.OrderJobs
import ru.zenrenix.www.Orders
import ru.zenrenix.www.R
import ru.zenrenix.www.StandIns
import ru.zenrenix.www.chat.MessagesTestKit
import ru.zenrenix.www.chat.chatlist.presentation.ChatActivity
import ru.zenrenix.www.chat.chatlist.presentation.adapter.ChatIncomingMessageItem
import ru.zenrenix.www.chat.chatlist.presentation.adapter.ChatOutComingMessageItem
import ru.zenrenix.www.service.ServiceRun
import ru.zenrenix.www.ui.OrderHistAct
import ru.zenrenix.www.ui.OrderHistListAct

@RunWith(RobolectricTestRunner::class)
class ClientChatJobTest {

    @After
    fun close() = OrderJobs.close()

    // J58: the client of the order the driver took writes: a notification, and the order card's chat button with one
    // unread opens his chat with the message; the driver's answer reaches the dispatch. A finished order with chat
    // messages offers its chat from the order history
    @Test
    fun driverChatsWithTheClientOfHisOrder() {
        val main = OrderJobs.openMain()
        OrderJobs.takeOrder(main, "Mira 5", 1001)

        StandIns.tellDispatch(MessageIds.TEST_CLIENT_MESSAGE, 1001, "I am by the pharmacy")
        val notifications = shadowOf(main.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        StandIns.waitFor { notifications.allNotifications.any { it.extras.getString(NotificationCompat.EXTRA_TEXT) == main.getString(R.string.s_new_message) } }
        StandIns.waitFor { main.findViewById<TextView>(R.id.row_order_address_unread_chat_messages)?.let { it.isShown && it.text == "1" } == true }
        OrderJobs.view<View>(main, R.id.chatButton).performClick()
        val chat = MessagesTestKit.launched(main, ChatActivity::class.java)
        val list = chat.findViewById<RecyclerView>(R.id.recyclerview)
        StandIns.waitFor { MessagesTestKit.items(list).any { it is ChatIncomingMessageItem && it.text == "I am by the pharmacy" } }
        StandIns.waitFor { chat.findViewById<View>(R.id.message_panel).isShown }
        chat.findViewById<EditText>(R.id.edit_text_message).setText("Coming in two minutes")
        MessagesTestKit.tap(chat.findViewById(R.id.button_send_message))
        StandIns.waitFor { MessagesTestKit.items(list).any { it is ChatOutComingMessageItem && it.text == "Coming in two minutes" && it.isDelivered } }
        StandIns.waitFor { ServiceRun.dispatchLog().contains("to 4/1001: Coming in two minutes") }

        Orders.sendOrdersHistoryReqToday(main)
        var intent: android.content.Intent? = null
        StandIns.waitFor { intent = shadowOf(main).nextStartedActivity; intent != null }
        val history = Robolectric.buildActivity(OrderHistListAct::class.java, intent).setup().get()
        OrderJobs.find(history, "Lenina 10 - Airport")
        history.findViewById<ListView>(R.id.list).performItemClick(null, 0, 0)
        val card = Robolectric.buildActivity(OrderHistAct::class.java, shadowOf(history).nextStartedActivity).setup().get()
        OrderJobs.view<View>(card, R.id.chatButton)
    }
}

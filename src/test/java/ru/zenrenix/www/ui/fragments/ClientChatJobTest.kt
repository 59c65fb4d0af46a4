/*
 * Covers the client chat of a taken order over the order's life. Two client messages for order
 * 1002 must raise a new-message notification and an unread count of 2 on the order card. Its chat
 * must list both messages, deliver the driver's reply and log that reply at the dispatch. The
 * order is then finished, today's history opened and order 1002's card picked; its chat must show
 * all three messages, with incoming times within ten minutes of now. The test changes the default
 * time zone, so the field keeps the original and close restores it.
 */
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
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.time.LocalDateTime
import java.util.TimeZone
import ru.zenrenix.www.Core
import ru.zenrenix.www.Network.MessageIds
import ru.zenrenix.www.OrderJobs
import ru.zenrenix.www.OrderListItem
import ru.zenrenix.www.Orders
import ru.zenrenix.www.R
import ru.zenrenix.www.StandIns
import ru.zenrenix.www.chat.MessagesTestKit
import ru.zenrenix.www.chat.chatlist.presentation.ChatActivity
import ru.zenrenix.www.chat.chatlist.presentation.adapter.ChatIncomingMessageItem
import ru.zenrenix.www.chat.chatlist.presentation.adapter.ChatOutComingMessageItem
import ru.zenrenix.www.misc.Enums
import ru.zenrenix.www.service.ServiceRun
import ru.zenrenix.www.ui.OrderHistAct
import ru.zenrenix.www.ui.OrderHistListAct

@RunWith(RobolectricTestRunner::class)
class ClientChatJobTest {

    private val zone = TimeZone.getDefault()

    @After
    fun close() {
        TimeZone.setDefault(zone)
        OrderJobs.close()
    }

    // the client of the order the driver took, named by the order, writes twice: a notification, and the order
    // card's chat button with two unread opens his chat with both messages; the driver's answer reaches the dispatch.
    // The finished order offers its chat from the order history, with the messages the server keeps
    @Test
    fun driverChatsWithTheClientOfHisOrder() {
        val main = OrderJobs.openMain()
        OrderJobs.takeOrder(main, "Sadovaya 12", 1002)

        StandIns.tellDispatch(MessageIds.TEST_CLIENT_MESSAGE, 1002, "I am by the pharmacy")
        StandIns.tellDispatch(MessageIds.TEST_CLIENT_MESSAGE, 1002, "In a blue coat")
        val notifications = shadowOf(main.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        StandIns.waitFor { notifications.allNotifications.any { it.extras.getString(NotificationCompat.EXTRA_TEXT) == main.getString(R.string.s_new_message) } }
        // The badge must both be shown and read 2; if the view is missing, let yields null and the
        // == true comparison makes the condition false.
        StandIns.waitFor { main.findViewById<TextView>(R.id.row_order_address_unread_chat_messages)?.let { it.isShown && it.text == "2" } == true }
        OrderJobs.view<View>(main, R.id.chatButton).performClick()
        val chat = MessagesTestKit.launched(main, ChatActivity::class.java)
        OrderJobs.find(chat, "Olga")
        val list = chat.findViewById<RecyclerView>(R.id.recyclerview)
        StandIns.waitFor { MessagesTestKit.items(list).filterIsInstance<ChatIncomingMessageItem>().map { it.text }.containsAll(listOf("I am by the pharmacy", "In a blue coat")) }
        StandIns.waitFor { chat.findViewById<View>(R.id.message_panel).isShown }
        chat.findViewById<EditText>(R.id.edit_text_message).setText("Coming in two minutes")
        MessagesTestKit.tap(chat.findViewById(R.id.button_send_message))
        // isDelivered is part of the condition, so the wait lasts until the delivery mark appears,
        // not only until the row does.
        StandIns.waitFor { MessagesTestKit.items(list).any { it is ChatOutComingMessageItem && it.text == "Coming in two minutes" && it.isDelivered } }
        StandIns.waitFor { ServiceRun.dispatchLog().contains("to 4/1002: Coming in two minutes") }
        assertEquals(1, chat.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).menu.size()) // one "Select all"

        OrderJobs.view<View>(main, R.id.atPlaceButton).performClick()
        StandIns.waitFor { Core.getTaximeterData().orderState == Enums.OrderState.AtPlace }
        OrderJobs.view<View>(main, R.id.insideButton).performClick()
        StandIns.waitFor { Core.getTaximeterData().orderState == Enums.OrderState.Inside }
        OrderJobs.view<View>(main, R.id.btnCalc).performLongClick()
        OrderJobs.view<View>(main, R.id.button_finish_success).performClick()
        // getCurrentOrder turning null marks the finish; the history is requested only after that,
        // so it includes order 1002.
        StandIns.waitFor { Orders.getCurrentOrder() == null }
        Orders.sendOrdersHistoryReqToday(main)
        var intent: android.content.Intent? = null
        StandIns.waitFor { intent = shadowOf(main).nextStartedActivity; intent?.component?.className == OrderHistListAct::class.java.name }
        val history = Robolectric.buildActivity(OrderHistListAct::class.java, intent).setup().get()
        val rows = history.findViewById<ListView>(R.id.list)
        // Two rows are expected for today; the row for 1002 is found by its id rather than by a
        // fixed position, so the test does not depend on row order.
        StandIns.waitFor { rows.count == 2 }
        rows.performItemClick(null, (0 until rows.count).first { (rows.adapter.getItem(it) as OrderListItem).id == 1002 }, 0)
        // The card is built from the intent the history started on the row click.
        val card = Robolectric.buildActivity(OrderHistAct::class.java, shadowOf(history).nextStartedActivity).setup().get()
        // The zone is switched after the card is built and before its chat opens, and close sets
        // it back.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Yekaterinburg")) // the history's times are the driver's local ones
        OrderJobs.view<View>(card, R.id.chatButton).performClick()
        val cardChat = MessagesTestKit.launched(card, ChatActivity::class.java)
        val cardList = cardChat.findViewById<RecyclerView>(R.id.recyclerview)
        // Each item is mapped to its text whether it is incoming or outgoing; other item kinds
        // become null, which containsAll ignores.
        StandIns.waitFor { MessagesTestKit.items(cardList).map { (it as? ChatIncomingMessageItem)?.text ?: (it as? ChatOutComingMessageItem)?.text }
            .containsAll(listOf("I am by the pharmacy", "In a blue coat", "Coming in two minutes")) }
        // abs() lets a time slightly ahead of now pass as well. A time off by a whole hour gives
        // 60 minutes and fails the under-10 check, which catches a wrong zone offset.
        StandIns.waitFor { MessagesTestKit.items(cardList).filterIsInstance<ChatIncomingMessageItem>()
            .let { items -> items.isNotEmpty() && items.all { Duration.between(it.date, LocalDateTime.now()).abs().toMinutes() < 10 } } }
    }
}

/*
 * Checks template messages. After sign-in it polls the table version store until
 * "TemplateMessages" reads 1, which shows the server's templates reached the database. It opens
 * the operators chat, taps the template button, and builds TemplateMessagesActivity from the
 * intent started for result. It picks one template and hands the result back to the chat by hand.
 * The chat's message field must then hold the template's text.
 */
package ru.zenrenix.www.chat.templatemessages.presentation

import android.app.Activity
import android.app.Application
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import java.util.concurrent.Executors
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.zenrenix.www.StandIns.waitFor
import ru.zenrenix.www.chat.MessagesTestKit
import ru.zenrenix.www.R
import ru.zenrenix.www.chat.chatlist.presentation.ChatActivity
import ru.zenrenix.www.chat.chatlist.presentation.showOperatorsChat
import ru.zenrenix.www.chat.templatemessages.presentation.adapter.TemplateMessageItem
import ru.zenrenix.www.core.data.database.AppDatabase
import ru.zenrenix.www.core.data.preferences.AppPreferenceImpl

@RunWith(RobolectricTestRunner::class)
class TemplateMessagesActivityTest {

    // the server's templates reach the store; picked in the chat's template screen, one fills the message field
    @Test
    fun serverTemplatePickedFromTheChatFillsTheMessage() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        MessagesTestKit.startServiceAndSignIn(app)
        val host = MessagesTestKit.host()
        val versions = AppDatabase.getInstance(app, AppPreferenceImpl(app)).tableVersionDao
        // DAO calls run off the main thread. One executor serves every poll and is shut down at
        // the end.
        val io = Executors.newSingleThreadExecutor()
        // submit<Int?> because the version can be null before the row exists; null never equals 1,
        // so polling goes on.
        waitFor { io.submit<Int?> { versions.getTableVersion("TemplateMessages") }.get() == 1 }
        showOperatorsChat(host)
        val chat = MessagesTestKit.launched(host, ChatActivity::class.java)

        MessagesTestKit.tap(chat.findViewById<android.view.View>(R.id.button_template))
        // The chat starts the template screen for a result, so the intent is read from the
        // for-result queue.
        val request = shadowOf(chat).nextStartedActivityForResult
        val screen = Robolectric.buildActivity(TemplateMessagesActivity::class.java, request.intent).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.recyclerview)
        waitFor { MessagesTestKit.items(list).size == 2 }
        MessagesTestKit.click(list) { (it as TemplateMessageItem).text == "I have arrived" }

        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // Robolectric does not pass a result back between built activities. receiveResult hands
        // the screen's code and intent to the chat as the answer to that request intent.
        shadowOf(chat).receiveResult(request.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        assertEquals("I have arrived", chat.findViewById<EditText>(R.id.edit_text_message).text.toString())
        io.shutdown()
    }
}

package ru.zenrenix.www.categorymessages.presentation

import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.zenrenix.www.R
import ru.zenrenix.www.StandIns.waitFor
import ru.zenrenix.www.categorymessages.domain.CategoryMessage
import ru.zenrenix.www.categorymessages.presentation.adapter.CategoryMessageItem
import ru.zenrenix.www.chat.MessagesTestKit
import ru.zenrenix.www.chat.chatlist.presentation.ChatActivity
import ru.zenrenix.www.splash.presentation.StartActivity
import ru.zenrenix.www.ui.MainActivity

@RunWith(RobolectricTestRunner::class)
class CategoryMessagesFragmentTest {

    // J57: the Messages tab of the main screen shows each category with its unread count and last message; a row opens its chat
    @Test
    fun messagesTabCountsUnreadAndOpensTheDispatcherChat() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        MessagesTestKit.startServiceAndSignIn(app)
        val start = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        var intent: android.content.Intent? = null
        waitFor { intent = shadowOf(start).nextStartedActivity; intent != null }
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        MessagesTestKit.tap(buttons(main.findViewById(R.id.nav_panel)).first { it.text == app.getString(R.string.menu_messages) })
        waitFor { main.findViewById<View?>(R.id.recyclerview) != null }
        val list = main.findViewById<RecyclerView>(R.id.recyclerview)

        waitFor { categories(list).let { it.size >= 3 && it[0].notReadIncomingMessagesCount == 2 && it[1].notReadIncomingMessagesCount == 1 && it[2].notReadIncomingMessagesCount == 1 } }
        assertEquals("New tariffs", categories(list)[0].lastMessageText)
        assertEquals("Please call the office after the shift", categories(list)[2].lastMessageText)
        MessagesTestKit.click(list) { (it as CategoryMessageItem).category is CategoryMessage.CategoryOperators }
        assertEquals(ChatActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
    }

    private fun categories(list: RecyclerView) = MessagesTestKit.items(list).map { (it as CategoryMessageItem).category }

    private fun buttons(view: View): List<TextView> = when (view) {
        is TextView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { buttons(view.getChildAt(it)) }
        else -> emptyList()
    }
}

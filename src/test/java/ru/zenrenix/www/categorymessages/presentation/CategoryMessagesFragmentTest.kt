/*
 * Checks the Messages tab after signing in through MessagesTestKit. It hosts
 * CategoryMessagesFragment in a NewsActivity by replacing the activity's content view. It waits
 * until the first three categories carry the unread counts 2, 1 and 1, then checks two of their
 * last-message texts. It taps the operators row and expects a ChatActivity start. categories maps
 * the adapter's current list to each item's category, so the order the fragment gives is what the
 * indices test.
 */
package ru.zenrenix.www.categorymessages.presentation

import android.app.Application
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
import ru.zenrenix.www.news.newslist.presentation.NewsActivity

@RunWith(RobolectricTestRunner::class)
class CategoryMessagesFragmentTest {

    // the Messages tab shows each category with its unread count and last message; a row opens its chat
    @Test
    fun messagesTabCountsUnreadAndOpensTheDispatcherChat() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        MessagesTestKit.startServiceAndSignIn(app)
        // Hosted as MainActivity's Messages tab hosts it (replaceFragment), in another of the app's Hilt activities:
        // MainActivity itself opens on the parking pages, which another branch mends
        val main = Robolectric.buildActivity(NewsActivity::class.java).setup().get()
        val tab = CategoryMessagesFragment.newInstance()
        // commitNow runs the transaction at once, so the fragment's view exists for requireView on
        // the next line.
        main.supportFragmentManager.beginTransaction().replace(android.R.id.content, tab).commitNow()
        val list = tab.requireView().findViewById<RecyclerView>(R.id.recyclerview)

        // Counts arrive from the service asynchronously, so this polls. The size check comes
        // first, so indexing never runs past the list. Positions 0, 1 and 2 pin the order of the
        // categories.
        waitFor { categories(list).let { it.size >= 3 && it[0].notReadIncomingMessagesCount == 2 && it[1].notReadIncomingMessagesCount == 1 && it[2].notReadIncomingMessagesCount == 1 } }
        assertEquals("New tariffs", categories(list)[0].lastMessageText)
        assertEquals("Please call the office after the shift", categories(list)[2].lastMessageText)
        MessagesTestKit.click(list) { (it as CategoryMessageItem).category is CategoryMessage.CategoryOperators }
        // The start is read from main, because a fragment starts activities through its host
        // activity.
        assertEquals(ChatActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
    }

    /**
     * The cast throws ClassCastException if the adapter ever holds an item that is not a
     * CategoryMessageItem.
     */
    private fun categories(list: RecyclerView) = MessagesTestKit.items(list).map { (it as CategoryMessageItem).category }
}

/*
 * Checks that several chat messages waiting at sign-in are all stored. It writes a data file for
 * the dispatch endpoint that drops every message line of the default data and appends three new
 * ones, then signs in against it. It hosts the Messages tab in a NewsActivity and waits for the
 * operators category to count two unread. It also waits for a driver category showing that
 * driver's name and last message. It then opens that driver's chat and waits for the message in
 * it.
 */
package ru.zenrenix.www.chat.controller

import android.app.Application
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.zenrenix.www.R
import ru.zenrenix.www.StandIns.waitFor
import ru.zenrenix.www.categorymessages.domain.CategoryMessage.CategoryDriver
import ru.zenrenix.www.categorymessages.domain.CategoryMessage.CategoryOperators
import ru.zenrenix.www.categorymessages.presentation.CategoryMessagesFragment
import ru.zenrenix.www.categorymessages.presentation.adapter.CategoryMessageItem
import ru.zenrenix.www.chat.MessagesTestKit
import ru.zenrenix.www.chat.chatlist.presentation.ChatActivity
import ru.zenrenix.www.chat.chatlist.presentation.adapter.ChatIncomingMessageItem
import ru.zenrenix.www.news.newslist.presentation.NewsActivity

@RunWith(RobolectricTestRunner::class)
class ChatControllerTest {

    // every chat message waiting at the sign-in is stored (they come at once): both dispatcher messages
    // count in the hub, the other driver has his row there and his chat shows his message
    @Test
    fun everyMessageWaitingAtTheSignInShowsInTheHubAndItsChat() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The file is rewritten on every run, so a run never sees messages left by an earlier one.
        val data = File("target/dispatch-waiting-messages.txt")
        // filterNot removes every line beginning with "message|", leaving only the three appended
        // messages waiting. The postfix starts with a newline, so the first appended line does not
        // join the last kept line.
        data.writeText(File("stubs/dispatch/dispatch-data.txt").readLines().filterNot { it.startsWith("message|") }.joinToString("\n",
            postfix = "\nmessage|3001|1|Dispatcher Oleg|0|Take the airport queue tonight\n" +
                "message|3002|1|Dispatcher Oleg|0|The office closes at eight\nmessage|3003|3|Sergey|0|Meet me at the car wash\n"))
        MessagesTestKit.startServiceAndSignIn(app, data)
        // The Messages tab, hosted as CategoryMessagesFragmentTest hosts it
        val main = Robolectric.buildActivity(NewsActivity::class.java).setup().get()
        val tab = CategoryMessagesFragment.newInstance()
        main.supportFragmentManager.beginTransaction().replace(android.R.id.content, tab).commitNow()
        val hub = tab.requireView().findViewById<RecyclerView>(R.id.recyclerview)

        // Two messages go to the operators category, so a count of 2 shows neither was lost when
        // they arrived together.
        waitFor { categories(hub).any { it is CategoryOperators && it.notReadIncomingMessagesCount == 2 } }
        waitFor { categories(hub).any { it is CategoryDriver && it.driverName == "Sergey" && it.lastMessageText == "Meet me at the car wash" } }
        // Picks the first driver row; the data appends only one driver message.
        MessagesTestKit.click(hub) { (it as CategoryMessageItem).category is CategoryDriver }
        // The chat is started through main, the fragment's host, so its start is read there.
        val chat = MessagesTestKit.launched(main, ChatActivity::class.java)
        val list = chat.findViewById<RecyclerView>(R.id.recyclerview)
        waitFor { MessagesTestKit.items(list).any { it is ChatIncomingMessageItem && it.text == "Meet me at the car wash" } }
    }

    private fun categories(list: RecyclerView) = MessagesTestKit.items(list).map { (it as CategoryMessageItem).category }
}

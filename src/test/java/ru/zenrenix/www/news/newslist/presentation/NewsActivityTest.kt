/*
 * Follows the news list from load to read: after the service starts and the driver signs in, a
 * host opens the news screen, whose list fills with two items from the server. Clicking one
 * launches the detail screen, which loads the item's text; the list, still alive, later shows that
 * item as read.
 */
package ru.zenrenix.www.news.newslist.presentation

import android.app.Application
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.zenrenix.www.StandIns.waitFor
import ru.zenrenix.www.chat.MessagesTestKit
import ru.zenrenix.www.R
import ru.zenrenix.www.news.newsdetail.presentation.NewsDetailActivity
import ru.zenrenix.www.news.newslist.presentation.adapter.NewsItem

@RunWith(RobolectricTestRunner::class)
class NewsActivityTest {

    // the news list from the server, a tap opens the item with its text loaded from the server, and it turns read
    @Test
    fun newsListOpensTheItemWithItsTextAndMarksItRead() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        MessagesTestKit.startServiceAndSignIn(app)
        val host = MessagesTestKit.host()
        NewsActivity.show(host)
        val news = MessagesTestKit.launched(host, NewsActivity::class.java)
        val list = news.findViewById<RecyclerView>(R.id.recyclerview)

        // Items arrive asynchronously, so their count is waited for before titles are read.
        waitFor { MessagesTestKit.items(list).size == 2 }
        // Compared as a set, so the order the server sends the items in does not matter.
        assertEquals(setOf("New tariffs", "Holiday hours"), MessagesTestKit.items(list).map { (it as NewsItem).title }.toSet())
        MessagesTestKit.click(list) { (it as NewsItem).title == "New tariffs" }
        val detail = MessagesTestKit.launched(news, NewsDetailActivity::class.java)

        waitFor { detail.findViewById<TextView>(R.id.text_news).text.toString() == "From Monday the city tariff is 35 a km" }
        assertEquals("New tariffs", detail.findViewById<TextView>(R.id.text_title).text.toString())
        // The read flag comes after the detail has loaded, so it is waited for rather than
        // asserted at once.
        waitFor { MessagesTestKit.items(list).any { it is NewsItem && it.title == "New tariffs" && it.isRead } }
    }
}

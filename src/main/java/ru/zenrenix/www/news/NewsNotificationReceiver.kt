/*
 * Turns a broadcast that carries unread news into one notification. onReceive unpacks the list,
 * picks the screen a tap opens and passes the joined titles, the news icon and the
 * internal-message sound to NotificationDelegate.
 */
package ru.zenrenix.www.news

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import dagger.hilt.android.qualifiers.ActivityContext
import javax.inject.Inject
import ru.zenrenix.www.core.domain.LogUtils
import ru.zenrenix.www.core.presentation.media.soundeventprovider.SoundEvent
import ru.zenrenix.www.core.presentation.media.soundeventprovider.SoundEventProvider
import ru.zenrenix.www.core.presentation.notification.NotificationDelegate
import ru.zenrenix.www.core.presentation.notification.NotificationType
import ru.zenrenix.www.news.newsdetail.presentation.NewsDetailActivity
import ru.zenrenix.www.news.newslist.presentation.NewsActivity

/**
 * Shows the news that arrived as one notification: a single item opens its detail, several open
 * the list. An open news list aborts the broadcast first.
 */
class NewsNotificationReceiver @Inject constructor(
    @ActivityContext private val activityContext: Context,
    private val notificationDelegate: NotificationDelegate,
    private val soundEventProvider: SoundEventProvider
) : BroadcastReceiver() {

    companion object {
        /**
         * The list travels in a nested bundle stored under this key plus "bundle", and inside that
         * bundle under this key itself.
         */
        const val BROADCAST_NEWS_ACTION = "BROADCAST_NEWS_ACTION"
        const val BROADCAST_NEWS_ARGUMENT = "BROADCAST_NEWS_ARGUMENT"
    }

    override fun onReceive(context: Context, intent: Intent) {
        val newsList = try {
            intent.extras?.getBundle(BROADCAST_NEWS_ARGUMENT + "bundle")?.apply {
                // Set before reading so that unparcelling can find the NotificationNews class.
                classLoader = NotificationNews::class.java.classLoader
            }?.getParcelableArrayList<NotificationNews>(BROADCAST_NEWS_ARGUMENT)
        } catch (throwable: Throwable) {
            LogUtils.error(throwable)
            null
        }

        if (newsList.isNullOrEmpty()) return

        // One item opens its detail by its local id; two or more open the list.
        val clickIntent = if (newsList.size == 1) {
            Intent(activityContext, NewsDetailActivity::class.java)
                .putExtra(NewsDetailActivity.ARGUMENT_NEWS_ID, newsList.first().id)
        } else {
            Intent(activityContext, NewsActivity::class.java)
        }.apply {
            // CLEAR_TOP reuses a copy of the target screen already in the task by closing the
            // screens above it.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NO_ANIMATION
        }

        // Titles go one per line, so two titles A and B give A, a line break, then B; the same
        // text fills both text arguments.
        val text = newsList.joinToString("\n") { it.title }
        notificationDelegate.showNotification(
            NotificationType.NEWS,
            context.getString(R.string.news),
            text,
            text,
            R.drawable.ic_news,
            soundEventProvider.getSoundEventUri(SoundEvent.INTERNAL_MESSAGE),
            clickIntent
        )
    }
}

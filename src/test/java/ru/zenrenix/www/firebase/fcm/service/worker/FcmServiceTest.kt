/*
 * Checks the path from a push to what the driver sees. FcmService turns a message into a
 * notification whose tap intent opens FcmMessageActivity with the message text. Two notifications
 * of different types keep their own tap intents.
 */
package ru.zenrenix.www.firebase.fcm.service.worker

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import com.google.firebase.messaging.RemoteMessage
import dagger.hilt.android.EntryPointAccessors
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.zenrenix.www.R
import ru.zenrenix.www.StandIns.waitFor
import ru.zenrenix.www.core.presentation.notification.NotificationType
import ru.zenrenix.www.firebase.fcm.fcmmessage.presentation.FcmMessageActivity

@RunWith(RobolectricTestRunner::class)
class FcmServiceTest {

    // a company push message handed to the app's FcmService becomes a notification that opens the message screen
    @Test
    fun pushMessageIsShownAsANotificationThatOpensTheMessage() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // What the InitializationProvider of work-runtime does at the app's start (no manifest merger here); the
        // process name is given, as Robolectric's process is not taken for the default one
        WorkManager.initialize(app, Configuration.Builder().setDefaultProcessName(Application.getProcessName()).build())
        val service = Robolectric.buildService(FcmService::class.java).create().get()

        // The message's data is this bundle: type driver_message and the text under msg, which the
        // screen must then show.
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("type", "driver_message")
            putString("msg", "Bring your documents tomorrow")
        }))

        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        waitFor { notifications.allNotifications.isNotEmpty() }
        // savedIntent is the intent inside the notification's PendingIntent; starting the activity
        // with it does what a tap would.
        val click = shadowOf(notifications.allNotifications.last().contentIntent).savedIntent
        val screen = Robolectric.buildActivity(FcmMessageActivity::class.java, click).setup().get()
        assertEquals("Bring your documents tomorrow", screen.findViewById<TextView>(R.id.text_message).text.toString())
    }

    // with two notifications shown, the older one's tap opens its own content, not the newer one's
    @Test
    fun olderNotificationOpensItsOwnContent() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The delegate comes from the app's Hilt graph through the FcmProvider entry point.
        val delegate = EntryPointAccessors.fromApplication(app, FcmProvider::class.java).notificationDelegate
        fun message(text: String) = Intent(app, FcmMessageActivity::class.java).putExtra("ARGUMENT_MESSAGE_TEXT", text)
        // Both intents target the same activity and differ only in their extra; the FCM one is
        // posted first and the chat one second.
        delegate.showNotification(NotificationType.FCM, "Push", "Older", clickIntent = message("Bring your documents tomorrow"))
        delegate.showNotification(NotificationType.CHAT, "Chat", "Newer", clickIntent = message("The client waits at the gate"))

        // Android treats PendingIntents as one when their intents are equal apart from extras and
        // their request codes match. The older text therefore survives only if the two are kept
        // apart.
        val older = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).getNotification(NotificationType.FCM.id)
        assertEquals("Bring your documents tomorrow", shadowOf(older.contentIntent).savedIntent.getStringExtra("ARGUMENT_MESSAGE_TEXT"))
    }
}

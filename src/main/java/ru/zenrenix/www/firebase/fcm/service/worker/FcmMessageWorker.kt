/*
 * Turns the worker's input data into a notification message and delivers it one of two ways. When
 * the main activity is flagged as created, the message is sent as an in-app broadcast. Otherwise a
 * system notification is posted, with its icon and click intent chosen by message kind. All
 * dependencies come from a Hilt entry point when the worker is built. The work runs on the main
 * thread and reports success whether or not the input could be parsed.
 */
package ru.zenrenix.www.firebase.fcm.service.worker

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import dagger.hilt.android.EntryPointAccessors
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import java.time.LocalDateTime
import ru.zenrenix.www.core.presentation.media.soundeventprovider.SoundEvent
import ru.zenrenix.www.core.presentation.notification.NotificationType
import ru.zenrenix.www.firebase.R
import ru.zenrenix.www.firebase.fcm.NotificationFcmMessage
import ru.zenrenix.www.firebase.fcm.NotificationFcmMessage.NotificationFcmMessageChat
import ru.zenrenix.www.firebase.fcm.NotificationFcmMessage.NotificationFcmMessageNews
import ru.zenrenix.www.firebase.fcm.NotificationFcmMessage.NotificationFcmMessageUnknown
import ru.zenrenix.www.firebase.fcm.fcmmessage.presentation.FcmMessageActivity

class FcmMessageWorker(private val context: Context, params: WorkerParameters) :
    RxWorker(context, params) {

    /**
     * Dependencies come from the Hilt entry point on the application context, not from the
     * constructor; the fields below read it once, at construction.
     */
    private val fcmProvider = EntryPointAccessors.fromApplication(
        context.applicationContext,
        FcmProvider::class.java
    )

    /**
     * This flag is a snapshot taken when the worker is built, so createWork acts on that value
     * even if the activity state changes later.
     */
    private val isMainActivityCreated = fcmProvider.isMainActivityCreated
    private val notificationDelegate = fcmProvider.notificationDelegate
    private val intentStartActivity = fcmProvider.intentStartActivity
    private val soundEventProvider = fcmProvider.soundEventProvider

    override fun createWork(): Single<Result> {
        // If the input data yields a null message, nothing is delivered and the result is still
        // success; an exception thrown inside the callable makes the Single fail instead.
        return Single.fromCallable {
            val fcmServiceMessage = inputData.toFcmServiceMessage(context)
            if (fcmServiceMessage != null) {
                val notificationMessage =
                    fcmServiceMessage.toNotificationFcmMessage(context)
                if (isMainActivityCreated) {
                    sendBroadcastShowNotification(notificationMessage)
                } else {
                    showNotification(notificationMessage)
                }
            }
        }.map { Result.success() }
    }

    /**
     * The callable in createWork, including the broadcast or notification call, therefore runs on
     * the main thread.
     */
    override fun getBackgroundScheduler() = AndroidSchedulers.mainThread()

    /**
     * A receiver must read the bundle under "BROADCAST_FCM_ARGUMENTbundle" and then the parcelable
     * under "BROADCAST_FCM_ARGUMENT"; setPackage limits delivery to this app's own components.
     */
    private fun sendBroadcastShowNotification(notificationMessage: NotificationFcmMessage) {
        val bundle = Bundle().apply {
            putParcelable("BROADCAST_FCM_ARGUMENT", notificationMessage)
        }
        val broadcastFcmIntent = Intent("BROADCAST_FCM_ACTION").apply {
            putExtra("BROADCAST_FCM_ARGUMENTbundle", bundle)
            setPackage(context.packageName)
        }
        context.sendBroadcast(broadcastFcmIntent, null)
    }

    /**
     * The icon and click intent are assigned in every branch so both vals are definitely set
     * before the shared notification call.
     */
    private fun showNotification(notificationMessage: NotificationFcmMessage) {
        val icon: Int
        val pendingIntent: Intent
        when (notificationMessage) {
            is NotificationFcmMessageNews -> {
                // Important news gets its own icon; all other news uses the plain news icon.
                icon = if (notificationMessage.newsIsImportant) {
                    R.drawable.ic_important_news
                } else {
                    R.drawable.ic_news
                }
                pendingIntent = Intent(context.applicationContext, FcmMessageActivity::class.java).apply {
                    putExtra(
                        "ARGUMENT_TITLE",
                        context.getString(R.string.news)
                    )
                    putExtra(
                        "ARGUMENT_MESSAGE_TITLE",
                        notificationMessage.newsTitle
                    )
                    putExtra("ARGUMENT_MESSAGE_TEXT", notificationMessage.newsText)
                    putExtra("ARGUMENT_MESSAGE_DATE", notificationMessage.newsDate)
                    putExtra(
                        "ARGUMENT_IS_ACTIVITY_STARTED_FROM_NEW_TASK",
                        true
                    )
                    // NEW_TASK is needed to start an activity from a non-activity context,
                    // CLEAR_TASK empties the existing task first, and NO_HISTORY keeps the screen
                    // off the back stack once left.
                    flags =
                        Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                }
            }
            is NotificationFcmMessageChat -> {
                icon = R.drawable.ic_chat
                pendingIntent = Intent(context.applicationContext, FcmMessageActivity::class.java).apply {
                    putExtra(
                        "ARGUMENT_TITLE",
                        context.getString(R.string.s_new_message)
                    )
                    // Chat messages carry no separate title, and the date shown is when the
                    // notification was built rather than when the message was sent.
                    putExtra("ARGUMENT_MESSAGE_TITLE", "")
                    putExtra("ARGUMENT_MESSAGE_TEXT", notificationMessage.text)
                    putExtra("ARGUMENT_MESSAGE_DATE", LocalDateTime.now())
                    putExtra(
                        "ARGUMENT_IS_ACTIVITY_STARTED_FROM_NEW_TASK",
                        true
                    )
                    flags =
                        Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                }
            }
            is NotificationFcmMessageUnknown -> {
                // Unknown messages open the provider's shared start-activity intent.
                icon = R.drawable.icon1
                pendingIntent = intentStartActivity
            }
        }

        // News shows its headline as the body text, while chat and unknown messages show their
        // text.
        val text = when (notificationMessage) {
            is NotificationFcmMessageNews -> notificationMessage.newsTitle
            is NotificationFcmMessageChat -> notificationMessage.text
            is NotificationFcmMessageUnknown -> notificationMessage.text
        }

        // Every message kind uses the MESSAGE sound and the FCM notification type.
        notificationDelegate.showNotification(
            NotificationType.FCM,
            notificationMessage.title,
            text,
            largeIcon = icon,
            soundUri = soundEventProvider.getSoundEventUri(SoundEvent.MESSAGE),
            clickIntent = pendingIntent
        )
    }
}

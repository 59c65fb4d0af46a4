/*
 * Turns a broadcast carrying a parcelled NotificationFcmMessage into a system notification.
 * onReceive unwraps the extras, then branches on the sealed message type three times: once to pick
 * the large icon, once to build the click intent that opens FcmMessageActivity, and once to pick
 * the body text. Everything goes to NotificationDelegate together with the MESSAGE sound URI. A
 * sender must put the message under BROADCAST_FCM_ARGUMENT inside a Bundle, and store that Bundle
 * under BROADCAST_FCM_ARGUMENT followed by "bundle".
 */
package ru.zenrenix.www.firebase.fcm

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import dagger.hilt.android.qualifiers.ActivityContext
import ru.zenrenix.www.core.presentation.media.soundeventprovider.SoundEvent
import ru.zenrenix.www.core.presentation.media.soundeventprovider.SoundEventProvider
import ru.zenrenix.www.core.presentation.notification.NotificationDelegate
import ru.zenrenix.www.core.presentation.notification.NotificationType
import ru.zenrenix.www.firebase.R
import ru.zenrenix.www.firebase.fcm.fcmmessage.presentation.FcmMessageActivity
import java.time.LocalDateTime
import javax.inject.Inject

/**
 * Приемник локального оповещения Firebase FCM
 */
class FcmNotificationReceiver @Inject constructor(
    @ActivityContext private val activityContext: Context,
    private val notificationDelegate: NotificationDelegate,
    private val soundEventProvider: SoundEventProvider
) : BroadcastReceiver() {

    /**
     * Keys shared with senders; the inner bundle key is built from BROADCAST_FCM_ARGUMENT, so
     * renaming it changes both keys.
     */
    companion object {
        const val BROADCAST_FCM_ACTION = "BROADCAST_FCM_ACTION"
        const val BROADCAST_FCM_ARGUMENT = "BROADCAST_FCM_ARGUMENT"
    }

    override fun onReceive(context: Context, intent: Intent) {
        // The key resolves to "BROADCAST_FCM_ARGUMENTbundle"; with no such bundle the broadcast is
        // dropped and no notification is shown.
        val bundle = intent.extras?.getBundle("${BROADCAST_FCM_ARGUMENT}bundle") ?: return
        // A bundle without a message under this key is also dropped silently.
        val message = bundle.getParcelable<NotificationFcmMessage>(BROADCAST_FCM_ARGUMENT) ?: return

        // These when blocks are exhaustive over the sealed class, so a new subtype needs a branch
        // in all three.
        val drawableId = when (message) {
            is NotificationFcmMessage.NotificationFcmMessageNews -> {
                // Important news gets its own icon, and ordinary news gets the plain news icon.
                if (message.newsIsImportant)
                    R.drawable.ic_important_news
                else
                    R.drawable.ic_news
            }
            is NotificationFcmMessage.NotificationFcmMessageChat -> {
                R.drawable.ic_chat
            }
            is NotificationFcmMessage.NotificationFcmMessageUnknown -> {
                R.drawable.icon1
            }
        }

        val actionIntent = when (message) {
            is NotificationFcmMessage.NotificationFcmMessageNews -> {
                // The news intent is built from the injected activity context and reuses an
                // existing FcmMessageActivity through CLEAR_TOP instead of starting a new task.
                Intent(activityContext, FcmMessageActivity::class.java).apply {
                    putExtra("ARGUMENT_TITLE", context.getString(R.string.news))
                    putExtra("ARGUMENT_MESSAGE_TITLE", message.newsTitle)
                    putExtra("ARGUMENT_MESSAGE_TEXT", message.newsText)
                    putExtra("ARGUMENT_MESSAGE_DATE", message.newsDate)
                    putExtra("ARGUMENT_IS_ACTIVITY_STARTED_FROM_NEW_TASK", false)
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
                            Intent.FLAG_ACTIVITY_NO_ANIMATION
                }
            }
            is NotificationFcmMessage.NotificationFcmMessageChat -> {
                // The chat intent is built from the application context, and Android requires
                // FLAG_ACTIVITY_NEW_TASK to start an activity from outside one; CLEAR_TASK and
                // NO_HISTORY leave the screen as a one-off task.
                Intent(context.applicationContext, FcmMessageActivity::class.java).apply {
                    putExtra("ARGUMENT_TITLE", context.getString(R.string.s_new_message))
                    // A chat message has no heading or date, so an empty title and the time of
                    // receipt are passed.
                    putExtra("ARGUMENT_MESSAGE_TITLE", "")
                    putExtra("ARGUMENT_MESSAGE_TEXT", message.text)
                    putExtra("ARGUMENT_MESSAGE_DATE", LocalDateTime.now())
                    putExtra("ARGUMENT_IS_ACTIVITY_STARTED_FROM_NEW_TASK", true)
                    flags = Intent.FLAG_ACTIVITY_NO_HISTORY or
                            Intent.FLAG_ACTIVITY_NEW_TASK or
                            Intent.FLAG_ACTIVITY_CLEAR_TASK
                }
            }
            is NotificationFcmMessage.NotificationFcmMessageUnknown -> {
                // Unknown messages still show a notification, but it has no click action.
                null
            }
        }

        // For news the body shows newsTitle, and newsText is only passed to the activity.
        val messageText = when (message) {
            is NotificationFcmMessage.NotificationFcmMessageNews -> {
                message.newsTitle
            }
            is NotificationFcmMessage.NotificationFcmMessageChat -> {
                message.text
            }
            is NotificationFcmMessage.NotificationFcmMessageUnknown -> {
                message.text
            }
        }

        // Every message type plays the MESSAGE sound.
        notificationDelegate.showNotification(
            NotificationType.FCM,
            message.title,
            messageText,
            largeIcon = drawableId,
            soundUri = soundEventProvider.getSoundEventUri(SoundEvent.MESSAGE),
            clickIntent = actionIntent
        )
    }
}

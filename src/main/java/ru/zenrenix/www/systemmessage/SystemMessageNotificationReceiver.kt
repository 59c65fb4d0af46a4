/*
 * Turns a broadcast carrying a NotificationSystemMessage into a system notification that opens
 * SystemMessageActivity. onReceive pulls the message out of a nested Bundle. Only when that
 * succeeds does it pass the text, a sound URI and a launch Intent to NotificationDelegate.
 */
package ru.zenrenix.www.systemmessage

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
import ru.zenrenix.www.systemmessage.messagelist.presentation.SystemMessageActivity

class SystemMessageNotificationReceiver @Inject constructor(
    @ActivityContext private val activityContext: Context,
    private val notificationDelegate: NotificationDelegate,
    private val soundEventProvider: SoundEventProvider
) : BroadcastReceiver() {

    companion object {

        const val BROADCAST_SYSTEM_MESSAGE_ACTION = "BROADCAST_SYSTEM_MESSAGE_ACTION"
        const val BROADCAST_SYSTEM_MESSAGE_ARGUMENT = "BROADCAST_SYSTEM_MESSAGE_ARGUMENT"
    }

    override fun onReceive(context: Context, intent: Intent) {
        val args = try {
            // The message sits in a Bundle stored under the argument key plus "bundle", and inside
            // that Bundle under the bare argument key. A missing extra or missing Bundle yields
            // null.
            intent.extras?.getBundle(BROADCAST_SYSTEM_MESSAGE_ARGUMENT + "bundle")?.apply {
                // Setting the class loader lets the Bundle unmarshal NotificationSystemMessage;
                // any failure while reading is logged and treated as no message.
                classLoader = NotificationSystemMessage::class.java.classLoader
            }?.getParcelable<NotificationSystemMessage>(BROADCAST_SYSTEM_MESSAGE_ARGUMENT)
        } catch (throwable: Throwable) {
            LogUtils.error(throwable)
            null
        }

        // With no message nothing is shown; the message text is passed for both text parameters of
        // showNotification.
        args?.let {
            notificationDelegate.showNotification(
                NotificationType.SYSTEM,
                context.getString(R.string.opponent_name_system),
                it.text,
                it.text,
                R.drawable.ic_system_message,
                soundEventProvider.getSoundEventUri(SoundEvent.INTERNAL_MESSAGE),
                Intent(activityContext, SystemMessageActivity::class.java).apply {
                    // CLEAR_TOP finishes any activities above an existing SystemMessageActivity
                    // instead of stacking another one on top.
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
                            Intent.FLAG_ACTIVITY_NO_ANIMATION
                }
            )
        }
    }
}

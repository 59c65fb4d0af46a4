/*
 * Turns a chat broadcast into a system notification. It unparcels a NotificationChatMessage from a
 * nested bundle and maps its sender to the ParcelableChatOpponent that ChatActivity expects. It
 * then posts a notification with the internal-message sound, whose tap opens that chat.
 */
package ru.zenrenix.www.chat

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import dagger.hilt.android.qualifiers.ActivityContext
import javax.inject.Inject
import ru.zenrenix.www.chat.chatlist.presentation.ChatActivity
import ru.zenrenix.www.chat.chatlist.presentation.ParcelableChatOpponent
import ru.zenrenix.www.core.domain.LogUtils
import ru.zenrenix.www.core.presentation.media.soundeventprovider.SoundEvent
import ru.zenrenix.www.core.presentation.media.soundeventprovider.SoundEventProvider
import ru.zenrenix.www.core.presentation.notification.NotificationDelegate
import ru.zenrenix.www.core.presentation.notification.NotificationType

/**
 * Shows a new chat message as a notification that opens its chat; an open chat of the same
 * opponent aborts the broadcast first.
 */
class ChatNotificationReceiver @Inject constructor(
    @ActivityContext private val activityContext: Context,
    private val notificationDelegate: NotificationDelegate,
    private val soundEventProvider: SoundEventProvider
) : BroadcastReceiver() {

    /**
     * The extras must hold a bundle under BROADCAST_CHAT_ARGUMENT + "bundle", with the message
     * under BROADCAST_CHAT_ARGUMENT inside it.
     */
    companion object {
        const val BROADCAST_CHAT_ACTION = "BROADCAST_CHAT_ACTION"
        const val BROADCAST_CHAT_ARGUMENT = "BROADCAST_CHAT_ARGUMENT"
    }

    override fun onReceive(context: Context, intent: Intent) {
        val message = try {
            intent.extras?.getBundle(BROADCAST_CHAT_ARGUMENT + "bundle")?.apply {
                // Without the app's class loader the bundle cannot resolve NotificationChatMessage
                // and its opponent types while unparcelling.
                classLoader = NotificationChatMessage::class.java.classLoader
            }?.getParcelable<NotificationChatMessage>(BROADCAST_CHAT_ARGUMENT)
        } catch (throwable: Throwable) {
            LogUtils.error(throwable)
            null
        }

        message?.let {
            // Exhaustive over the sealed sender type, so a new sender kind must be mapped here
            // before this compiles.
            val opponent = when (val sender = it.opponent) {
                is NotificationChatOpponent.Operator -> ParcelableChatOpponent.Operator
                is NotificationChatOpponent.Driver -> ParcelableChatOpponent.Driver(sender.id, sender.name)
                is NotificationChatOpponent.Client ->
                    ParcelableChatOpponent.Client(sender.id, sender.name, sender.remoteId, sender.orderId)
            }
            notificationDelegate.showNotification(
                NotificationType.CHAT,
                it.senderName,
                context.getString(R.string.s_new_message),
                null,
                R.drawable.ic_chat,
                soundEventProvider.getSoundEventUri(SoundEvent.INTERNAL_MESSAGE),
                Intent(activityContext, ChatActivity::class.java).apply {
                    putExtra(ChatActivity.ARGUMENT_OPPONENT, opponent)
                    // CLEAR_TOP closes activities above an existing ChatActivity in the task
                    // instead of stacking another; NO_ANIMATION skips the transition.
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NO_ANIMATION
                }
            )
        }
    }
}

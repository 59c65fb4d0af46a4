/*
 * Posts and removes app notifications on one shared messages channel, and plays their sound
 * separately through an audio-focus media player. The channel is created once, when the object is
 * built, with no sound, vibration, lights or badge, so any sound comes only from the player.
 * showNotification builds the notification from its optional parts, posts it under the type's id,
 * and only then checks whether the app and the channel are enabled before starting the sound.
 * hideNotification cancels by the same id, so each type shows at most one notification and a new
 * one replaces the old.
 */
package ru.zenrenix.www.core.presentation.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.net.Uri
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

import ru.zenrenix.www.core.R
import ru.zenrenix.www.core.presentation.extensions.toBitmap
import ru.zenrenix.www.core.presentation.media.AudioFocusMediaPlayer
import ru.zenrenix.www.core.presentation.media.MediaItem
import ru.zenrenix.www.core.presentation.media.MediaTrack
import ru.zenrenix.www.core.presentation.media.MediaTrackType

class NotificationDelegateImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val notificationPlayer: AudioFocusMediaPlayer
) : NotificationDelegate {

    /**
     * Used for the channel calls that exist only from Android O: creating the channel and reading
     * back its importance.
     */
    private val notificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    companion object {
        private const val NOTIFICATION_CHANNEL_MESSAGES = "NOTIFICATION_CHANNEL_MESSAGES"
    }

    /**
     * The channel must exist before the first notify on Android O and later, so it is created at
     * construction.
     */
    init {
        createNotificationChannel()
    }

    override fun showNotification(
        type: NotificationType,
        title: String,
        text: String,
        bigText: String?,
        largeIcon: Int?,
        soundUri: Uri?,
        clickIntent: Intent?
    ) {
        // Every type uses the same channel, so a user's channel settings apply to all of them at
        // once.
        val builder = NotificationCompat.Builder(
            context, NOTIFICATION_CHANNEL_MESSAGES
        )
            .setSmallIcon(R.drawable.icon1)
            .setContentTitle(title)
            .setContentText(text)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setCategory(NotificationCompat.CATEGORY_MESSAGE)
            .setAutoCancel(true)

        // When expanded, the notification shows bigText; when collapsed, it shows text.
        if (bigText != null) {
            builder.setStyle(NotificationCompat.BigTextStyle().bigText(bigText))
        }

        // The resource id is turned into a bitmap; a null drawable leaves the large icon unset.
        if (largeIcon != null) {
            builder.setLargeIcon(ContextCompat.getDrawable(context, largeIcon)?.toBitmap())
        }

        // FLAG_IMMUTABLE exists only from Android M. FLAG_UPDATE_CURRENT lets a repeated request
        // code carry the newest intent's extras.
        val pendingFlags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }

        if (clickIntent != null) {
            // The type id, the notification's id, is the request code, so each posted
            // notification keeps its own clickIntent.
            builder.setContentIntent(
                PendingIntent.getActivity(
                    context,
                    type.id,
                    clickIntent,
                    pendingFlags
                )
            )

            // Added only when a click intent is given. It wraps an empty Intent under request code
            // 0 and does not use clickIntent.
            builder.setFullScreenIntent(
                PendingIntent.getActivity(
                    context,
                    0,
                    Intent(),
                    pendingFlags
                ),
                true
            )
        }

        // Posting under the same type id replaces any notification of that type already showing.
        NotificationManagerCompat.from(context).notify(type.id, builder.build())

        // On Android O and later, a user can block this channel alone, so both the channel
        // importance and the app-wide switch must allow it; on older versions, only the app-wide
        // switch is checked.
        val isNotificationsEnabled = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.getNotificationChannel(
                NOTIFICATION_CHANNEL_MESSAGES
            ).importance != NotificationManager.IMPORTANCE_NONE &&
                    NotificationManagerCompat.from(context).areNotificationsEnabled()
        } else {
            NotificationManagerCompat.from(context).areNotificationsEnabled()
        }

        // The sound is played by hand because the channel is silent; when notifications are off,
        // the notification is still posted but no sound plays.
        if (isNotificationsEnabled) {
            soundUri?.let {
                // A sound that is still playing is stopped before the new track starts.
                if (notificationPlayer.isPlay) {
                    notificationPlayer.stop()
                }

                notificationPlayer.play(
                    MediaTrack(
                        type = MediaTrackType.NOTIFICATION,
                        mediaItems = listOf(MediaItem(it))
                    )
                )
            }
        }
    }

    /**
     * Uses the same type id as notify, so it removes only that type's notification.
     */
    override fun hideNotification(type: NotificationType) {
        NotificationManagerCompat.from(context).cancel(type.id)
    }

    private fun createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = "MESSAGES"
            val description = "News, Chat, FCM messages"
            val importance = NotificationManager.IMPORTANCE_HIGH
            val channel = NotificationChannel(NOTIFICATION_CHANNEL_MESSAGES, name, importance)
            channel.description = description
            channel.enableVibration(false)
            channel.enableLights(false)
            // Keeps the channel itself silent, leaving showNotification's player as the only
            // source of sound.
            channel.setSound(null, null)
            channel.setShowBadge(false)
            notificationManager.createNotificationChannel(channel)
        }
    }
}

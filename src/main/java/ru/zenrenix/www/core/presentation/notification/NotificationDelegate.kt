/*
 * Declares how callers post and remove a notification for a NotificationType; each optional part
 * defaults to null and is left out when it is absent.
 */
package ru.zenrenix.www.core.presentation.notification

import android.content.Intent
import android.net.Uri

interface NotificationDelegate {
    fun showNotification(
        type: NotificationType,
        title: String,
        text: String,
        bigText: String? = null,
        largeIcon: Int? = null,
        soundUri: Uri? = null,
        clickIntent: Intent? = null
    )

    fun hideNotification(type: NotificationType)
}

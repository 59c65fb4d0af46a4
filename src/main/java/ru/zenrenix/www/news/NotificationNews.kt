package ru.zenrenix.www.news

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A news item that arrived unread; id is its local id.
 */
@Parcelize
data class NotificationNews(
    val id: Long,
    val title: String
) : Parcelable

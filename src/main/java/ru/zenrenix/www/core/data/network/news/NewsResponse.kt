package ru.zenrenix.www.core.data.network.news

/**
 * One news list item; date is the server's unix time in seconds.
 */
data class NewsResponse(
    val id: Int,
    val header: String,
    val date: Int,
    val isRead: Boolean
)

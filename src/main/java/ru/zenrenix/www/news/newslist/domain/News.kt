package ru.zenrenix.www.news.newslist.domain

import java.time.LocalDateTime

/**
 * A news item of the list; text is null until the body is loaded.
 */
data class News(
    val id: Long,
    val title: String,
    val text: String?,
    val date: LocalDateTime?,
    val isImportant: Boolean,
    val isRead: Boolean
)

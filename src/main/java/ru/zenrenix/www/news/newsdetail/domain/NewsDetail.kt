package ru.zenrenix.www.news.newsdetail.domain

import java.time.LocalDateTime

/**
 * A news item with its loaded body.
 */
data class NewsDetail(
    val id: Long,
    val title: String,
    val text: String,
    val date: LocalDateTime?,
    val version: Int,
    val isImportant: Boolean,
    val isRead: Boolean,
    val remoteId: Int
)

/*
 * Holds one news item's header, body, timestamp, version number and importance flag as immutable
 * values.
 */
package ru.zenrenix.www.core.data.network.news

import java.time.LocalDateTime

data class NewsDetailResponse(
    val id: Int,
    val header: String,
    val body: String,
    val date: LocalDateTime,
    val version: Int,
    val isImportant: Boolean
)

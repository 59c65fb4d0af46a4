/*
 * Domain form of one system message: the local id, remoteId, text, receive time and read flag.
 */
package ru.zenrenix.www.systemmessage.messagelist.domain

import java.time.LocalDateTime

data class SystemMessage(
    val id: Long,
    val remoteId: Int,
    val text: String,
    val date: LocalDateTime,
    val isRead: Boolean
)

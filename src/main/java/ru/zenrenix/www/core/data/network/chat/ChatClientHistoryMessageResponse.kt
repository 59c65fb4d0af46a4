package ru.zenrenix.www.core.data.network.chat

import java.time.LocalDateTime

/**
 * isDriverOrOperator is true for a message written by this side, false for one from the client.
 */
data class ChatClientHistoryMessageResponse(
    val id: Int,
    val text: String,
    val date: LocalDateTime,
    val isDelivered: Boolean,
    val isRead: Boolean,
    val isDriverOrOperator: Boolean
)

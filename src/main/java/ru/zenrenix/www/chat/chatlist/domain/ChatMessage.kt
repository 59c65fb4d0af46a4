/*
 * Domain model of one chat line, either received or sent, shared by the screen logic and the
 * entity mappers; sent messages add a delivery flag and received ones the opponent.
 */
package ru.zenrenix.www.chat.chatlist.domain

import java.time.LocalDateTime

/**
 * A stored chat message; id is the local row id of its table, remoteId the server id.
 */
sealed class ChatMessage {
    abstract val id: Long
    abstract val remoteId: Int
    abstract val text: String
    abstract val date: LocalDateTime
    abstract val isRead: Boolean
    /**
     * Selection on the chat screen only; no entity mapping sets it, so messages read from storage
     * start unselected.
     */
    abstract val isSelected: Boolean

    data class ChatIncomingMessage(
        override val id: Long,
        override val remoteId: Int,
        override val text: String,
        override val date: LocalDateTime,
        override val isRead: Boolean,
        // Null where the chat has one opponent only
        val opponentName: String?,
        val opponentId: Long,
        override val isSelected: Boolean = false
    ) : ChatMessage()

    data class ChatOutComingMessage(
        override val id: Long,
        override val remoteId: Int,
        override val text: String,
        override val date: LocalDateTime,
        override val isRead: Boolean,
        val isDelivered: Boolean,
        override val isSelected: Boolean = false
    ) : ChatMessage()
}

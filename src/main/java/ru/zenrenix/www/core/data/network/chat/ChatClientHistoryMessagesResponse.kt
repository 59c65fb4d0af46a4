/*
 * Pairs a client opponent, with its order and client ids, with that client's history messages.
 */
package ru.zenrenix.www.core.data.network.chat

data class ChatClientHistoryMessagesResponse(
    val opponent: ChatResponseOpponent.Client,
    val messages: List<ChatClientHistoryMessageResponse>
)

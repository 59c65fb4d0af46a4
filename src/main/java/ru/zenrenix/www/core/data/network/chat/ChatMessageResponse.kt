/*
 * One incoming chat message, with its sender given as a sealed opponent type.
 */
package ru.zenrenix.www.core.data.network.chat

data class ChatMessageResponse(
    val id: Int,
    val text: String,
    val opponent: ChatResponseOpponent
)

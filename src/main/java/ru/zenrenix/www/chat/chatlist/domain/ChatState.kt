/*
 * Chat screen snapshot; ChatModel replaces it whole through copy on each change.
 */
package ru.zenrenix.www.chat.chatlist.domain

data class ChatState(
    val messages: List<ChatMessage> = emptyList(),
    val isSelectMode: Boolean = false,
    val isSendEnabled: Boolean = false
)

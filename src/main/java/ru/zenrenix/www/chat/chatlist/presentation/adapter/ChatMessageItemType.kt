/*
 * Reordering these constants changes all three view type ids.
 */
package ru.zenrenix.www.chat.chatlist.presentation.adapter

/**
 * The ordinal is the view type id of the chat rows.
 */
enum class ChatMessageItemType {
    DATE,
    INCOMING_MESSAGE,
    OUT_COMING_MESSAGE
}

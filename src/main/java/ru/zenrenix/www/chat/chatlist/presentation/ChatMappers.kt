/*
 * Translates between layers: the parcelable opponent from the intent becomes the domain opponent,
 * and domain messages become adapter items.
 */
package ru.zenrenix.www.chat.chatlist.presentation

import ru.zenrenix.www.chat.chatlist.domain.ChatMessage
import ru.zenrenix.www.chat.chatlist.domain.ChatOpponent
import ru.zenrenix.www.chat.chatlist.presentation.adapter.ChatIncomingMessageItem
import ru.zenrenix.www.chat.chatlist.presentation.adapter.ChatOutComingMessageItem

/**
 * Exhaustive when over the parcelable variants; singletons map to singletons, and the data
 * variants copy every field by name.
 */
fun ParcelableChatOpponent.toChatOpponent(): ChatOpponent =
    when (this) {
        is ParcelableChatOpponent.Operator -> ChatOpponent.Operator
        is ParcelableChatOpponent.Drivers -> ChatOpponent.Drivers
        is ParcelableChatOpponent.Driver -> ChatOpponent.Driver(
            id = id,
            name = name
        )
        is ParcelableChatOpponent.Client -> ChatOpponent.Client(
            id = id,
            name = name,
            remoteId = remoteId,
            orderId = orderId
        )
    }

/**
 * isSelectMode is one flag for the whole list, passed in by the caller, while isSelected comes
 * from each message; opponentName goes into the item's opponent field.
 */
fun ChatMessage.ChatIncomingMessage.toChatIncomingMessageItem(isSelectMode: Boolean) =
    ChatIncomingMessageItem(
        id = id,
        text = text,
        date = date,
        opponent = opponentName,
        isRead = isRead,
        isSelected = isSelected,
        isSelectMode = isSelectMode
    )

/**
 * Same as the incoming mapper, but carries delivery status instead of the opponent's name.
 */
fun ChatMessage.ChatOutComingMessage.toChatOutComingMessageItem(isSelectMode: Boolean) =
    ChatOutComingMessageItem(
        id = id,
        text = text,
        date = date,
        isDelivered = isDelivered,
        isRead = isRead,
        isSelected = isSelected,
        isSelectMode = isSelectMode
    )

package ru.zenrenix.www.core.data.network.chat

/**
 * Messages to senderCode are delivered up to lastRemoteId.
 */
data class ChatConfirmationOfDeliveringMessageResponse(
    val lastRemoteId: Int,
    val senderCode: String
)

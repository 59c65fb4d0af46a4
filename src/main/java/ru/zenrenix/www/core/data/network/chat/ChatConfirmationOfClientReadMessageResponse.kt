package ru.zenrenix.www.core.data.network.chat

/**
 * The client has read the messages up to lastRemoteId.
 */
data class ChatConfirmationOfClientReadMessageResponse(val lastRemoteId: Int)

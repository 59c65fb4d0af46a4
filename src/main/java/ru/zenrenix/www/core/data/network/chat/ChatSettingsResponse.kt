/*
 * Holds the four chat flags from the server and derives send permissions for each kind of
 * recipient as getters, which are recomputed on every read.
 */
package ru.zenrenix.www.core.data.network.chat

/**
 * Chat settings of the driver; the isCanSend* values are what the screens ask: every chat needs
 * the chat to be enabled, the client chat also the client setting.
 */
data class ChatSettingsResponse(
    val isEnabled: Boolean,
    val isSendClientMessagesWithoutOrderEnable: Boolean,
    val isAvailableSendingMessagesToClient: Boolean,
    val isAvailableMessageText: Boolean
) {
    val isCanSendMessageToDriver: Boolean
        get() = isEnabled

    val isCanSendMessageToDrivers: Boolean
        get() = isEnabled

    /**
     * For example, isEnabled true with isAvailableSendingMessagesToClient false gives false here
     * but true for both driver getters.
     */
    val isCanSendMessageToClient: Boolean
        get() = isEnabled && isAvailableSendingMessagesToClient
}

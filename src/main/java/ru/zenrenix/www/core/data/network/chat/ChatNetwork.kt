/*
 * Incoming packet bytes go to the receive methods, and results come out of the five observe
 * streams; the send and require methods go out to the server. Read and delivered statuses are sent
 * as a single last remote id, which covers that message and the ones before it, as the
 * confirmation responses also report. receiveSendMessageSettings takes one byte rather than a
 * buffer.
 */
package ru.zenrenix.www.core.data.network.chat

import io.reactivex.Observable

/**
 * Chat part of the dispatch protocol: parses incoming chat packets into streams and sends chat
 * requests.
 */
interface ChatNetwork {
    fun observeMessage(): Observable<ChatMessageResponse>
    fun observeConfirmationOfDeliveringMessage(): Observable<ChatConfirmationOfDeliveringMessageResponse>
    fun observeConfirmationOfClientReadMessages(): Observable<ChatConfirmationOfClientReadMessageResponse>
    fun observeChatSettings(): Observable<ChatSettingsResponse>
    fun observeClientHistoryMessages(): Observable<ChatClientHistoryMessagesResponse>

    fun requireClientMessages(remoteId: Int)
    fun sendMessagesStatusIsRead(lastRemoteId: Int)
    fun sendMessagesStatusIsDelivered(lastRemoteId: Int)
    fun sendMessage(
        guid: String,
        receiverKind: Int,
        receiverCode: String,
        oldSenderName: String,
        orderId: Int,
        text: String
    )

    fun receiveMessage(inBuffer: ByteArray)
    fun receiveConfirmationOfDeliveringMessage(inBuffer: ByteArray)
    fun receiveClientHistoryMessage(inBuffer: ByteArray)
    fun receiveDriverSettings(inBuffer: ByteArray)
    fun receiveClientSettings(inBuffer: ByteArray)
    fun receiveSendMessageSettings(value: Byte)
}

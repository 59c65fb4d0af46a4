/*
 * Decodes binary chat packets passed in by the network layer into typed events, and forwards
 * outgoing messages and state codes to AppNetwork. Each receive method walks its buffer with a
 * running offset, reading ints through AppNetwork and length-prefixed strings that are first
 * checked with hasBytes. Messages, confirmations and client history go out on PublishSubjects.
 * Settings live in a BehaviorSubject seeded with defaults, and each settings packet copies the
 * current value and replaces only its own fields, so those packets may arrive in any order.
 */
package ru.zenrenix.www.chat.core.data

import android.content.Context

import dagger.hilt.android.qualifiers.ApplicationContext

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId

import javax.inject.Inject

import ru.zenrenix.www.core.R
import ru.zenrenix.www.core.data.network.appnetwork.AppNetwork
import ru.zenrenix.www.core.data.network.chat.ChatClientHistoryMessageResponse
import ru.zenrenix.www.core.data.network.chat.ChatClientHistoryMessagesResponse
import ru.zenrenix.www.core.data.network.chat.ChatConfirmationOfClientReadMessageResponse
import ru.zenrenix.www.core.data.network.chat.ChatConfirmationOfDeliveringMessageResponse
import ru.zenrenix.www.core.data.network.chat.ChatMessageResponse
import ru.zenrenix.www.core.data.network.chat.ChatNetwork
import ru.zenrenix.www.core.data.network.chat.ChatResponseOpponent
import ru.zenrenix.www.core.data.network.chat.ChatSettingsResponse

/**
 * The application context is used only to fetch fallback opponent names from string resources.
 */
class ChatNetworkImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val appNetwork: AppNetwork
) : ChatNetwork {

    /**
     * These are PublishSubjects, so they buffer nothing, and a packet decoded while nobody is
     * subscribed is lost.
     */
    private val messageSubject: PublishSubject<ChatMessageResponse> = PublishSubject.create()
    private val confirmationOfDeliveringSubject: PublishSubject<ChatConfirmationOfDeliveringMessageResponse> =
        PublishSubject.create()
    private val confirmationOfClientReadSubject: PublishSubject<ChatConfirmationOfClientReadMessageResponse> =
        PublishSubject.create()
    private val clientHistoryMessagesSubject: PublishSubject<ChatClientHistoryMessagesResponse> =
        PublishSubject.create()

    /**
     * New subscribers get the latest settings at once, and the defaults keep chat disabled until a
     * driver settings packet enables it.
     */
    private val chatSettingsSubject: BehaviorSubject<ChatSettingsResponse> =
        BehaviorSubject.createDefault(
            ChatSettingsResponse(
                isEnabled = false,
                isSendClientMessagesWithoutOrderEnable = false,
                isAvailableSendingMessagesToClient = false,
                isAvailableMessageText = true
            )
        )

    /**
     * Each observe method returns its subject through hide(), so callers can subscribe but cannot
     * cast it back and push events.
     */
    override fun observeMessage(): Observable<ChatMessageResponse> {
        return messageSubject.hide()
    }

    override fun observeConfirmationOfDeliveringMessage(): Observable<ChatConfirmationOfDeliveringMessageResponse> {
        return confirmationOfDeliveringSubject.hide()
    }

    override fun observeConfirmationOfClientReadMessages(): Observable<ChatConfirmationOfClientReadMessageResponse> {
        return confirmationOfClientReadSubject.hide()
    }

    override fun observeChatSettings(): Observable<ChatSettingsResponse> {
        return chatSettingsSubject.hide()
    }

    override fun observeClientHistoryMessages() : Observable<ChatClientHistoryMessagesResponse> {
        return clientHistoryMessagesSubject.hide()
    }

    override fun requireClientMessages(remoteId: Int) {
        appNetwork.sendOrderChatMessagesHistory(remoteId, Int.MAX_VALUE, 0)
    }

    /**
     * These read and delivered codes are the same ones that receiveClientHistoryMessage maps when
     * it decodes history records.
     */
    override fun sendMessagesStatusIsRead(lastRemoteId: Int) {
        appNetwork.sendChatMessageState(lastRemoteId, MESSAGE_STATUS_IS_READ_CODE)
    }

    override fun sendMessagesStatusIsDelivered(lastRemoteId: Int) {
        appNetwork.sendChatMessageState(lastRemoteId, MESSAGE_STATUS_IS_DELIVERED_CODE)
    }

    override fun sendMessage(
        guid: String,
        receiverKind: Int,
        receiverCode: String,
        oldSenderName: String,
        orderId: Int,
        text: String
    ) {
        appNetwork.sendMessage(guid, receiverKind, receiverCode, oldSenderName, orderId, text)
    }

    /**
     * Layout: messageId, senderKind, name length, name bytes, senderPassengerId, text length, text
     * bytes; a string length that fails hasBytes drops the packet without any event.
     */
    override fun receiveMessage(inBuffer: ByteArray) {
        var offset = 0

        val messageId: Int = appNetwork.byteaToInt(inBuffer, offset)
        offset += appNetwork.intSize

        val senderKind: Int = appNetwork.byteaToInt(inBuffer, offset)
        offset += appNetwork.intSize

        val senderNameLen: Int = appNetwork.byteaToInt(inBuffer, offset)
        offset += appNetwork.intSize
        if (!hasBytes(inBuffer, offset, senderNameLen)) {
            return
        }
        var senderName: String =
            appNetwork.byteaToString(inBuffer, offset, senderNameLen).trim()
        offset += senderNameLen

        val senderPassengerId: Int = appNetwork.byteaToInt(inBuffer, offset)
        offset += appNetwork.intSize

        val messageTextLen: Int = appNetwork.byteaToInt(inBuffer, offset)
        offset += appNetwork.intSize
        if (!hasBytes(inBuffer, offset, messageTextLen)) {
            return
        }
        val messageText: String =
            appNetwork.byteaToString(inBuffer, offset, messageTextLen).trim()

        // Sender kind 1 is an operator, named from resources when the name is blank. Kind 3 is a
        // driver and needs a name. Kind 4 is a client and needs a positive passenger id, which
        // fills both orderId and clientId. Any other kind gives null.
        val opponent = when (senderKind) {
            1 -> {
                if (senderName.isEmpty()) {
                    senderName = context.getString(R.string.opponent_name_disp)
                }
                ChatResponseOpponent.Operator(senderName)
            }
            3 -> {
                if (senderName.isNotEmpty()) {
                    ChatResponseOpponent.Driver(senderName)
                } else {
                    null
                }
            }
            4 -> {
                if (senderPassengerId > 0) {
                    if (senderName.isEmpty()) {
                        senderName = context.getString(R.string.opponent_name_client)
                    }
                    ChatResponseOpponent.Client(
                        name = senderName,
                        orderId = senderPassengerId,
                        clientId = senderPassengerId
                    )
                } else {
                    null
                }
            }
            else -> {
                null
            }
        }

        // An event needs a non-negative id, non-blank trimmed text and a resolved opponent; for
        // example, kind 3 with an empty name gives null, so nothing is sent.
        if (messageId >= 0 && messageText.isNotEmpty() && opponent != null) {
            messageSubject.onNext(
                ChatMessageResponse(
                    id = messageId,
                    text = messageText,
                    opponent = opponent
                )
            )
        }
    }

    /**
     * Layout: sender code length, code bytes, lastRemoteId; an event goes out only if the trimmed
     * code is non-blank.
     */
    override fun receiveConfirmationOfDeliveringMessage(inBuffer: ByteArray) {
        var offset = 0

        val senderCodeLen: Int = appNetwork.byteaToInt(inBuffer, offset)
        offset += appNetwork.intSize
        // The check covers the code bytes and the trailing int together, so a packet cut short
        // after the length is dropped before any read.
        if (!hasBytes(inBuffer, offset, senderCodeLen + appNetwork.intSize)) {
            return
        }
        val senderCode: String =
            appNetwork.byteaToString(inBuffer, offset, senderCodeLen).trim()
        offset += senderCodeLen

        val lastRemoteId: Int = appNetwork.byteaToInt(inBuffer, offset)

        if (senderCode.isNotEmpty()) {
            confirmationOfDeliveringSubject.onNext(
                ChatConfirmationOfDeliveringMessageResponse(
                    lastRemoteId = lastRemoteId,
                    senderCode = senderCode
                )
            )
        }
    }

    /**
     * Layout: senderPassengerId, record count, then per record eight ints and the text: id, two
     * skipped ints, state, two skipped ints, date, text length, text bytes.
     */
    override fun receiveClientHistoryMessage(inBuffer: ByteArray) {
        var offset = 0

        val senderPassengerId: Int = appNetwork.byteaToInt(inBuffer, offset)
        offset += appNetwork.intSize

        val messageCount: Int = appNetwork.byteaToInt(inBuffer, offset)
        offset += appNetwork.intSize

        val messages = mutableListOf<ChatClientHistoryMessageResponse>()

        for (i in 0 until messageCount) {
            // Eight ints are the fixed part of one record. A short buffer ends the loop but keeps
            // the records already collected, so a count larger than the data is tolerated.
            if (!hasBytes(inBuffer, offset, 8 * appNetwork.intSize)) {
                break
            }
            val messageId: Int = appNetwork.byteaToInt(inBuffer, offset)
            offset += appNetwork.intSize + appNetwork.intSize + appNetwork.intSize

            val messageState: Int = appNetwork.byteaToInt(inBuffer, offset)
            offset += appNetwork.intSize + appNetwork.intSize + appNetwork.intSize

            val messageDate: Int = appNetwork.byteaToInt(inBuffer, offset)
            offset += appNetwork.intSize

            val messageTextLen: Int = appNetwork.byteaToInt(inBuffer, offset)
            offset += appNetwork.intSize
            if (!hasBytes(inBuffer, offset, messageTextLen)) {
                break
            }
            val messageText: String =
                appNetwork.byteaToString(inBuffer, offset, messageTextLen).trim()
            offset += messageTextLen

            // State 3 becomes false and 4 becomes true; this flag is stored as isDriverOrOperator,
            // and any other state drops the record.
            val messageStateResponse = when (messageState) {
                MESSAGE_STATUS_IS_DELIVERED_CODE -> false
                MESSAGE_STATUS_IS_READ_CODE -> true
                else -> {
                    null
                }
            }

            // A record needs a positive id, non-blank text, a positive date and a known state. The
            // date, given as Unix seconds, is converted to the device's default zone, and
            // isDelivered and isRead are always true.
            if (messageId > 0 && messageText.isNotEmpty() && messageDate > 0 && messageStateResponse != null) {
                messages.add(
                    ChatClientHistoryMessageResponse(
                        id = messageId,
                        text = messageText,
                        date = LocalDateTime.ofInstant(
                            Instant.ofEpochSecond(messageDate.toLong()),
                            ZoneId.systemDefault()
                        ),
                        isDelivered = true,
                        isRead = true,
                        isDriverOrOperator = messageStateResponse
                    )
                )
            }
        }

        // The whole batch goes out as one event, and only when the passenger id is positive and at
        // least one record survived; the client name always comes from resources.
        if (senderPassengerId > 0 && messages.isNotEmpty()) {
            clientHistoryMessagesSubject.onNext(
                ChatClientHistoryMessagesResponse(
                    opponent = ChatResponseOpponent.Client(
                        name = context.getString(R.string.opponent_name_client),
                        orderId = senderPassengerId,
                        clientId = senderPassengerId
                    ),
                    messages = messages
                )
            )
        }
    }

    /**
     * Byte 0 turns on sending without an order and byte 1 enables chat. Only the value 1 counts as
     * true, so 2 reads as false. The buffer must have at least two bytes.
     */
    override fun receiveDriverSettings(inBuffer: ByteArray) {
        val isSendClientMessagesWithoutOrderEnable = inBuffer[0].toInt() == 1
        val isChatEnable = inBuffer[1].toInt() == 1

        // The subject was created with a default, so a value is present, and copy keeps the fields
        // owned by other settings packets.
        val currentSettings = requireNotNull(chatSettingsSubject.value)

        chatSettingsSubject.onNext(
            currentSettings.copy(
                isEnabled = isChatEnable,
                isSendClientMessagesWithoutOrderEnable = isSendClientMessagesWithoutOrderEnable
            )
        )
    }

    /**
     * Byte 0 grants sending to the client and the int at offset 1 is lastRemoteId. Settings update
     * first, and then a positive id is published as a read confirmation.
     */
    override fun receiveClientSettings(inBuffer: ByteArray) {
        val isAvailableSendingMessagesToClient = inBuffer[0].toInt() == 1
        val lastRemoteId = appNetwork.byteaToInt(inBuffer, 1)

        val currentSettings = requireNotNull(chatSettingsSubject.value)

        chatSettingsSubject.onNext(
            currentSettings.copy(
                isAvailableSendingMessagesToClient = isAvailableSendingMessagesToClient
            )
        )

        if (lastRemoteId > 0) {
            confirmationOfClientReadSubject.onNext(
                ChatConfirmationOfClientReadMessageResponse(lastRemoteId)
            )
        }
    }

    /**
     * Comparing length with size minus offset avoids overflowing offset plus length; for example,
     * with size 10 and offset 6, length 4 passes and 5 fails.
     */
    private fun hasBytes(inBuffer: ByteArray, offset: Int, length: Int): Boolean =
        offset >= 0 && length >= 0 && offset <= inBuffer.size && length <= inBuffer.size - offset

    /**
     * The setting comes as one byte: 1 allows message text, any other value disallows it, and the
     * other settings are kept.
     */
    override fun receiveSendMessageSettings(value: Byte) {
        val isAvailableMessageText = value.toInt() == 1

        val currentSettings = requireNotNull(chatSettingsSubject.value)

        chatSettingsSubject.onNext(
            currentSettings.copy(
                isAvailableMessageText = isAvailableMessageText
            )
        )
    }

}

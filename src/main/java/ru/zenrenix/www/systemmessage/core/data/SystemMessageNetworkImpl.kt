/*
 * Decodes incoming system-message packets from a byte buffer, republishes accepted ones to
 * observers and sends delivered-status acknowledgements through AppNetwork. receiveMessage walks
 * the buffer with a running offset. It emits on messageSubject only when the packet type is 2, the
 * trimmed text is non-empty and the flag in blockSystemNotificationSubject is false.
 * setBlockNotification can change that flag at any time.
 */
package ru.zenrenix.www.systemmessage.core.data

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

import javax.inject.Inject

import ru.zenrenix.www.core.data.network.appnetwork.AppNetwork
import ru.zenrenix.www.core.data.network.systemmessage.SystemMessageNetwork
import ru.zenrenix.www.core.data.network.systemmessage.SystemMessageResponse

private const val MESSAGE_STATUS_IS_DELIVERED_CODE = 3

class SystemMessageNetworkImpl
@Inject constructor(
    private val appNetwork: AppNetwork
) : SystemMessageNetwork {

    // Subscribers get only the messages received after they subscribe, and nothing is replayed.
    private val messageSubject = PublishSubject.create<SystemMessageResponse>()
    // Starts as false, so its value is never null and messages pass until
    // setBlockNotification(true) is called.
    private val blockSystemNotificationSubject = BehaviorSubject.createDefault(false)

    override fun observeMessages(): Observable<SystemMessageResponse> = messageSubject.hide()

    override fun sendMessagesStatusIsDelivered(lastRemoteId: Int) {
        appNetwork.sendChatMessageState(lastRemoteId, MESSAGE_STATUS_IS_DELIVERED_CODE)
    }

    override fun setBlockNotification(blockNotification: Boolean) {
        blockSystemNotificationSubject.onNext(blockNotification)
    }

    override fun receiveMessage(inBuffer: ByteArray) {
        // Each field is read at the current offset, which then moves past it. Each length field
        // gives the byte count of the text that follows, so skipping any step would misread every
        // later field.
        var offset = 0

        val remoteId = appNetwork.byteaToInt(inBuffer,offset)
        offset += appNetwork.getIntSize()
        val type: Int = appNetwork.byteaToInt(inBuffer, offset)
        offset += appNetwork.getIntSize()
        val sendTextLength: Int = appNetwork.byteaToInt(inBuffer, offset)
        offset += appNetwork.getIntSize()

        // the first text field is read but not used
        appNetwork.byteaToString(inBuffer, offset, sendTextLength).trim()
        offset += sendTextLength
        // unused integer field
        appNetwork.byteaToInt(inBuffer, offset)
        offset += appNetwork.getIntSize()
        val messageTextLength: Int = appNetwork.byteaToInt(inBuffer, offset)
        offset += appNetwork.getIntSize()

        val messageText: String = appNetwork.byteaToString(inBuffer, offset, messageTextLength).trim()
        if ((type == 2) && messageText.isNotEmpty() && !checkNotNull(blockSystemNotificationSubject.value)) {
            messageSubject.onNext(
                SystemMessageResponse(
                    remoteId,
                    messageText
                )
            )
        }
    }
}

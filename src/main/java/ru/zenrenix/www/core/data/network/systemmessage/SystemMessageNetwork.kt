/*
 * Contract for a system-message channel: an incoming message stream, delivery acknowledgement by
 * remote id, and raw byte input.
 */
package ru.zenrenix.www.core.data.network.systemmessage

import io.reactivex.Observable

interface SystemMessageNetwork {

    fun observeMessages(): Observable<SystemMessageResponse>
    fun sendMessagesStatusIsDelivered(lastRemoteId: Int)
    fun setBlockNotification(blockNotification: Boolean)
    fun receiveMessage(inBuffer: ByteArray)
}

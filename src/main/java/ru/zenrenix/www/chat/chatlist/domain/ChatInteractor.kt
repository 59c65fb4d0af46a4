/*
 * Domain contract for one chat: streams of messages and send availability, Completable send and
 * delete, and id-based short or long selection calls plus select-all and leaving selection mode.
 */
package ru.zenrenix.www.chat.chatlist.domain

import io.reactivex.Completable
import io.reactivex.Observable
import ru.zenrenix.www.core.domain.Interactor

interface ChatInteractor: Interactor<ChatState> {
    val messages: Observable<List<ChatMessage>>
    val isSendEnabled: Observable<Boolean>

    fun sendMessage(text: String): Completable
    fun deleteMessages(): Completable

    fun chooseOutComingMessage(id: Long)
    fun chooseIncomingMessage(id: Long)
    fun longChooseOutComingMessage(id: Long)
    fun longChooseIncomingMessage(id: Long)
    fun exitSelectMode()
    fun chooseAllMessages()
}

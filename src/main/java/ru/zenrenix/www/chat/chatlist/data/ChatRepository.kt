/*
 * Chat operations for one conversation, chosen by ChatOpponent: the message stream, read marking,
 * sending, deletion and a stream telling whether sending is allowed.
 */
package ru.zenrenix.www.chat.chatlist.data

import io.reactivex.Completable
import io.reactivex.Observable
import ru.zenrenix.www.chat.chatlist.domain.ChatMessage
import ru.zenrenix.www.chat.chatlist.domain.ChatOpponent

interface ChatRepository {

    fun getMessages(opponent: ChatOpponent): Observable<List<ChatMessage>>

    fun setMessagesIsRead(opponent: ChatOpponent, messages: List<ChatMessage.ChatIncomingMessage>): Completable

    /**
     * Stores the message as outgoing and sends it to the server.
     */
    fun sendMessage(opponent: ChatOpponent, text: String): Completable

    fun deleteMessages(opponent: ChatOpponent, messages: List<ChatMessage>): Completable

    fun isCanSendMessage(opponent: ChatOpponent): Observable<Boolean>
}

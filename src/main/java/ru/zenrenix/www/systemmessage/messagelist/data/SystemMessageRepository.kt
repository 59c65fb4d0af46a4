/*
 * Data access for system messages: a stream of the message list, marking given messages as read,
 * and removing messages. The last two report only completion or an error.
 */
package ru.zenrenix.www.systemmessage.messagelist.data

import io.reactivex.Completable
import io.reactivex.Observable
import ru.zenrenix.www.systemmessage.messagelist.domain.SystemMessage

interface SystemMessageRepository {

    fun getMessages(): Observable<List<SystemMessage>>

    fun setMessagesIsRead(messages: List<SystemMessage>): Completable

    fun removeMessages(): Completable
}

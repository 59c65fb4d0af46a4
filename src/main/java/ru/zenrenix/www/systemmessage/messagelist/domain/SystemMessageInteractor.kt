/*
 * Domain operations for the message list: a stream of messages and message removal, on top of an
 * Interactor typed by SystemMessageState.
 */
package ru.zenrenix.www.systemmessage.messagelist.domain

import io.reactivex.Completable
import io.reactivex.Observable
import ru.zenrenix.www.core.domain.Interactor

interface SystemMessageInteractor : Interactor<SystemMessageState> {

    fun getMessages(): Observable<List<SystemMessage>>

    fun removeSystemMessages(): Completable
}

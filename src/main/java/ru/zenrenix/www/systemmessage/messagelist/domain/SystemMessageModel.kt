/*
 * Loads the stored system messages, caches each emitted list in the model state and marks any
 * unread ones as read on the io scheduler.
 */
package ru.zenrenix.www.systemmessage.messagelist.domain

import io.reactivex.Completable
import io.reactivex.Observable

import javax.inject.Inject

import ru.zenrenix.www.core.domain.BaseModel
import ru.zenrenix.www.core.domain.RxSchedulers
import ru.zenrenix.www.core.domain.extensions.ioToMain
import ru.zenrenix.www.systemmessage.messagelist.data.SystemMessageRepository

class SystemMessageModel
@Inject constructor(
    schedulers: RxSchedulers,
    private val repository: SystemMessageRepository
) : BaseModel<SystemMessageState>(
    SystemMessageState(),
    schedulers
), SystemMessageInteractor {

    // The returned Observable emits no items, because flatMapCompletable reduces the stream to
    // completion or error. Callers see the lists only through the state set in doOnNext, which
    // runs before the read-marking. For example, a list with one read and two unread messages
    // stores all three and then writes back the two.
    override fun getMessages(): Observable<List<SystemMessage>> {
        return repository.getMessages()
            .ioToMain()
            .doOnNext(::updateMessages)
            .flatMapCompletable { messages ->
                if (messages.any { !it.isRead }) {
                    val unreadMessages = messages.filter { !it.isRead }
                    repository.setMessagesIsRead(unreadMessages).subscribeOn(schedulers.io())
                } else {
                    Completable.complete()
                }
            }
            .toObservable()
    }

    override fun removeSystemMessages(): Completable {
        return repository.removeMessages().subscribeOn(schedulers.io())
    }

    private fun updateMessages(value: List<SystemMessage>) {
        updateState(state.copy(value))
    }
}

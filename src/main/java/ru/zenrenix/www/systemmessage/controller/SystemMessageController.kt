/*
 * Receives system messages from the network, stores each one, reports it as delivered and then
 * publishes it once as a notification. onCreate starts this pipeline and ties its disposal to the
 * controller's destroy. observeNotification exposes the pending message through a BehaviorSubject
 * that is reset to empty after each emission.
 */
package ru.zenrenix.www.systemmessage.controller

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject

import java.util.Optional

import javax.inject.Inject

import ru.zenrenix.www.core.data.database.dao.systemmessage.SystemMessageDao
import ru.zenrenix.www.core.data.network.systemmessage.SystemMessageNetwork
import ru.zenrenix.www.core.data.network.systemmessage.SystemMessageResponse
import ru.zenrenix.www.core.data.usersource.UserSource
import ru.zenrenix.www.core.domain.LogUtils
import ru.zenrenix.www.core.presentation.controller.BaseSimpleController
import ru.zenrenix.www.core.presentation.notification.NotificationSource
import ru.zenrenix.www.systemmessage.NotificationSystemMessage

class SystemMessageController @Inject constructor(
    private val userSource: UserSource,
    private val systemMessageDao: SystemMessageDao,
    private val systemMessageNetwork: SystemMessageNetwork
) : BaseSimpleController(), NotificationSource<NotificationSystemMessage> {

    /**
     * Holds at most one pending notification; starting empty means a new subscriber gets nothing
     * until a message arrives.
     */
    private val notificationSubject = BehaviorSubject.createDefault<Optional<NotificationSystemMessage>>(Optional.empty())

    override fun onCreate() {
        disposeOnDestroy(observeMessages()
            .subscribeBy(onError = LogUtils::error))
    }

    override fun observeNotification(): Observable<NotificationSystemMessage> = notificationSubject
        .filter { it.isPresent }
        .map { it.get() }
        .doOnNext {
            // Clearing the subject keeps a later subscriber from receiving the same message again;
            // the empty value it re-emits is dropped by the filter above.
            notificationSubject.onNext(Optional.empty())
        }

    private fun observeMessages(): Observable<SystemMessageResponse> = systemMessageNetwork.observeMessages()
        .flatMapCompletable { message ->
            systemMessageDao.insertIncomingMessage(message.toSystemIncomingMessageEntity(userSource.user.id))
                .andThen(
                    Completable.fromAction {
                        systemMessageNetwork.sendMessagesStatusIsDelivered(message.id)
                    }
                )
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete {
                    // Runs on the main thread only after both the insert and the delivery report
                    // complete. If either fails, nothing is announced, the stream ends and the
                    // error is logged in onCreate.
                    notificationSubject.onNext(Optional.of(message.toNotificationSystemMessage()))
                }
        }
        .toObservable()
}

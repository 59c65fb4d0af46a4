/*
 * Adapts SystemMessageDao to the domain layer, converting entities to SystemMessage and back.
 * Every query, update and delete is scoped to the user id that is read once at construction.
 */
package ru.zenrenix.www.systemmessage.messagelist.data

import io.reactivex.Completable
import io.reactivex.Observable

import javax.inject.Inject

import ru.zenrenix.www.core.data.database.dao.systemmessage.SystemMessageDao
import ru.zenrenix.www.core.data.usersource.UserSource
import ru.zenrenix.www.systemmessage.messagelist.domain.SystemMessage

class SystemMessageRepositoryImpl
@Inject constructor(
    userSource: UserSource,
    private val systemMessageDao: SystemMessageDao
) : SystemMessageRepository {
    // Read only once, so if the signed-in user changes later, this instance keeps the old id.
    private val userId: Long = userSource.user.id

    override fun getMessages(): Observable<List<SystemMessage>> {
        return systemMessageDao.getIncomingMessages(userId).map { it.map { it.toSystemMessage() } }
    }

    override fun setMessagesIsRead(messages: List<SystemMessage>): Completable {
        return systemMessageDao.updateIncomingMessages(
            messages.map { it.toSystemIncomingMessageEntity(userId, true) }
        )
    }

    override fun removeMessages(): Completable {
        return systemMessageDao.deleteIncomingMessages(userId)
    }
}

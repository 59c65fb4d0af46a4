/*
 * Keeps chat templates in the local database, row by row per user, through TemplateMessagesDao.
 * Every call reads userId again from UserSource, so the rows used belong to whoever is the current
 * user when the Rx source runs, not when it was built. Reads map entities to TemplateMessage, and
 * writes map them back with the userId added. Each method wraps blocking DAO work in fromCallable
 * or fromAction, so nothing runs until subscription, and then it runs on the subscriber's
 * scheduler.
 */
package ru.zenrenix.www.chat.templatemessages.data

import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject
import ru.zenrenix.www.chat.templatemessages.domain.TemplateMessage
import ru.zenrenix.www.core.data.database.dao.TemplateMessagesDao
import ru.zenrenix.www.core.data.database.entity.TemplateMessageEntity
import ru.zenrenix.www.core.data.usersource.UserSource

class TemplateMessagesRepositoryImpl @Inject constructor(
    private val userSource: UserSource,
    private val templateMessagesDao: TemplateMessagesDao
) : TemplateMessagesRepository {

    private val userId: Long
        get() = userSource.user.id

    /**
     * For example, [own A, server B, own C] becomes [B, A, C]: false sorts before true, and
     * sortedBy is stable, so the DAO order holds within each group.
     */
    override fun getTemplates(): Single<List<TemplateMessage>> = Single.fromCallable {
        // Server templates first, then the driver's own ones
        templateMessagesDao.getTemplates(userId)
            .sortedBy { !it.isFromServer }
            .map { TemplateMessage(it.id, it.text, it.isFromServer) }
    }

    override fun addTemplate(text: String): Completable = Completable.fromAction {
        templateMessagesDao.insert(listOf(TemplateMessageEntity(text = text, isFromServer = false, userId = userId)))
    }

    /**
     * The table has no update, so the edited template is stored again under a new id.
     */
    override fun editTemplate(template: TemplateMessage, text: String): Completable =
        deleteTemplate(template).andThen(addTemplate(text))

    override fun deleteTemplate(template: TemplateMessage): Completable = Completable.fromAction {
        templateMessagesDao.delete(listOf(template.toTemplateMessageEntity(userId)))
    }

    private fun TemplateMessage.toTemplateMessageEntity(userId: Long) =
        TemplateMessageEntity(id = id, text = text, isFromServer = isFromServer, userId = userId)
}

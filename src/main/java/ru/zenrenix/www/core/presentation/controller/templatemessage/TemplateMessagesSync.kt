/*
 * Supplies BaseSync with the template-message hooks. These choose which stored rows take part,
 * match rows to server items by text and build new rows from responses. They insert and delete
 * through the DAO and leave updates out. Rows are read and created for the user who is current
 * when each hook runs.
 */
package ru.zenrenix.www.core.presentation.controller.templatemessage

import javax.inject.Inject
import ru.zenrenix.www.core.data.database.dao.TemplateMessagesDao
import ru.zenrenix.www.core.data.database.entity.TemplateMessageEntity
import ru.zenrenix.www.core.data.database.sync.BaseSync
import ru.zenrenix.www.core.data.network.templatemessage.TemplateMessageResponse
import ru.zenrenix.www.core.data.usersource.UserSource

class TemplateMessagesSync @Inject constructor(
        private val userSource: UserSource,
        private val templateMessagesDao: TemplateMessagesDao
) : BaseSync<TemplateMessageEntity, TemplateMessageResponse>() {

    override fun getEntityList(): List<TemplateMessageEntity> =
        // Only the server's templates take part; the driver's own ones are not in the server list
        templateMessagesDao.getTemplates(userSource.user.id).filter { it.isFromServer }

    override fun getFindPredicate(entityItem: TemplateMessageEntity, listItem: TemplateMessageResponse): Boolean =
            entityItem.text == listItem.text

    /**
     * Both predicates compare text alone, so a row and an item matched by the find predicate never
     * count as different here.
     */
    override fun getDiffPredicate(entityItem: TemplateMessageEntity, listItem: TemplateMessageResponse): Boolean =
            entityItem.text != listItem.text

    /**
     * New rows are marked as coming from the server, so later syncs include them in the compared
     * list.
     */
    override fun getMapper(listItem: TemplateMessageResponse): TemplateMessageEntity =
            listItem.toTemplateMessageEntity(true, userSource.user.id)

    override fun getCopy(entityItem: TemplateMessageEntity, item: TemplateMessageResponse): TemplateMessageEntity =
            entityItem.copy(
                    text = item.text
            )

    override fun doInsert(entityList: List<TemplateMessageEntity>) =
            templateMessagesDao.insert(entityList)

    /**
     * Writes nothing, so stored rows are never changed by this sync, only added or removed.
     */
    override fun doUpdate(entityList: List<TemplateMessageEntity>) = Unit

    override fun doDelete(entityList: List<TemplateMessageEntity>) =
            templateMessagesDao.delete(entityList)

    override fun getTableName(): String = "TemplateMessages"
}

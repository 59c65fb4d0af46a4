/*
 * Reconciles stored sound rules with a server rule list through the BaseSync hooks: rows and
 * responses are paired by id, paired rows with changed content are updated, unmatched responses
 * are mapped to new rows, and database writes go to SoundRuleDao in batches.
 */
package ru.zenrenix.www.core.presentation.controller.sound

import ru.zenrenix.www.core.data.database.dao.SoundRuleDao
import ru.zenrenix.www.core.data.database.entity.SoundRuleEntity
import ru.zenrenix.www.core.data.database.sync.BaseSync
import ru.zenrenix.www.core.data.network.sound.SoundRuleResponse
import javax.inject.Inject

class SoundRulesSync @Inject constructor(
    private val soundRuleDao: SoundRuleDao
) : BaseSync<SoundRuleEntity, SoundRuleResponse>() {

    override fun getEntityList() = soundRuleDao.getSoundRules()

    /**
     * A stored rule and a server rule are the same rule when remoteId equals the server id.
     */
    override fun getFindPredicate(entityItem: SoundRuleEntity, listItem: SoundRuleResponse) = entityItem.remoteId == listItem.id

    /**
     * Compares data by content rather than by reference; a paired row counts as changed when its
     * data or its name differs.
     */
    override fun getDiffPredicate(entityItem: SoundRuleEntity, listItem: SoundRuleResponse) = !entityItem.data.contentEquals(listItem.data) || entityItem.name != listItem.name

    override fun getMapper(listItem: SoundRuleResponse): SoundRuleEntity = listItem.toSoundRuleEntity()

    /**
     * Keeps every other field of the stored row and replaces only name and data.
     */
    override fun getCopy(entityItem: SoundRuleEntity, item: SoundRuleResponse): SoundRuleEntity = entityItem.copy(name = item.name, data = item.data)

    override fun doInsert(entityList: List<SoundRuleEntity>) = soundRuleDao.insert(entityList)

    override fun doUpdate(entityList: List<SoundRuleEntity>) = soundRuleDao.update(entityList)

    override fun doDelete(entityList: List<SoundRuleEntity>) = soundRuleDao.delete(entityList)

    override fun getTableName() = "SoundRules"

}

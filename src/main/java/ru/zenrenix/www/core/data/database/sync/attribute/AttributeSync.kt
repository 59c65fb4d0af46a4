/*
 * Keeps AttributeEntity rows in line with a list of AttributeSyncDto items by giving BaseSync its
 * hooks. A find predicate pairs a row with an item by remoteId and id, and a diff predicate flags
 * pairs whose fields disagree. Two mappers build a new row or refresh an existing one from an
 * item. DAO calls read, insert, update and delete lists of rows. BaseSync, not this class, decides
 * when and in what order these hooks run.
 */
package ru.zenrenix.www.core.data.database.sync.attribute

import javax.inject.Inject
import ru.zenrenix.www.core.data.database.dao.attribute.AttributeDao
import ru.zenrenix.www.core.data.database.entity.attribute.AttributeEntity
import ru.zenrenix.www.core.data.database.sync.BaseSync

class AttributeSync @Inject constructor(private val attributeDao: AttributeDao) :
    BaseSync<AttributeEntity, AttributeSyncDto>() {

    override fun getFindPredicate(
        entityItem: AttributeEntity,
        listItem: AttributeSyncDto
    ): Boolean {
        // Identity is the remote id alone, so an attribute whose name changed still pairs with its
        // existing row.
        return entityItem.remoteId == listItem.id
    }

    override fun getDiffPredicate(
        entityItem: AttributeEntity,
        listItem: AttributeSyncDto
    ): Boolean {
        // True when any copied field differs. remoteId is left out because the find predicate
        // already made it equal. Floats are compared exactly, so 0.5f against 0.50001f counts as a
        // change.
        return entityItem.name != listItem.name
                || entityItem.sum != listItem.sum
                || entityItem.percent != listItem.percent
                || entityItem.shortName != listItem.shortName
                || entityItem.shortNameColor != listItem.shortNameColor
                || entityItem.isGlobal != listItem.isGlobal
                || entityItem.isHidden != listItem.isHidden
                || entityItem.typeId != listItem.typeId
    }

    override fun getMapper(listItem: AttributeSyncDto): AttributeEntity {
        // Entity properties not passed here take their constructor defaults.
        return AttributeEntity(
            remoteId = listItem.id,
            name = listItem.name,
            sum = listItem.sum,
            percent = listItem.percent,
            shortName = listItem.shortName,
            shortNameColor = listItem.shortNameColor,
            isGlobal = listItem.isGlobal,
            isHidden = listItem.isHidden,
            typeId = listItem.typeId
        )
    }

    override fun getCopy(entityItem: AttributeEntity, item: AttributeSyncDto): AttributeEntity {
        // copy keeps every entity property not named here, so only the item's fields overwrite the
        // stored row.
        return entityItem.copy(
            remoteId = item.id,
            name = item.name,
            sum = item.sum,
            percent = item.percent,
            shortName = item.shortName,
            shortNameColor = item.shortNameColor,
            isGlobal = item.isGlobal,
            isHidden = item.isHidden,
            typeId = item.typeId
        )
    }

    override fun doInsert(entityList: List<AttributeEntity>) {
        attributeDao.insert(entityList)
    }

    override fun doUpdate(entityList: List<AttributeEntity>) {
        attributeDao.update(entityList)
    }

    override fun doDelete(entityList: List<AttributeEntity>) {
        attributeDao.delete(entityList)
    }

    override fun getEntityList(): List<AttributeEntity> {
        return attributeDao.getAttributes()
    }

    override fun getTableName(): String {
        return "Attributes"
    }

}

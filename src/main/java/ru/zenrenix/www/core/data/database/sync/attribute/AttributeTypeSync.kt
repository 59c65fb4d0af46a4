/*
 * Pairs AttributeTypeEntity rows with AttributeTypeSyncDto items for BaseSync by comparing type
 * definitions instead of any id: the type, plus only the settings that matter for that type. The
 * relevant definition is itself the match key, and getDiffPredicate always returns false, so a
 * matched pair is never treated as changed. For the same reason, getCopy hands back the stored row
 * untouched. Of the DAO hooks, only insert and the read of current rows call attributeTypeDao,
 * while doUpdate and doDelete have empty bodies.
 */
package ru.zenrenix.www.core.data.database.sync.attribute

import javax.inject.Inject
import ru.zenrenix.www.core.data.database.converter.DBAttributeType
import ru.zenrenix.www.core.data.database.dao.attribute.AttributeTypeDao
import ru.zenrenix.www.core.data.database.entity.attribute.AttributeTypeEntity
import ru.zenrenix.www.core.data.database.sync.BaseSync

class AttributeTypeSync @Inject constructor(private val attributeTypeDao: AttributeTypeDao) :
    BaseSync<AttributeTypeEntity, AttributeTypeSyncDto>() {

    override fun getFindPredicate(
        entityItem: AttributeTypeEntity,
        listItem: AttributeTypeSyncDto
    ): Boolean {
        // The when is an expression over the enum, so it must cover every DBAttributeType. BOOLEAN
        // and DATE carry no settings, so any two of the same type match. For NUMBER, a fraction
        // length of 2 against 3 gives no match even when everything else is equal, and the Float
        // settings must match exactly.
        return entityItem.type == listItem.type && when (entityItem.type) {
            DBAttributeType.BOOLEAN,
            DBAttributeType.DATE -> true
            DBAttributeType.NUMBER -> {
                entityItem.numberFractionLength == listItem.typeNumberFractionLength &&
                        entityItem.numberStep == listItem.typeNumberStep &&
                        entityItem.numberMinValue == listItem.typeNumberMinValue &&
                        entityItem.numberMaxValue == listItem.typeNumberMaxValue
            }
            DBAttributeType.NUMBER_LIST -> {
                // Lists are compared as whole strings, so any difference in their characters,
                // including order or spacing, means no match.
                entityItem.numberList == listItem.typeNumberList
            }
            DBAttributeType.STRING -> {
                entityItem.stringMaxLength == listItem.typeStringMaxLength
            }
            DBAttributeType.ENUM -> {
                entityItem.enumList == listItem.typeEnumList
            }
            DBAttributeType.DATE_TIME -> {
                entityItem.dateTimeIsShowSeconds == listItem.typeDateTimeIsShowSeconds
            }
        }
    }

    override fun getMapper(listItem: AttributeTypeSyncDto): AttributeTypeEntity {
        return AttributeTypeEntity(
            type = listItem.type,
            numberFractionLength = listItem.typeNumberFractionLength,
            numberStep = listItem.typeNumberStep,
            numberMinValue = listItem.typeNumberMinValue,
            numberMaxValue = listItem.typeNumberMaxValue,
            numberList = listItem.typeNumberList,
            stringMaxLength = listItem.typeStringMaxLength,
            enumList = listItem.typeEnumList,
            dateTimeIsShowSeconds = listItem.typeDateTimeIsShowSeconds
        )
    }

    override fun doInsert(entityList: List<AttributeTypeEntity>) {
        attributeTypeDao.insert(entityList)
    }

    override fun doUpdate(entityList: List<AttributeTypeEntity>) {
    }

    override fun doDelete(entityList: List<AttributeTypeEntity>) {
    }

    override fun getCopy(entityItem: AttributeTypeEntity, item: AttributeTypeSyncDto): AttributeTypeEntity {
        return entityItem
    }

    override fun getDiffPredicate(
        entityItem: AttributeTypeEntity,
        listItem: AttributeTypeSyncDto
    ): Boolean {
        return false
    }

    override fun getEntityList(): List<AttributeTypeEntity> {
        return attributeTypeDao.getAttributeTypes()
    }

    override fun getTableName(): String {
        return "AttributeTypes"
    }
}

/*
 * Pairs an attribute row with its type row and turns the two into a domain Attribute. toAttribute
 * copies the id, remote id and name from the attribute row and converts the type row. It then sets
 * a starting value chosen by the stored type kind.
 */
package ru.zenrenix.www.core.data.database.relation

import ru.zenrenix.www.core.data.database.converter.DBAttributeType
import ru.zenrenix.www.core.data.database.entity.attribute.AttributeEntity
import ru.zenrenix.www.core.data.database.entity.attribute.AttributeTypeEntity
import ru.zenrenix.www.core.domain.attributes.Attribute
import ru.zenrenix.www.core.domain.attributes.AttributeType

private const val STRING_DELIMITER = "|"

data class AttributeRelation(
    val attributeEntity: AttributeEntity,
    val attributeTypeEntity: AttributeTypeEntity
) {

    fun toAttribute(): Attribute {
        val id = attributeEntity.id
        val remoteId = attributeEntity.remoteId
        val name = attributeEntity.name
        val type = attributeTypeEntity.toAttributeType()

        val value = when (attributeTypeEntity.type) {
            DBAttributeType.STRING -> ""
            DBAttributeType.NUMBER -> "${attributeTypeEntity.numberMinValue}"
            // Takes the first entry of the delimited list. For example, "5|10|15" gives "5".
            DBAttributeType.NUMBER_LIST -> attributeTypeEntity.numberList.split(STRING_DELIMITER).firstOrNull() ?: ""
            // Date and date-time attributes start at the current time, written as milliseconds.
            DBAttributeType.DATE -> System.currentTimeMillis().toString()
            DBAttributeType.DATE_TIME -> System.currentTimeMillis().toString()
            DBAttributeType.BOOLEAN -> "false"
            DBAttributeType.ENUM -> "0"
        }

        return Attribute(id, remoteId, name, type, value)
    }
}

/*
 * Stores every kind of attribute type as one Room row: a DBAttributeType tag plus columns for all
 * kinds, of which toAttributeType reads only those the tag needs. List columns hold pipe-joined
 * items that are split back on conversion.
 */
package ru.zenrenix.www.core.data.database.entity.attribute

import androidx.room.Entity
import androidx.room.PrimaryKey
import ru.zenrenix.www.core.data.database.converter.DBAttributeType
import ru.zenrenix.www.core.domain.attributes.AttributeType

const val TABLE_ATTRIBUTE_TYPES = "AttributeTypes"

/**
 * Separator for numberList and enumList; an item containing a pipe comes back as two items.
 */
private const val STRING_DELIMITER = "|"

@Entity(tableName = TABLE_ATTRIBUTE_TYPES)
data class AttributeTypeEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val type: DBAttributeType,
    val numberFractionLength: Int,
    val numberStep: Float,
    val numberMinValue: Float,
    val numberMaxValue: Float,
    val numberList: String,
    val stringMaxLength: Int,
    val enumList: String,
    val dateTimeIsShowSeconds: Boolean
) {
    /**
     * The when has no else branch, so a new DBAttributeType value fails to compile until mapped
     * here.
     */
    fun toAttributeType(): AttributeType {
        return when (type) {
            DBAttributeType.BOOLEAN -> AttributeType.BooleanAttributeType
            DBAttributeType.STRING -> AttributeType.StringAttributeType(stringMaxLength)
            DBAttributeType.NUMBER -> AttributeType.NumberAttributeType(
                numberFractionLength,
                numberStep,
                numberMinValue,
                numberMaxValue
            )
            DBAttributeType.DATE -> AttributeType.DateAttributeType
            DBAttributeType.DATE_TIME -> AttributeType.DateTimeAttributeType(dateTimeIsShowSeconds)
            // Values that are not valid numbers become 0
            DBAttributeType.NUMBER_LIST -> AttributeType.NumberListAttributeType(
                numberList.split(STRING_DELIMITER).map { it.toFloatOrNull() ?: 0f }
            )
            // An empty enumList gives one empty item, not an empty list.
            DBAttributeType.ENUM -> AttributeType.EnumAttributeType(enumList.split(STRING_DELIMITER))
        }
    }
}

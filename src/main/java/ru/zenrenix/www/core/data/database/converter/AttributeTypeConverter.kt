/*
 * Converts stored integer codes 1 to 7 into DBAttributeType values and back.
 */
package ru.zenrenix.www.core.data.database.converter

class AttributeTypeConverter {

    /**
     * Any code outside 1..7 makes error() throw IllegalStateException.
     */
    fun intToDBAttributeType(type: Int): DBAttributeType = when (type) {
        0x1 -> DBAttributeType.BOOLEAN
        0x2 -> DBAttributeType.NUMBER
        0x3 -> DBAttributeType.NUMBER_LIST
        0x4 -> DBAttributeType.STRING
        0x5 -> DBAttributeType.ENUM
        0x6 -> DBAttributeType.DATE_TIME
        0x7 -> DBAttributeType.DATE
        else -> error("DB converter: unsupported attribute type: $type")
    }

    /**
     * This relies on enum order: STRING has ordinal 3, giving 4, which maps back to STRING.
     * Reordering DBAttributeType would change the stored codes.
     */
    fun dbAttributeTypeToInt(dbAttributeType: DBAttributeType): Int = dbAttributeType.ordinal + 1
}

/*
 * Attribute value kinds; their declaration order fixes the stored integer codes.
 */
package ru.zenrenix.www.core.data.database.converter

enum class DBAttributeType {
    BOOLEAN,
    NUMBER,
    NUMBER_LIST,
    STRING,
    ENUM,
    DATE_TIME,
    DATE
}

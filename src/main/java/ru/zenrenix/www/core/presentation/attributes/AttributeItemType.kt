/*
 * Kinds of attribute list rows; item typeIds use these ordinals, so order matters.
 */
package ru.zenrenix.www.core.presentation.attributes

enum class AttributeItemType {
    BOOLEAN,
    NUMBER_LIST,
    ENUM,
    NUMBER,
    STRING,
    DATE,
    DIVIDER
}

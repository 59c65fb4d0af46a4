/*
 * Reordering these constants renumbers the view types 0 to 4 that the creators register under.
 */
package ru.zenrenix.www.carattribute.presentation.adapter

/**
 * The ordinal is used as the list view type of the car attribute rows.
 */
enum class CarAttributeItemType {
    BOOLEAN_ITEM,
    TEXT_ITEM,
    ENUM_ITEM,
    DATE_ITEM,
    DATE_TIME_ITEM
}

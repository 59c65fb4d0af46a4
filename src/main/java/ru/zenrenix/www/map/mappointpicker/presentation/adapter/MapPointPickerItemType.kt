/*
 * Holds the one row type of the address list; add new constants at the end so that existing ids
 * keep their values.
 */
package ru.zenrenix.www.map.mappointpicker.presentation.adapter

/**
 * View types of the address list; the ordinal is the type id.
 */
enum class MapPointPickerItemType {
    ADDRESS
}

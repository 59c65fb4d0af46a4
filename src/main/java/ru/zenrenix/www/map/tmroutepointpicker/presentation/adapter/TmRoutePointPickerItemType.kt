/*
 * Menu items and the adapter's holder creators both take their type ids from these ordinals.
 */
package ru.zenrenix.www.map.tmroutepointpicker.presentation.adapter

/**
 * View types of the picker list; the ordinal is the type id.
 */
enum class TmRoutePointPickerItemType {
    ROUTE_POINT,
    MENU
}

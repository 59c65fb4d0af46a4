/*
 * A single entry, so every picker row is a route point with type id 0.
 */
package ru.zenrenix.www.map.routepointpicker.presentation.adapter

/**
 * View types of the picker list; the ordinal is the type id.
 */
enum class RoutePointPickerItemType {
    ROUTE_POINT
}

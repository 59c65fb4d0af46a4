/*
 * A single entry, so the attribute list has one row layout with type id 0.
 */
package ru.zenrenix.www.map.roadeventviewer.presentation.adapter

/**
 * View types of the attribute list; the ordinal is the type id.
 */
enum class RoadEventViewerItemType {
    ROAD_EVENT_ATTRIBUTE
}

/*
 * Eleven sign kinds. The response mapper looks them up with valueOf(name), so renaming or removing
 * one makes that lookup throw IllegalArgumentException.
 */
package ru.zenrenix.www.map.core.domain

/**
 * Road sign drawn for a road event type on the map.
 */
enum class RoadEventTypeIcon {
    OTHER,
    ACCIDENT,
    NO_WAY,
    ROAD_WORK,
    CONGESTION,
    DETOUR,
    FAULTY_TRAFFIC_LIGHT,
    LOW_VISIBILITY,
    ROAD_DAMAGED,
    ROAD_DIFFICULT,
    ROAD_ICE
}

package ru.zenrenix.www.map.roadeventviewer.domain

/**
 * Type of a viewed road event; only its name is shown.
 */
data class RoadEventType(
    val id: Int,
    val name: String
)

package ru.zenrenix.www.map.roadevent.domain

/**
 * The types load first; the form is valid once there is a type and the last number typed is
 * correct.
 */
data class RoadEventState(
    val roadEventTypes: List<RoadEventType> = listOf(),
    val currentRoadEventType: RoadEventType? = null,
    val comment: String = "",
    val isLoading: Boolean = true,
    val isValid: Boolean = false
)

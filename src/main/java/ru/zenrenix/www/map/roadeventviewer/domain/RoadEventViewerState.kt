package ru.zenrenix.www.map.roadeventviewer.domain

import java.util.Optional

/**
 * The event is empty until it is loaded.
 */
data class RoadEventViewerState(
    val roadEvent: Optional<RoadEvent> = Optional.empty(),
    val isLoading: Boolean = true
)

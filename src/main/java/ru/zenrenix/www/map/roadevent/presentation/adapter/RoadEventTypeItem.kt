package ru.zenrenix.www.map.roadevent.presentation.adapter

/**
 * A road event type to choose; isChecked marks the current one.
 */
data class RoadEventTypeItem(
    val id: Long,
    val name: String,
    val isChecked: Boolean
)

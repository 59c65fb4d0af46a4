package ru.zenrenix.www.core.data.analytics

/**
 * Statistics event, named by its key (e.g. "on_app_run").
 */
data class EventModel(val name: String)

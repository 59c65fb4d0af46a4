/*
 * Implementations receive each event and decide how its name is delivered.
 */
package ru.zenrenix.www.core.data.analytics

/**
 * Sends statistics events to the analytics service.
 */
interface AnalyticsSender {
    fun trackEvent(event: EventModel)
}

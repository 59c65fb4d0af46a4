/*
 * Implements AnalyticsSender by writing each event's name as one debug log line; no other part of
 * the EventModel is sent or stored.
 */
package ru.zenrenix.www.analytics

import javax.inject.Inject
import ru.zenrenix.www.core.data.analytics.AnalyticsSender
import ru.zenrenix.www.core.data.analytics.EventModel
import ru.zenrenix.www.core.domain.LogUtils

/**
 * No analytics service is linked into this build, so statistics events go to the app log.
 */
class LogStatSender @Inject constructor() : AnalyticsSender {

    override fun trackEvent(event: EventModel) {
        LogUtils.debug("Stat event: ${event.name}")
    }
}

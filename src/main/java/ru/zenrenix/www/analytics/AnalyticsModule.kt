/*
 * Tells Dagger to supply LogStatSender wherever an AnalyticsSender is injected, kept as one shared
 * instance in whichever singleton-scoped component includes this module.
 */
package ru.zenrenix.www.analytics

import dagger.Binds
import dagger.Module
import dagger.hilt.migration.DisableInstallInCheck
import javax.inject.Singleton
import ru.zenrenix.www.core.data.analytics.AnalyticsSender

/**
 * Binds the statistics sender that screens use through sendStatEvent.
 */
@Module
@DisableInstallInCheck
interface AnalyticsModule {

    @Binds
    @Singleton
    fun bindMyTrackerStatSender(statSender: LogStatSender): AnalyticsSender
}

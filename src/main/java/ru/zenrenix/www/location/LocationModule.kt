/*
 * Registers the two location sources and the two platform location providers with Dagger as
 * singletons. Both providers get the same settings from NoFilterLocationSource: a 1000 ms update
 * interval and a 0 minimum displacement, so every fix is delivered and any filtering happens
 * later. Because of @DisableInstallInCheck, Hilt does not require @InstallIn here, so these
 * bindings are only used when another module includes this one.
 */
package ru.zenrenix.www.location

import android.content.Context
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.migration.DisableInstallInCheck
import ru.zenrenix.www.core.CoreModule.Companion.NoFilterLocationSourceType
import javax.inject.Qualifier
import javax.inject.Singleton
import ru.zenrenix.www.core.data.location.LocationSource
import ru.zenrenix.www.location.provider.FusedLocationProvider
import ru.zenrenix.www.location.provider.LocationProvider
import ru.zenrenix.www.location.provider.StandardLocationProvider

/**
 * Binds each location source as a singleton LocationSource; the no-filter one carries a qualifier,
 * so a plain LocationSource request gets the primary (filtered) source.
 */
@Module
@DisableInstallInCheck
interface LocationModule {

    /**
     * The qualifier lets PrimaryLocationSource inject the raw source it filters; without it, its
     * LocationSource dependency would resolve to PrimaryLocationSource itself.
     */
    @Binds
    @Singleton
    @NoFilterLocationSourceType
    fun bindNoFilterLocationSource(noFilterLocationSource: NoFilterLocationSource): LocationSource

    @Binds
    @Singleton
    fun bindPrimaryLocationSource(primaryLocationSource: PrimaryLocationSource): LocationSource

    companion object {

        /**
         * Marks the LocationProvider binding that NoFilterLocationSource takes as its fused
         * provider.
         */
        @Qualifier
        @Retention(AnnotationRetention.BINARY)
        annotation class FusedLocationProviderType

        /**
         * Marks the second LocationProvider binding, which NoFilterLocationSource falls back to.
         */
        @Qualifier
        @Retention(AnnotationRetention.BINARY)
        annotation class StandardLocationProviderType

        @Provides
        @Singleton
        @StandardLocationProviderType
        internal fun provideStandardLocationProvider(
            @ApplicationContext context: Context
        ): LocationProvider = StandardLocationProvider(
            context = context,
            minDistance = NoFilterLocationSource.SMALLEST_DISPLACEMENT,
            updateInterval = NoFilterLocationSource.UPDATE_INTERVAL
        )

        @Provides
        @Singleton
        @FusedLocationProviderType
        internal fun provideFusedLocationProvider(
            @ApplicationContext context: Context
        ): LocationProvider = FusedLocationProvider(
            context = context,
            smallestDisplacement = NoFilterLocationSource.SMALLEST_DISPLACEMENT,
            updateInterval = NoFilterLocationSource.UPDATE_INTERVAL
        )
    }
}

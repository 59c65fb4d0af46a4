package ru.zenrenix.www.location

import android.content.Context
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.migration.DisableInstallInCheck
import javax.inject.Qualifier
import javax.inject.Singleton
import ru.zenrenix.www.core.data.location.LocationSource
import ru.zenrenix.www.location.provider.FusedLocationProvider
import ru.zenrenix.www.location.provider.LocationProvider
import ru.zenrenix.www.location.provider.StandardLocationProvider

/**
 * Binds each location source as a singleton LocationSource; the two bindings share one type with
 * no qualifier, so consumers are told apart only by their declared parameter types.
 */
@Module
@DisableInstallInCheck
interface LocationModule {

    @Binds
    @Singleton
    fun bindNoFilterLocationSource(noFilterLocationSource: NoFilterLocationSource): LocationSource

    @Binds
    @Singleton
    fun bindPrimaryLocationSource(primaryLocationSource: PrimaryLocationSource): LocationSource

    companion object {

        /**
         * Qualifiers for choosing a specific LocationProvider binding; both provider methods below
         * return the same type.
         */
        @Qualifier
        @Retention(AnnotationRetention.BINARY)
        annotation class FusedLocationProviderType

        @Qualifier
        @Retention(AnnotationRetention.BINARY)
        annotation class StandardLocationProviderType

        /**
         * Both providers use the NoFilterLocationSource interval and zero displacement, so they
         * deliver identical update rates whichever one is selected.
         */
        @Provides
        @Singleton
        internal fun provideStandardLocationProvider(
            @ApplicationContext context: Context
        ): LocationProvider = StandardLocationProvider(
            context = context,
            smallestDisplacement = NoFilterLocationSource.SMALLEST_DISPLACEMENT,
            updateInterval = NoFilterLocationSource.UPDATE_INTERVAL
        )

        @Provides
        @Singleton
        internal fun provideFusedLocationProvider(
            @ApplicationContext context: Context
        ): LocationProvider = FusedLocationProvider(
            context = context,
            smallestDisplacement = NoFilterLocationSource.SMALLEST_DISPLACEMENT,
            updateInterval = NoFilterLocationSource.UPDATE_INTERVAL
        )
    }
}

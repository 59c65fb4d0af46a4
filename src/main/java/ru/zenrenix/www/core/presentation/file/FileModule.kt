/*
 * Dagger module that binds MediaStoreProvider to MediaStoreProviderImpl and supplies the
 * application's ContentResolver. DisableInstallInCheck lets it go without InstallIn, so it only
 * takes effect where another module or component includes it.
 */
package ru.zenrenix.www.core.presentation.file

import android.content.ContentResolver
import android.content.Context
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.migration.DisableInstallInCheck

/**
 * Media store access over the application's content resolver.
 */
@Module
@DisableInstallInCheck
internal interface FileModule {

    @Binds
    fun bindMediaStoreProvider(mediaStoreProviderImpl: MediaStoreProviderImpl): MediaStoreProvider

    companion object {
        @Provides
        fun provideContentResolver(@ApplicationContext context: Context): ContentResolver =
            context.contentResolver
    }
}

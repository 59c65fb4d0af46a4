/*
 * Dagger module binding AuthSettingsRepositoryImpl as the injected AuthSettingsRepository
 * implementation.
 */
package ru.zenrenix.www.auth.authconnectsettings.data

import dagger.Binds
import dagger.Module

@Module
internal interface AuthSettingsRepositoryModule {
    @Binds
    fun bindAuthSettingsRepository(personalDataRepositoryImpl: AuthSettingsRepositoryImpl): AuthSettingsRepository
}

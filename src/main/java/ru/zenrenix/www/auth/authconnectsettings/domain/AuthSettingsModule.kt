/*
 * Dagger module binding AuthSettingsModel as the injected AuthSettingsInteractor.
 */
package ru.zenrenix.www.auth.authconnectsettings.domain

import dagger.Binds
import dagger.Module

@Module
internal interface AuthSettingsModule {
    @Binds
    fun bindAuthSettingsInteractor(personalDataModel: AuthSettingsModel): AuthSettingsInteractor
}

/*
 * Declares an empty Dagger module in this package, so it contributes no bindings.
 */
package ru.zenrenix.www.auth.authconnectsettings.presentation

import dagger.Module

@Module
interface AuthSettingsPresentationModule {
}

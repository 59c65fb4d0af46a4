/*
 * Immutable settings screen state; the model replaces it by copy, starting from idle defaults.
 */
package ru.zenrenix.www.auth.authconnectsettings.domain

data class AuthSettingsState(
    val settingsData: ConnectSetting = ConnectSetting(),
    val dataError: FieldError = FieldError.None,
    val waitConnect: Boolean = false,
    val resultConnect: ConnectResult = ConnectResult.None
)

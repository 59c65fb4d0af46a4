/*
 * Records the installed app version as the version of the stored settings.
 */
package ru.zenrenix.www.core.data.preferences.migration

import javax.inject.Inject
import ru.zenrenix.www.core.data.preferences.AppPreference

/**
 * Brings the stored settings to the version of the installed app; the stale keys themselves are
 * rewritten by Preferences on start up, so only the version of the settings is recorded here.
 */
class PreferencesMigrator @Inject constructor(
    private val appPreference: AppPreference
) {

    fun updatePreferences() {
        val appVersion = appPreference.resAppVersion
        // The versions are compared as Strings, so equal text skips the write; any difference,
        // even a lower resource value, overwrites the stored one.
        if (appPreference.version != appVersion) {
            appPreference.setVersion(appVersion)
        }
    }
}

/*
 * Checks that settings written by an earlier app version carry over: an old card-reader int key,
 * and the old navigator and printer booleans. Old keys go straight into the default
 * SharedPreferences with commit, so they are stored before Preferences.startUp reads them.
 */
package ru.zenrenix.www

import android.app.Application
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.zenrenix.www.core.data.preferences.AppPreferenceImpl
import ru.zenrenix.www.core.data.preferences.migration.PreferencesMigrator
import ru.zenrenix.www.misc.Enums

@RunWith(RobolectricTestRunner::class)
class PreferencesTest {

    // Settings of an old version: the card reader turned on there is the reader the bill and the settings screen use
    @Test
    fun cardReaderOfOldSettingsTurnsTheReaderOn() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // commit, not apply, so the value is written before startUp runs.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("cardReader", 1).commit()

        Preferences.startUp(app)

        // The old value 1 turns on both reader getters the test checks.
        assertTrue(Preferences.useMPosReader())
        assertTrue(Preferences.useLifePayReader())
    }

    // Settings of an old version: the navigator and printer flags move to the route app and printer type (the first
    // navigator in the order CityGuide, Shturmann, TMNavigator wins), the old keys go, and the settings' version is the app's
    @Test
    fun oldNavigatorAndPrinterFlagsMoveToTheirNewKeys() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val old = PreferenceManager.getDefaultSharedPreferences(app)
        // Two navigator flags are set together, so the test also shows which one wins.
        old.edit().putBoolean("useExportShturmann", true).putBoolean("useTMNavigator", true).putBoolean("usePrinter", true)
            .putString("version", "0.9").commit()

        Preferences.startUp(app)
        // The migrator runs after startUp; the asserts then read through Preferences and through
        // the raw SharedPreferences.
        PreferencesMigrator(AppPreferenceImpl(app)).updatePreferences()

        // The expected value is the earlier of the two set flags in the order given above.
        assertEquals(Enums.NavigatorAppEnum.Shturmann, Preferences.getNavigatorApp())
        // usePrinter true becomes printer value 3.
        assertEquals(3, Preferences.getPrinterValue())
        // Both old navigator keys must be gone from the stored preferences after migration.
        assertFalse(old.contains("useExportShturmann") || old.contains("useTMNavigator"))
        // The stored "0.9" gives way to the app_version string resource.
        assertEquals(app.getString(R.string.app_version), Preferences.getVersion())
    }
}

package ru.zenrenix.www

import android.app.Application
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PreferencesTest {

    // Settings of an old version: the card reader turned on there is the reader the bill and the settings screen use
    @Test
    fun cardReaderOfOldSettingsTurnsTheReaderOn() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("cardReader", 1).commit()

        Preferences.startUp(app)

        assertTrue(Preferences.useMPosReader())
        assertTrue(Preferences.useLifePayReader())
    }
}

/*
 * Sets up the interface settings screen after the base class inflates it. Each list gets two
 * labels stored as "0" and "1". A theme change is applied at once through AppCompatDelegate, and
 * any font change recreates the host activity.
 */
package ru.zenrenix.www.settings

import android.os.Bundle
import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.ListPreference

internal class InterfacePreferencesFragment : BasePreferenceFragment() {

    override fun getPreferenceScreenRes() = R.xml.preferences_interface

    override fun getDefaultPreferenceRes() = R.array.preferences_interface

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        super.onCreatePreferences(savedInstanceState, rootKey)

        renderTheme()
        renderFont()
    }

    private fun renderTheme() {
        findPreference<ListPreference>(THEME)?.also {
            it.entries = arrayOf(
                getString(R.string.pref_theme_light),
                getString(R.string.pref_theme_dark)
            )

            it.entryValues = arrayOf("0", "1")
            // "0" forces light mode and "1" forces dark mode. Any other value falls back to
            // following the system setting.
            it.setOnPreferenceChangeListener { _, value ->
                AppCompatDelegate.setDefaultNightMode(
                    when (value) {
                        "0" -> AppCompatDelegate.MODE_NIGHT_NO
                        "1" -> AppCompatDelegate.MODE_NIGHT_YES
                        else -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
                    }
                )
                true
            }
        }
    }

    private fun renderFont() {
        findPreference<ListPreference>(FONT)?.also {
            it.entries = arrayOf(
                getString(R.string.pref_font_norm),
                getString(R.string.pref_font_big)
            )

            it.entryValues = arrayOf("0", "1")
            // Every change, whatever the value, recreates the activity. Returning true still lets
            // the new value be saved.
            it.setOnPreferenceChangeListener { _, _ ->
                requireActivity().recreate()
                true
            }
        }
    }
}

private const val FONT = "font"

private const val THEME = "theme"

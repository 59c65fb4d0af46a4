/*
 * Builds the common settings screen. After the base class inflates preferences_common and applies
 * its visibility list, each render step fills an empty field with a default from AppPreference,
 * hides it further based on AppPreference availability flags, and attaches input limits. The
 * password is never kept in the preference itself: the field is cleared, its summary reads
 * AppPreference, and edits go to setPassword and are then rejected. Choosing a language sets the
 * application locale and recreates the activity.
 */
package ru.zenrenix.www.settings

import android.app.Application
import android.os.Bundle
import androidx.preference.EditTextPreference
import androidx.preference.ListPreference
import androidx.preference.Preference
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import javax.inject.Inject
import ru.zenrenix.www.core.data.network.appnetwork.AppNetwork
import ru.zenrenix.www.core.data.preferences.AppPreference
import ru.zenrenix.www.core.presentation.context.ContextLocaleWrapper

/**
 * Keys are passed to findPreference; a key missing from the screen yields null and that render
 * step does nothing.
 */
private const val ADDRESS = "address"

private const val PORT = "port"

private const val ADDRESS_2 = "address_2"

private const val PORT_2 = "port_2"

private const val MINUTE_FOR_RECONNECT = "minute_for_reconnect"

private const val CAR_ID = "carid"

private const val PASSWORD = "password"

private const val LANGUAGE = "lang"

@AndroidEntryPoint
class CommonPreferencesFragment : Hilt_CommonPreferencesFragment() {

    @Inject
    lateinit var appNetwork: AppNetwork

    @Inject
    lateinit var appPreference: AppPreference

    @Inject
    lateinit var application: Application

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // Must run first so that preferenceScreen is inflated and the base visibility is applied
        // before the render steps read isVisible.
        super.onCreatePreferences(savedInstanceState, rootKey)

        renderAddress()
        renderPort()
        renderAddress2()
        renderPort2()
        renderMinuteForReconnect()
        renderPassword()
        renderCarId()
        renderLanguage()
    }

    override fun getPreferenceScreenRes(): Int = R.xml.preferences_common

    override fun getDefaultPreferenceRes(): Int? = R.array.preferences_common

    private fun renderAddress() {
        findPreference<EditTextPreference>(ADDRESS)?.run {
            // Only an empty value is replaced with the default, so a value the user entered
            // survives.
            if (text.isEmpty()) {
                text = appPreference.resAddress
            }

            // ANDing with the current isVisible keeps any hiding already done by the base class's
            // array filter.
            isVisible = isVisible && appPreference.resIsAvailableAddress
            setFilterSpace(this)
        }
    }

    private fun renderPort() {
        findPreference<EditTextPreference>(PORT)?.run {
            if (text.isEmpty()) {
                text = appPreference.resPort
            }

            isVisible = isVisible && appPreference.resIsAvailablePort
            setNumberInputType(this, DigitType.INT, true)
        }
    }

    private fun renderAddress2() {
        findPreference<EditTextPreference>(ADDRESS_2)?.run {
            if (text.isEmpty()) {
                text = appPreference.resAddress2
            }

            // The second address needs both the address flag and the double-settings flag, so it
            // can be hidden even while the first address is shown.
            isVisible = isVisible && appPreference.resIsAvailableAddress &&
                    appPreference.resIsAvailableDoubleSettings
            setFilterSpace(this)
        }
    }

    private fun renderPort2() {
        findPreference<EditTextPreference>(PORT_2)?.run {
            if (text.isEmpty()) {
                text = appPreference.resPort2
            }

            isVisible = isVisible && appPreference.resIsAvailablePort &&
                    appPreference.resIsAvailableDoubleSettings
            setNumberInputType(this, DigitType.INT, true)
        }
    }

    private fun renderMinuteForReconnect() {
        findPreference<EditTextPreference>(MINUTE_FOR_RECONNECT)?.run {
            if (text.isEmpty()) {
                text = appPreference.resMinForReconnect
            }

            isVisible = isVisible && appPreference.resIsAvailableDoubleSettings
            // Example: text "5" shows pref_minute_for_reconnect_summer filled with 5; "0", an
            // empty value or a non-number shows pref_not_reconnect.
            summaryProvider = Preference.SummaryProvider<EditTextPreference> {
                text?.toIntOrNull()
                    ?.takeIf { it != 0 }
                    ?.let { getString(R.string.pref_minute_for_reconnect_summer, it) }
                    ?: getString(R.string.pref_not_reconnect)
            }
            // Unlike the ports, no digit-only filter is added; the INT key listener alone limits
            // the characters.
            setNumberInputType(this, DigitType.INT)
        }
    }

    private fun renderPassword() {
        findPreference<EditTextPreference>(PASSWORD)?.run {

            // Skip caching password
            summaryProvider = Preference.SummaryProvider<EditTextPreference> {
                // The summary depends only on AppPreference, because the preference's own text is
                // blanked below.
                if (appPreference.isEmptyPassword()) {
                    getString(R.string.s_password_is_empty)
                } else {
                    getString(R.string.s_password_is_entered)
                }
            }

            // Cleared each time the screen is built, so the dialog always opens empty.
            text = ""
            setPasswordInputType(this)

            setOnPreferenceChangeListener { preference, newValue ->
                appPreference.setPassword(newValue.toString())
                // Returning false stops the preference from persisting newValue; the only stored
                // copy is the one passed to setPassword.
                return@setOnPreferenceChangeListener false
            }
        }
    }

    private fun renderCarId() {
        findPreference<EditTextPreference>(CAR_ID)?.run {
            // The field stays visible but cannot be edited while appNetwork.isUseAvailableCars is
            // true.
            isEnabled = !appNetwork.isUseAvailableCars
            setNumberInputType(this, DigitType.INT)
        }
    }

    private fun renderLanguage() {
        findPreference<ListPreference>(LANGUAGE)?.run {
            // Maps each displayed label to its stored code. mapOf keeps insertion order, so
            // entries and entryValues line up index by index. If two label strings resolve to the
            // same text, one option is lost.
            val langMap: Map<String, String> = mapOf(
                getString(R.string.entries_lang_default) to "default",
                getString(R.string.entries_lang_en) to "en",
                getString(R.string.entries_lang_ru) to "ru",
                getString(R.string.entries_lang_az) to "az",
                getString(R.string.entries_lang_de) to "de",
                getString(R.string.entries_lang_lt) to "lt",
                getString(R.string.entries_lang_lv) to "lv",
                getString(R.string.entries_lang_et) to "et",
                getString(R.string.entries_lang_ar) to "ar",
                getString(R.string.entries_lang_sr) to "sr",
                getString(R.string.entries_lang_uk) to "uk",
                getString(R.string.entries_lang_ka) to "ka",
                getString(R.string.entries_lang_hy) to "hy",
                getString(R.string.entries_lang_kok) to "kok",
                getString(R.string.entries_lang_th) to "th",
                getString(R.string.entries_lang_cs) to "cs",
                getString(R.string.entries_lang_pl) to "pl",
                getString(R.string.entries_lang_uz) to "uz",
                getString(R.string.entries_lang_tg) to "tg",
                getString(R.string.entries_lang_bs) to "bs",
                getString(R.string.entries_lang_es) to "es",
                getString(R.string.entries_lang_hr) to "hr",
                getString(R.string.entries_lang_fr) to "fr",
                getString(R.string.entries_lang_kk) to "kk",
                getString(R.string.entries_lang_ky) to "ky",
                getString(R.string.entries_lang_ro) to "ro"
            )

            entries = langMap.keys.toTypedArray()
            entryValues = langMap.values.toTypedArray()
            // An empty stored value is treated as "default", so the list shows that choice as
            // selected.
            if (value.isEmpty()) value = "default"
            setOnPreferenceChangeListener { preference, newValue ->
                ContextLocaleWrapper.setLocale(application, Locale(newValue.toString()))
                // Returning true lets the new code be persisted, and recreate rebuilds the
                // activity so its text uses the new locale.
                requireActivity().recreate()

                return@setOnPreferenceChangeListener true
            }
        }
    }
}

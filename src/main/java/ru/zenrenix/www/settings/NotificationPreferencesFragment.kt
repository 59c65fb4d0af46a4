/*
 * Gives the free-order message period entry a summary that describes the saved number in words. It
 * also limits typing to signed numbers, so that -1 can be entered.
 */
package ru.zenrenix.www.settings

import android.os.Bundle
import androidx.preference.EditTextPreference
import androidx.preference.Preference

internal class NotificationPreferencesFragment : BasePreferenceFragment() {

    override fun getPreferenceScreenRes() = R.xml.preferences_notification

    override fun getDefaultPreferenceRes() = R.array.preferences_notification

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        super.onCreatePreferences(savedInstanceState, rootKey)

        renderFreeOrderShowMessagePeriod()
    }

    private fun renderFreeOrderShowMessagePeriod() {
        findPreference<EditTextPreference>("freeOrderShowMessagePeriod")?.also {
            // Missing text, a non-number or -1 means no notification. Any other non-zero value,
            // such as 15, reads as a show label, then 15, then the seconds label. A value of 0
            // reads as show all.
            it.summaryProvider = Preference.SummaryProvider<EditTextPreference> { _ ->
                val value = it.text?.toIntOrNull()
                when {
                    value == null || value == -1 -> getString(R.string.pref_not_notify)
                    value != 0 -> getString(R.string.pref_show) + " " + value + " " + getString(R.string.s_sec)
                    else -> getString(R.string.pref_show) + " " + getString(R.string.pref_show_all)
                }
            }

            setNumberInputType(it, DigitType.SIGNED)
        }
    }
}

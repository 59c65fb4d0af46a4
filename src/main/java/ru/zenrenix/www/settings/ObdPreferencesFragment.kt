/*
 * Builds the OBD settings screen from its preference XML, where the "use_obd" switch decides
 * whether the "obd_protocol" list is enabled. The switch itself is locked while the network layer
 * reports the onboard OBD unit in use for the taximeter. The protocol list offers every
 * ObdProtocols enum name. renderUseObd only installs a change listener, so the list's starting
 * enabled state comes from renderObdProtocol reading the switch afterwards.
 */
package ru.zenrenix.www.settings

import android.os.Bundle

import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.SwitchPreferenceCompat

import com.github.pires.obd.enums.ObdProtocols

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import ru.zenrenix.www.core.data.network.appnetwork.AppNetwork

@AndroidEntryPoint
class ObdPreferencesFragment : Hilt_ObdPreferencesFragment() {

    @Inject
    lateinit var appNetwork: AppNetwork

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        super.onCreatePreferences(savedInstanceState, rootKey)
        renderUseObd()
        renderObdProtocol()
    }

    override fun getPreferenceScreenRes(): Int = R.xml.preferences_obd

    private fun renderUseObd() {
        val usObd = findPreference<SwitchPreferenceCompat>("use_obd") ?: return
        // When isUseODBOnBoardForTaximeter is true the user cannot toggle the switch, so its
        // stored value stays as it is.
        usObd.isEnabled = !appNetwork.isUseODBOnBoardForTaximeter
        usObd.onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _, newValue ->
            findPreference<ListPreference>("obd_protocol")?.isEnabled = newValue as Boolean
            true
        }
    }

    private fun renderObdProtocol() {
        val obdProtocolPreference = findPreference<ListPreference>("obd_protocol") ?: return
        // Mirrors the switch's current checked state. If the switch is not on the screen, the list
        // starts disabled.
        obdProtocolPreference.isEnabled = findPreference<SwitchPreferenceCompat>("use_obd")?.isChecked ?: false

        obdProtocolPreference.entries = ObdProtocols.values().map { it.name }.toTypedArray()
        // Entries and values are the same enum names, so the saved value is exactly the displayed
        // name.
        obdProtocolPreference.entryValues = obdProtocolPreference.entries.copyOf()
    }
}

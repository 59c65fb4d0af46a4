/*
 * Builds the functional settings screen. After the base class sets up the screen, each render step
 * fills in the list labels and their stored values, and sets whether each entry is enabled or
 * visible from resources and the injected services. It also attaches listeners. Two pairs of
 * entries are linked through the shared preference fields. The map type list shows only while the
 * route app value is "1", and the Atol settings entry shows only while the printer value is "6".
 * Each link is set once when the screen is built and again by a change listener.
 */
package ru.zenrenix.www.settings

import android.os.Bundle
import androidx.preference.EditTextPreference
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.SwitchPreferenceCompat
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import ru.zenrenix.www.core.data.network.appnetwork.AppNetwork
import ru.zenrenix.www.core.data.preferences.AppPreference
import ru.zenrenix.www.core.presentation.navigation.RouterMediator
import ru.zenrenix.www.core.presentation.utils.unsafeLazy

@AndroidEntryPoint
internal class FunctionalPreferencesFragment : Hilt_FunctionalPreferencesFragment() {

    @Inject
    lateinit var appNetwork: AppNetwork

    @Inject
    lateinit var appPreferences: AppPreference

    @Inject
    lateinit var router: RouterMediator

    /**
     * Looked up on first read, which happens in the render steps after super.onCreatePreferences
     * has set up the screen.
     */
    private val preferenceRouteApp: ListPreference? by unsafeLazy { findPreference(ROUTE_APP) }

    private val preferenceMapType: ListPreference? by unsafeLazy { findPreference(MAP_TYPE) }

    private val preferencePrinter: ListPreference? by unsafeLazy { findPreference(PRINTER) }

    private val preferencePrinterAtolSettings: Preference? by unsafeLazy {
        findPreference(PRINTER_ATOL_SETTINGS)
    }

    override fun getPreferenceScreenRes() = R.xml.preferences_functional

    override fun getDefaultPreferenceRes() = R.array.preferences_functional

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // Must run first so the preference screen exists before any render step looks up a key.
        super.onCreatePreferences(savedInstanceState, rootKey)

        renderRouteApp()
        renderTmNavigator()
        renderAuthBeforeStart()
        renderCarIdBeforeStart()
        renderPrinterNameForType()
        renderPrinterAtolSettings()
        renderDelayResetGps()
    }

    private fun renderRouteApp() {
        preferenceRouteApp?.let {
            // Labels pair by position with the entryValues below, so the city guide is stored as
            // "3" and the last label as "7". Both arrays need the same length and order.
            it.entries = arrayOf(
                getString(R.string.pref_route_app_not_use),
                getString(R.string.pref_route_app_tm_navigate),
                getString(R.string.pref_route_app_city_guide),
                getString(R.string.pref_route_app_yandex_navigate),
                getString(R.string.pref_route_app_google_maps),
                getString(R.string.pref_route_app_waze),
                getString(R.string.pref_route_app_dgis)
            )

            it.entryValues = arrayOf("0", "1", "3", "4", "5", "6", "7")
            // Runs before the new value is saved, so it reads the new value rather than the field.
            // Returning true lets the change be stored.
            it.setOnPreferenceChangeListener { _, value ->
                preferenceMapType?.isVisible = value == "1"
                true
            }
        }
    }

    private fun renderTmNavigator() {
        preferenceMapType?.let {
            // Labels and stored values are built as parallel lists. Each option added below goes
            // into both lists so their positions stay aligned.
            val typeNames = mutableListOf(
                getString(R.string.open_street_map),
                getString(R.string.nav_google)
            )

            val typeValues = mutableListOf(
                getString(R.string.nav_mapnik),
                getString(R.string.nav_google)
            )

            // The Yandex option is offered only when its key resource is non-empty.
            if (getString(R.string.yandex_mapkit_key).isNotEmpty()) {
                typeNames.add(getString(R.string.yandex))
                typeValues.add(getString(R.string.yandex))
            }

            // A non-empty custom tile host adds a "Custom" option and locks the list (see
            // isEnabled below).
            val isCustomTileHostUsed = getString(R.string.custom_tile_host).isNotEmpty()
            if (isCustomTileHostUsed) {
                typeNames.add(getString(R.string.nav_str_custom))
                typeValues.add("Custom")
            }

            it.entries = typeNames.toTypedArray()
            it.entryValues = typeValues.toTypedArray()

            it.isEnabled = !isCustomTileHostUsed
            // Sets the starting visibility from the saved route app value, matching the rule the
            // change listener applies later.
            it.isVisible = preferenceRouteApp?.value == "1"

            // Shows the label of the selected entry. A saved value that matches none of the
            // entryValues gives no label.
            it.summaryProvider = Preference.SummaryProvider<ListPreference> { typeList -> typeList.entry }
        }
    }

    private fun renderAuthBeforeStart() {
        val preference = findPreference<SwitchPreferenceCompat>(AUTH_BEFORE_START)
        // When the resource flag is true, the switch is shown but cannot be changed.
        preference?.isEnabled = !resources.getBoolean(R.bool.auth_before_start)
    }

    private fun renderCarIdBeforeStart() {
        val preference = findPreference<SwitchPreferenceCompat>(CAR_ID_BEFORE_START)

        preference?.apply {
            isEnabled = appNetwork.enablePreferenceCarId()
            // The checked state comes from appPreferences rather than the switch's own stored
            // value, and the listener below writes every change back there.
            isChecked = appPreferences.isShowCarId()

            setOnPreferenceChangeListener { _, value ->
                appPreferences.setIsShowCarId(value as Boolean)
                true
            }
        }
    }

    private fun renderPrinterNameForType() {
        preferencePrinter?.also {
            // mapOf keeps insertion order, so the keys and values arrays below line up by
            // position. Two printers with the same label would collapse into one entry.
            val printers = mapOf(
                getString(R.string.printer_not_use) to "0",
                getString(R.string.printer_p200) to "1",
                getString(R.string.printer_p25i_m) to "2",
                getString(R.string.printer_ocpp_m03) to "3",
                getString(R.string.printer_fmp_350) to "4",
                getString(R.string.printer_dpp_250) to "5",
                getString(R.string.printer_atol_11f) to "6"
            )

            it.entries = printers.keys.toTypedArray()
            it.entryValues = printers.values.toTypedArray()

            // Value "6" belongs to the Atol 11F printer. Only for that choice is its settings
            // entry shown.
            it.setOnPreferenceChangeListener { _, newValue ->
                preferencePrinterAtolSettings?.isVisible = newValue == "6"
                true
            }
        }
    }

    private fun renderPrinterAtolSettings() {
        preferencePrinterAtolSettings?.also {
            // Starting visibility follows the saved printer value, the same rule the printer's
            // change listener applies later.
            it.isVisible = preferencePrinter?.value == "6"
            it.setOnPreferenceClickListener { _ ->
                router.navigateToAtolSettings(it.context)
                true
            }
        }
    }

    private fun renderDelayResetGps() {
        findPreference<EditTextPreference>(DELAY_RESET_GPS)?.also {
            // Computed each time the summary is drawn. Missing text, a non-number or 0 gives the
            // "not reset" text. For example, "30" is formatted into the delay text as 30.
            it.summaryProvider = Preference.SummaryProvider<EditTextPreference> { _ ->
                val value = it.text?.toIntOrNull()
                if (value == null || value == 0) {
                    getString(R.string.pref_not_reset_gps_summer)
                } else {
                    getString(R.string.pref_delay_reset_gps_summer, value)
                }
            }

            setNumberInputType(it, DigitType.INT)
        }
    }
}

/**
 * A key missing from the inflated screen makes its lookup return null, and the matching render
 * step then does nothing.
 */
private const val AUTH_BEFORE_START = "authBeforeStart"

private const val CAR_ID_BEFORE_START = "carIdBeforeStart"

private const val DELAY_RESET_GPS = "delayResetGps"

private const val MAP_TYPE = "mapType"

private const val PRINTER = "printerNameForType"

private const val PRINTER_ATOL_SETTINGS = "printer_atol_settings"

private const val ROUTE_APP = "routeApp"

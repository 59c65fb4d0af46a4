/*
 * Turns the "appUpdater" entry into an update link. Its summary shows the version taken from
 * AppPreference, and tapping it asks the system to open the store page for this app's package.
 */
package ru.zenrenix.www.settings

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.preference.Preference
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import javax.inject.Inject
import ru.zenrenix.www.core.data.preferences.AppPreference
import ru.zenrenix.www.core.domain.LogUtils

@AndroidEntryPoint
internal class MainPreferencesFragment : Hilt_MainPreferencesFragment() {

    @Inject
    lateinit var appPreference: AppPreference

    override fun getPreferenceScreenRes() = R.xml.preferences_main

    override fun getDefaultPreferenceRes() = R.array.preferences_main

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        super.onCreatePreferences(savedInstanceState, rootKey)

        renderAppUpdated()
    }

    private fun renderAppUpdated() {
        findPreference<Preference>("appUpdater")?.also {
            // Built once when the screen is created, so it does not refresh while the screen stays
            // open.
            it.summary = getString(R.string.current_version) + " " + appPreference.getResAppVersion()

            it.setOnPreferenceClickListener { _ ->
                try {
                    val appPackage = it.context.packageName
                    val uri = Uri.parse(String.format(Locale.ENGLISH, "market://details?id=%s", appPackage))
                    val intent = Intent()

                    intent.action = Intent.ACTION_VIEW
                    intent.data = uri
                    // Throws if no installed app handles the market scheme. The catch logs the
                    // error, and the click still counts as handled.
                    it.context.startActivity(intent)
                } catch (e: Throwable) {
                    LogUtils.error(e)
                }
                true
            }
        }
    }
}

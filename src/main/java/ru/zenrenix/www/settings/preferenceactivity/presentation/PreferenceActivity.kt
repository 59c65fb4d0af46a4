/*
 * Hosts the settings fragments under a toolbar. On first creation it shows an injected start
 * screen. Nested preference screens open on the back stack, while showScreen replaces the content
 * without one. While open, the activity marks settings as opened in AppPreference. On destroy it
 * closes the preference, drops the change handler and clears that mark.
 */
package ru.zenrenix.www.settings.preferenceactivity.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat

import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

import ru.zenrenix.www.settings.R
import ru.zenrenix.www.settings.databinding.ActivityPreferenceBinding
import ru.zenrenix.www.settings.preferenceactivity.domain.PreferenceActivityScreen

@AndroidEntryPoint
class PreferenceActivity : Hilt_PreferenceActivity(),
    PreferenceActivityView,
    PreferenceFragmentCompat.OnPreferenceStartFragmentCallback {

    companion object {
        /**
         * Launches the activity without a transition animation and passes the requested start
         * screen as an extra under ARGUMENT_START_SCREEN.
         */
        fun show(
            context: Context,
            startScreen: PreferenceActivitySerializableScreen,
        ) {
            Intent(context, PreferenceActivity::class.java).apply {
                putExtra(ARGUMENT_START_SCREEN, startScreen)
                flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            }
                .let(context::startActivity)
        }

        const val ARGUMENT_START_SCREEN = "ARGUMENT_START_SCREEN"
    }

    @Inject
    lateinit var startScreen: PreferenceActivityScreen

    /**
     * Routes every title change to the toolbar from the binding.
     */
    override fun setTitle(title: CharSequence?) {
        getBinding().toolbar.title = title
    }

    override fun inflateBinding(): ActivityPreferenceBinding {
        return ActivityPreferenceBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getBinding().toolbar.setNavigationOnClickListener { onBackPressed() }
        // These flags are set before the first screen is shown, and onDestroy resets the opened
        // flag.
        appPreference.setIsOpenedSettings(true)
        appPreference.setWasClosedConnectPreferences(false)
        // After recreation the fragment manager restores the current fragment, so the start screen
        // is added only on a fresh start.
        if (savedInstanceState == null) showScreen(startScreen)
    }

    override fun onDestroy() {
        // Cleanup runs before super.onDestroy so AppPreference is reset while the activity is
        // still alive.
        appPreference.closePreference()
        appPreference.clearChangeHandler()
        appPreference.setIsOpenedSettings(false)
        super.onDestroy()
    }

    override fun onPreferenceStartFragment(
        caller: PreferenceFragmentCompat?,
        pref: Preference,
    ): Boolean {
        // The fragment class comes from the preference's fragment attribute and receives the
        // preference extras as arguments. Returning true tells the caller the navigation was
        // handled.
        val fragment = supportFragmentManager.fragmentFactory.instantiate(
            classLoader, pref.fragment
        )
            .apply {
                arguments = pref.extras
            }
        showFragment(fragment,true)
        return true
    }

    override fun showScreen(preferencesActivityScreen: PreferenceActivityScreen) {
        // Shown without the back stack, so Back leaves the activity instead of returning to the
        // previous screen.
        preferencesActivityScreen.toFragment().let(::showFragment)
    }

    private fun showFragment(
        fragment: Fragment,
        isAddToBackStack: Boolean = false,
    ) {
        // Replace keeps a single fragment in the container. Only when isAddToBackStack is set can
        // Back restore the previous one.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container_view, fragment)
            .apply {
                if (isAddToBackStack) {
                    addToBackStack(null)
                }
            }
            .commit()
    }
}

/*
 * Converts the start screen in two steps: the serializable enum from the intent becomes the domain
 * enum, and the domain enum becomes a new settings fragment.
 */
package ru.zenrenix.www.settings.preferenceactivity.presentation

import androidx.fragment.app.Fragment
import ru.zenrenix.www.settings.CommonPreferencesFragment
import ru.zenrenix.www.settings.FunctionalPreferencesFragment
import ru.zenrenix.www.settings.MainPreferencesFragment
import ru.zenrenix.www.settings.ObdPreferencesFragment
import ru.zenrenix.www.settings.preferenceactivity.domain.PreferenceActivityScreen

/**
 * The when covers every enum constant, so adding a constant breaks compilation until it is mapped
 * here.
 */
fun PreferenceActivitySerializableScreen.toPreferenceActivityScreen(): PreferenceActivityScreen =
    when (this) {
        PreferenceActivitySerializableScreen.MAIN -> PreferenceActivityScreen.MAIN
        PreferenceActivitySerializableScreen.COMMON -> PreferenceActivityScreen.COMMON
        PreferenceActivitySerializableScreen.FUNCTIONAL -> PreferenceActivityScreen.FUNCTIONAL
        PreferenceActivitySerializableScreen.OBD -> PreferenceActivityScreen.OBD
    }

/**
 * Each call builds a new fragment; screens with no constant, such as sound or message settings,
 * cannot be reached through this mapping.
 */
internal fun PreferenceActivityScreen.toFragment(): Fragment =
    when (this) {
        PreferenceActivityScreen.MAIN -> MainPreferencesFragment()
        PreferenceActivityScreen.COMMON -> CommonPreferencesFragment()
        PreferenceActivityScreen.FUNCTIONAL -> FunctionalPreferencesFragment()
        PreferenceActivityScreen.OBD -> ObdPreferencesFragment()
    }

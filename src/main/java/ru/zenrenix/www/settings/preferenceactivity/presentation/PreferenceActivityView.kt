/*
 * Single-method view contract; showScreen receives the domain screen to display.
 */
package ru.zenrenix.www.settings.preferenceactivity.presentation

import ru.zenrenix.www.settings.preferenceactivity.domain.PreferenceActivityScreen

interface PreferenceActivityView {

    fun showScreen(preferencesActivityScreen: PreferenceActivityScreen)
}

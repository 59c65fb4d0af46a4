/*
 * Serializable form for the intent; each constant maps to the same-named domain constant in
 * toPreferenceActivityScreen.
 */
package ru.zenrenix.www.settings.preferenceactivity.presentation

import java.io.Serializable

/**
 * Start screen as it travels in the intent extra ARGUMENT_START_SCREEN.
 */
enum class PreferenceActivitySerializableScreen : Serializable {
    MAIN,
    COMMON,
    FUNCTIONAL,
    OBD
}

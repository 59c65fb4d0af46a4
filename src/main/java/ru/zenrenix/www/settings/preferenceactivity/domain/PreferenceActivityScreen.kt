/*
 * Domain start-screen values; toFragment maps each one to a fragment.
 */
package ru.zenrenix.www.settings.preferenceactivity.domain

/**
 * Settings screen the activity opens first.
 */
enum class PreferenceActivityScreen {
    MAIN,
    COMMON,
    FUNCTIONAL,
    OBD
}

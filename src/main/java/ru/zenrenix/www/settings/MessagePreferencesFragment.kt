/*
 * Settings screen that only supplies its preference XML resource to BasePreferenceFragment;
 * @AndroidEntryPoint gives it a Hilt fragment component.
 */
package ru.zenrenix.www.settings

import dagger.hilt.android.AndroidEntryPoint

/**
 * New message notification and auto deletion of read messages.
 */
@AndroidEntryPoint
internal class MessagePreferencesFragment : BasePreferenceFragment() {

    override fun getPreferenceScreenRes() = R.xml.preferences_message
}

/*
 * Sets up the sound settings screen. Each SoundPreference key gets a summary that shows "off",
 * "default" or the stored sound value. Tapping one opens SoundPreferenceDialogFragment instead of
 * the stock dialog. Two delay fields accept integers and describe their seconds value in the
 * summary. List dividers are suppressed whatever the caller passes.
 */
package ru.zenrenix.www.settings

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup

import androidx.fragment.app.Fragment
import androidx.preference.EditTextPreference
import androidx.preference.Preference

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import ru.zenrenix.www.core.data.preferences.AppPreference
import ru.zenrenix.www.settings.soundpreference.SoundPreference
import ru.zenrenix.www.settings.soundpreference.SoundPreferenceDialogFragment

@AndroidEntryPoint
class SoundPreferencesFragment : Hilt_SoundPreferencesFragment() {

    @Inject
    lateinit var appPreference: AppPreference

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        super.onCreatePreferences(savedInstanceState, rootKey)
        // Each key is looked up independently, and any key missing from the XML is skipped
        // silently.
        renderPreference("messageSound")
        renderPreference("orderSound")
        renderPreference("freeOrderSound")
        renderPreference("refuseSound")
        renderPreference("intMessageSound")
        renderPreference("soundAlert")
        renderPreference("disconnectSound")
        renderDisconnectSoundDelay()
        renderPreference("loseLocationSound")
        renderPreference("newLocationSound")
        renderLoseLocationSoundDelay()
    }

    /**
     * Ignores the requested drawable and always installs a transparent one, so no divider is
     * drawn.
     */
    override fun setDivider(divider: Drawable?) {
        super.setDivider(ColorDrawable(Color.TRANSPARENT))
    }

    /**
     * Ignores the requested height and forces zero, which works together with the transparent
     * divider.
     */
    override fun setDividerHeight(height: Int) {
        super.setDividerHeight(0)
    }

    override fun getPreferenceScreenRes(): Int = R.xml.preferences_sound

    /**
     * Only SoundPreference gets the custom dialog, and the dialog receives just the key. Every
     * other preference type falls through to the default dialog handling.
     */
    override fun onDisplayPreferenceDialog(preference: Preference) {
        if (preference is SoundPreference) {
            val key = preference.key
            val fragment = SoundPreferenceDialogFragment.newInstance(key)
            // Registers this fragment as the dialog's target so the dialog can reach back to the
            // screen that opened it.
            fragment.setTargetFragment(this as Fragment, 0)
            fragment.show(parentFragmentManager, null)
        } else {
            super.onDisplayPreferenceDialog(preference)
        }
    }

    private fun renderPreference(key: String) {
        val preference = findPreference<SoundPreference>(key) ?: return

        // For the alert sound the "off" radio button is hidden whenever the dialog binds its
        // group, so this sound cannot be switched off from the dialog.
        if (key == "soundAlert") {
            preference.setOnBindRadioGroupListener { radioGroup: RadioGroup ->
                radioGroup
                    .findViewById<RadioButton>(R.id.preference_sound_off)
                    ?.let { it.visibility = View.GONE }
            }
        }

        // The stored value is compared against the off and default markers from AppPreference,
        // which map to localized labels. Any other value is shown as stored.
        preference.summaryProvider = Preference.SummaryProvider<SoundPreference> { p ->
            val value = p.value
            when (value) {
                appPreference.getSoundPreferenceOff() -> getString(R.string.pref_off)
                appPreference.getSoundPreferenceDefault() -> getString(R.string.pref_sound_defaut)
                else -> value
            }
        }
    }

    private fun renderDisconnectSoundDelay() {
        val preference = findPreference<EditTextPreference>("disconnectSoundDelay") ?: return

        setNumberInputType(
            editTextPreference = preference,
            digitType = DigitType.INT
        )

        // The summary is derived from the stored text. Blank, non-numeric or "-1" gives the "not"
        // text, "0" gives the "all" text, and for example "30" gives the disconnect label followed
        // by " 30 " and the seconds label.
        preference.summaryProvider = Preference.SummaryProvider<EditTextPreference> {
            val seconds = preference.text?.toIntOrNull()

            when {
                seconds == null || seconds == -1   -> getString(R.string.pref_sound_disconnect_summer_not)
                seconds != 0                       -> getString(R.string.pref_sound_disconnect_summer) + " " + seconds + " " + getString(R.string.s_sec)
                else                               -> getString(R.string.pref_sound_disconnect_summer_all)
            }
        }
    }

    /**
     * Uses the same number input and the same summary rules and strings as the disconnect delay,
     * applied to the lost-location delay key.
     */
    private fun renderLoseLocationSoundDelay() {
        val preference = findPreference<EditTextPreference>("loseLocationSoundDelay") ?: return

        setNumberInputType(
            editTextPreference = preference,
            digitType = DigitType.INT
        )

        preference.summaryProvider = Preference.SummaryProvider<EditTextPreference> {
            val seconds = preference.text?.toIntOrNull()

            when {
                seconds == null || seconds == -1   -> getString(R.string.pref_sound_disconnect_summer_not)
                seconds != 0                       -> getString(R.string.pref_sound_disconnect_summer) + " " + seconds + " " + getString(R.string.s_sec)
                else                               -> getString(R.string.pref_sound_disconnect_summer_all)
            }
        }
    }
}

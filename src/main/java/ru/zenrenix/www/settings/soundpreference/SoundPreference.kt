/*
 * A dialog preference that holds one text value; every assignment is persisted and redraws the
 * preference, and the dialog layout is fixed when the object is built. A screen can register a
 * listener, which the dialog side reads through onBindRadioGroupListener to adjust the radio
 * group. On start, onSetInitialValue loads the stored text, or the XML default, and assigns it
 * through the same setter.
 */
package ru.zenrenix.www.settings.soundpreference

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.widget.RadioGroup
import androidx.preference.DialogPreference
import ru.zenrenix.www.settings.R

/**
 * Sound setting stored as text: off, default, a ringtone uri with its prefix, or a cached file uri;
 * SoundPreferenceDialogFragment edits it.
 */
class SoundPreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : DialogPreference(context, attrs) {

    fun interface OnBindRadioGroupListener {
        fun onBindRadioGroup(radioGroup: RadioGroup)
    }

    private var bindRadioGroupListener: OnBindRadioGroupListener? = null

    val onBindRadioGroupListener: OnBindRadioGroupListener?
        get() = bindRadioGroupListener

    /**
     * Every assignment persists the text and calls notifyChanged, including the one made while
     * loading. Assigning the same text again still writes and notifies.
     */
    var value: String = ""
        set(value) {
            field = value
            persistString(value)
            notifyChanged()
        }

    init {
        dialogLayoutResource = R.layout.preference_sound
    }

    /**
     * Lets the screen adjust the radio buttons each time the dialog binds.
     */
    fun setOnBindRadioGroupListener(listener: OnBindRadioGroupListener) {
        bindRadioGroupListener = listener
    }

    override fun onGetDefaultValue(a: TypedArray, index: Int): Any? = a.getString(index)

    override fun onSetInitialValue(defaultValue: Any?) {
        // A missing or non-string default becomes an empty string before the stored value is
        // looked up.
        value = getPersistedString(defaultValue as? String ?: "")
    }
}

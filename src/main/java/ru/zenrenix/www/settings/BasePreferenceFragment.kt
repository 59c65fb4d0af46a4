/*
 * Base for settings screens: a subclass names an XML preference screen, which onCreatePreferences
 * inflates and then filters so that only the top-level preferences whose keys appear in an
 * optional string-array resource stay visible. onViewCreated copies the screen's title into the
 * hosting activity's title. The companion helpers attach bind listeners to EditTextPreference
 * dialogs to force password input, strip whitespace or limit input to the digit sets in DigitType.
 * Subclasses overriding onCreatePreferences must call super first (CallSuper), so the screen
 * exists before they look up preferences.
 */
package ru.zenrenix.www.settings

import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.text.SpannableStringBuilder
import android.text.method.DigitsKeyListener
import android.view.View
import android.widget.EditText
import androidx.annotation.ArrayRes
import androidx.annotation.CallSuper
import androidx.annotation.XmlRes
import androidx.preference.EditTextPreference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceGroup
import androidx.preference.get

abstract class BasePreferenceFragment : PreferenceFragmentCompat() {

    @CallSuper
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(getPreferenceScreenRes(), rootKey)
        renderPreferencesVisibility()
    }

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().title = preferenceScreen.title
    }

    @XmlRes
    abstract fun getPreferenceScreenRes(): Int

    @ArrayRes
    open fun getDefaultPreferenceRes(): Int? = null

    private fun renderPreferencesVisibility() {
        // If no array resource is given or the fragment has no context, every preference keeps its
        // XML visibility. Otherwise any direct child whose key is absent from the array is hidden,
        // including one with a null key, because contains(null) is false.
        getDefaultPreferenceRes()?.let { res ->
            context?.resources?.getStringArray(res)?.let { array ->
                // Only the direct children of the screen are shown or hidden
                val group: PreferenceGroup = preferenceScreen
                for (i in 0 until group.preferenceCount) {
                    val preference = group[i]
                    // Example: with the array ["address", "port"], "address" and "port" stay
                    // visible and "lang" is hidden; subclasses can then only hide more by ANDing
                    // with isVisible.
                    preference.isVisible = array.contains(preference.key)
                }
            }
        }
    }

    companion object {

        fun setPasswordInputType(editTextPreference: EditTextPreference) {
            // setOnBindEditTextListener holds a single listener, so calling two of these helpers
            // on one preference keeps only the last one's setup.
            editTextPreference.setOnBindEditTextListener { editText: EditText ->
                editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD

                editText.text?.let {
                    // Puts the cursor after any existing text each time the dialog binds.
                    editText.setSelection(it.length)
                }
            }
        }

        fun setFilterSpace(editTextPreference: EditTextPreference) {
            editTextPreference.setOnBindEditTextListener { editText: EditText ->
                editText.filters = arrayOf(InputFilter { source, start, end, _, _, _ ->
                    if (source == null) return@InputFilter null
                    // A null result tells the EditText to accept the input unchanged. A
                    // SpannableStringBuilder source is edited in place and returned; any other
                    // source is copied into a new builder without its whitespace. Example: pasting
                    // "a b" inserts "ab".
                    when (source) {
                        is SpannableStringBuilder -> {
                            // Walking from end - 1 down to start means each deletion only shifts
                            // characters already checked, so no index is skipped.
                            for (i in end - 1 downTo start) {
                                val currentChar = source[i]
                                if (currentChar.isWhitespace()) {
                                    source.delete(i, i + 1)
                                }
                            }
                            return@InputFilter source
                        }
                        else -> {
                            val output = StringBuilder()
                            for (i in start until end) {
                                val currentChar = source[i]
                                if (!currentChar.isWhitespace()) {
                                    output.append(source[i])
                                }
                            }
                            return@InputFilter output
                        }
                    }
                })
            }
        }

        /**
         * The inputType picks the soft keyboard layout, and DigitsKeyListener rejects any
         * character outside digitType.value. With useOnlyDigit, a filter further drops everything
         * but digits, so SIGNED or DECIMAL lose their '-' or '.'.
         */
        fun setNumberInputType(
            editTextPreference: EditTextPreference,
            digitType: DigitType,
            useOnlyDigit: Boolean = false
        ) {
            val inputType = when (digitType) {
                DigitType.INT -> InputType.TYPE_CLASS_NUMBER
                DigitType.DECIMAL -> InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
                DigitType.SIGNED -> InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED
            }

            editTextPreference.setOnBindEditTextListener { editText: EditText ->
                editText.inputType = inputType
                editText.keyListener = DigitsKeyListener.getInstance(digitType.value)

                editText.text?.let {
                    editText.setSelection(it.length)
                }

                if (useOnlyDigit) {
                    editText.filters = arrayOf(InputFilter { source, _, _, _, _, _ ->
                        if (source == null) return@InputFilter null
                        val output = StringBuilder()
                        // Scans the whole source from 0 rather than start..end and keeps only
                        // digits. Example: "12-3" becomes "123".
                        for (i in 0 until source.length) {
                            val currentChar = source[i]
                            if (currentChar.isDigit()) {
                                output.append(currentChar)
                            }
                        }
                        return@InputFilter output
                    })
                }
            }
        }
    }

    /**
     * value is the exact set of characters passed to DigitsKeyListener for that type.
     */
    enum class DigitType(val value: String) {
        INT("0123456789"),
        DECIMAL("0123456789."),
        SIGNED("0123456789-")
    }
}

/*
 * Shows the server connection form: an address field and a port field whose typed input is
 * filtered, a next button enabled only while both hold non-blank text, and a progress bar.
 * Clicking next and stopping the fragment both pass the current texts to the presenter. The render
 * methods from AuthSettingsView take stored values, per-field errors, a wait flag and a connect
 * result. They fill the fields, set focus and error text, swap the button and progress bar, or
 * navigate to the login or error destination.
 */
package ru.zenrenix.www.auth.authconnectsettings.presentation

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.navigation.fragment.findNavController
import com.google.android.material.textfield.TextInputLayout
import dagger.hilt.android.AndroidEntryPoint
import java.util.regex.Pattern
import ru.zenrenix.www.R
import ru.zenrenix.www.auth.authconnectsettings.domain.ConnectResult
import ru.zenrenix.www.auth.authconnectsettings.domain.ConnectSetting
import ru.zenrenix.www.auth.authconnectsettings.domain.FieldError
import ru.zenrenix.www.databinding.FragmentAuthSettingsBinding

@AndroidEntryPoint
class AuthSettingsFragment :
    Hilt_AuthSettingsFragment(),
    AuthSettingsView {

    override var analyticConstant = "on_auth_begin_click"

    override fun inflateBinding(container: ViewGroup?): FragmentAuthSettingsBinding {
        return FragmentAuthSettingsBinding.inflate(layoutInflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    private fun initViews() = with(binding) {
        // A boolean resource decides whether the port field is shown. GONE also frees its layout
        // space.
        val portVisibility = if (resources.getBoolean(R.bool.is_available_port)) {
            View.VISIBLE
        } else {
            View.GONE
        }
        editPort.visibility = portVisibility

        editAddress.filters = arrayOf(addressEditFilter)
        editPort.filters = arrayOf(portEditFilter)

        editAddress.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Any edit clears this field's error and rechecks the button. Because setText in
            // renderData also fires these watchers, filling stored values updates the button state
            // as well.
            override fun afterTextChanged(text: Editable?) {
                layoutAddress.error = null
                layoutAddress.isErrorEnabled = false
                checkEnabledButtonNext()
            }
        })

        editPort.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(text: Editable?) {
                layoutPort.error = null
                layoutPort.isErrorEnabled = false
                checkEnabledButtonNext()
            }
        })

        layoutAddress.hint =
            getString(R.string.pref_adres)
        layoutPort.hint = getString(R.string.pref_port)

        buttonNext.setOnClickListener {
            presenter.setSettings(
                editAddress.text.toString(),
                editPort.text.toString()
            )
        }
    }

    /**
     * Both fields must contain non-whitespace text. For example, address "host" with port "  "
     * leaves the button disabled.
     */
    internal fun checkEnabledButtonNext() = with(binding) {
        buttonNext.isEnabled =
            editAddress.text.toString().isNotBlank() && editPort.text.toString().isNotBlank()
    }

    override fun renderData(data: ConnectSetting) = with(binding) {
        editAddress.setText(data.serverAddress)
        editPort.setText(data.serverPort)
    }

    override fun renderFieldError(field: FieldError) = with(binding) {
        when (field) {
            FieldError.Address -> {
                setViewFocusAndError(
                    layoutAddress,
                    editAddress,
                    R.string.s_value_cannot_empty
                )
            }
            FieldError.Port -> {
                setViewFocusAndError(
                    layoutPort,
                    editPort,
                    R.string.s_value_cannot_empty
                )
            }
            FieldError.None -> Unit
        }
    }

    override fun renderResultConnect(result: ConnectResult) {
        when (result) {
            ConnectResult.Success ->
                findNavController().navigate(R.id.action_fragment_auth_login)
            ConnectResult.Error ->
                findNavController().navigate(R.id.action_fragment_settings_error)
            ConnectResult.None -> Unit
        }
    }

    /**
     * Hands the current field texts to the presenter with a false third argument before the
     * fragment stops.
     */
    override fun onStop() = with(binding) {
        presenter.setSettings(
            editAddress.text.toString(),
            editPort.text.toString(),
            false
        )
        super.onStop()
    }

    /**
     * INVISIBLE keeps the button's space while waiting, so the layout does not jump when the
     * progress bar appears.
     */
    override fun renderWaitConnect(wait: Boolean) = with(binding) {
        buttonNext.isInvisible = wait
        progressBar.isGone = !wait
    }

    /**
     * Focus moves to the field first, then the message is shown on its enclosing layout.
     */
    private fun setViewFocusAndError(layout: TextInputLayout, edit: EditText, resId: Int) {
        edit.requestFocus()
        layout.error = requireContext().getString(resId)
    }

    private val portEditFilter = InputFilter { source, start, end, destination, dstart, dend ->
        // Inserted digits replace the selected range at the cursor, so the checks use the
        // resulting value. For example, "6553" plus "6" gives 65536, which is rejected.
        val destinationString =
            destination.replaceRange(dstart, dend, source.subSequence(start, end)).toString()

        // The loop runs once per inserted character, so a deletion (start equals end) skips it and
        // null accepts the change. Returning an empty string rejects the whole insertion.
        for (i in start until end) {
            // Six or more digits are refused before any numeric check.
            if (destinationString.length > 5) {
                return@InputFilter ""
            }
            if (!Pattern.compile("[0123456789]*").matcher(source[i].toString()).matches()) {
                return@InputFilter ""
            }
            val fieldValue = destinationString.toIntOrNull()
            // A value that does not parse is let through here, and so is any value up to 65535.
            // For example, "8080" passes.
            if (fieldValue == null || fieldValue <= 65535) {
                continue
            }
            return@InputFilter ""
        }
        null
    }

    private val addressEditFilter = InputFilter { source, start, end, _, _, _ ->
        if (source is SpannableStringBuilder) {
            for (i in end - 1 downTo start) {
                val currentChar = source[i]
                if (currentChar.isWhitespace()) {
                    source.delete(i, i + 1)
                }
            }
            return@InputFilter source
        }
        // Otherwise a new sequence is built from the non-whitespace characters. For example, "my
        // host" becomes "myhost".
        val filteredStringBuilder = StringBuilder()
        for (i in start until end) {
            val currentChar = source[i]
            if (!currentChar.isWhitespace()) {
                filteredStringBuilder.append(currentChar)
            }
        }
        return@InputFilter filteredStringBuilder
    }
}

/*
 * Drives a login screen where a driver types a login, a password and sometimes a car id, sends
 * them to a presenter and redraws the fields from the presenter's callbacks. The fields start
 * hidden behind a loading indicator. renderServerSettings later reveals them and picks password or
 * SMS login, while renderData fills in values and shows or hides the car id field. Text watchers
 * clear a field's error and recompute whether the enter button is enabled. Button clicks and the
 * next-button callback both submit all three values with useCarId, and onStop hands the login and
 * car id back to the presenter.
 */
package ru.zenrenix.www.auth.authlogin.presentation

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.annotation.StringRes
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.google.android.material.textfield.TextInputLayout
import dagger.hilt.android.AndroidEntryPoint
import ru.zenrenix.www.R
import ru.zenrenix.www.auth.AuthServerSettings
import ru.zenrenix.www.auth.authlogin.domain.AuthLogin
import ru.zenrenix.www.auth.authlogin.domain.FieldError
import ru.zenrenix.www.auth.authlogin.domain.Router
import ru.zenrenix.www.auth.authmain.presentation.AuthMainActivity
import ru.zenrenix.www.auth.utils.FinishActivityListener
import ru.zenrenix.www.core.data.analytics.EventModel
import ru.zenrenix.www.core.presentation.extensions.renderLinkPart
import ru.zenrenix.www.databinding.FragmentAuthBinding

@AndroidEntryPoint
class AuthLoginFragment : Hilt_AuthLoginFragment(), AuthLoginView, NextButtonClickListener {

    /**
     * Set only from renderData and sent with every enter request, so the presenter knows whether
     * the car id value applies; it stays false until data arrives.
     */
    private var useCarId: Boolean = false
    /**
     * Set only by renderServerSettings. While true, an empty password no longer disables the enter
     * button, and the password and car id fields are hidden.
     */
    private var useAuthSMS: Boolean = false

    override var analyticConstant: String = "on_login_info"

    override fun inflateBinding(container: ViewGroup?): FragmentAuthBinding {
        // The container argument is ignored, so the binding is inflated without a parent.
        return FragmentAuthBinding.inflate(layoutInflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()

        // Settings loading starts here only when the argument is true. A missing bundle or key
        // gives false and leaves the hidden-field loading state from initViews until the presenter
        // renders something.
        val fromLauncher = arguments?.getBoolean(ARGUMENT_AUTH_START_CONNECT) == true
        if (fromLauncher) {
            presenter.setLoadingAuthSettingsMode(true)
            presenter.onLoadingAuthSettingsMode()
        }
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    private fun initViews() = with(binding) {
        // All three watchers follow one pattern: any edit drops that field's error and
        // re-evaluates the button. An error from renderFieldError therefore stays until the user
        // types in that field.
        editLogin.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                layoutLogin.error = null
                layoutLogin.isErrorEnabled = false
                checkEnabledButtonEnter()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        editPassword.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                layoutPassword.error = null
                layoutPassword.isErrorEnabled = false
                checkEnabledButtonEnter()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        editCarId.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                layoutCarId.error = null
                layoutCarId.isErrorEnabled = false
                checkEnabledButtonEnter()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        // Start state: every input hidden, button disabled, loading indicator shown. Only
        // renderServerSettings, or renderData with isSuccessCandidate, reveals them again.
        layoutCarId.visibility = View.GONE
        layoutPassword.visibility = View.GONE
        layoutLogin.visibility = View.GONE
        editLogin.hint = getString(R.string.pref_login_or_phone)
        editPassword.hint = getString(R.string.pref_pass)
        editCarId.hint = getString(R.string.s_auth_car_id)
        buttonEnter.isEnabled = false
        forgotPassword.visibility = View.GONE
        progressBarLoad.visibility = View.VISIBLE
        progressBar.visibility = View.GONE

        // Raw field text goes to the presenter unvalidated. The analytics event is sent only when
        // the host is AuthMainActivity; other hosts silently skip it.
        buttonEnter.setOnClickListener {
            presenter.onEnterButtonClick(
                editLogin.text.toString(),
                editPassword.text.toString(),
                editCarId.text.toString(),
                useCarId
            )
            (requireActivity() as? AuthMainActivity)?.sendStatEvent(EventModel("on_driver_enter_click"))
        }
        // The password and its error are cleared before the typed login is handed to
        // presenter.checkPhone. Clearing the text also fires the password watcher.
        forgotPassword.setOnClickListener {
            layoutPassword.error = null
            layoutPassword.isErrorEnabled = false
            editPassword.text?.clear()
            presenter.checkPhone(editLogin.text.toString())
            (requireActivity() as? AuthMainActivity)?.sendStatEvent(EventModel("on_forgot_password"))
        }

        renderTextAgreement()
    }

    /**
     * Examples: login "abc" with an empty password enables the button only when useAuthSMS is
     * true; an empty login always disables it.
     */
    private fun checkEnabledButtonEnter() {
        with(binding) {
            buttonEnter.isEnabled =
                editLogin.text.toString().isNotEmpty() && (useAuthSMS || editPassword.text.toString().isNotEmpty())
        }
    }

    /**
     * setText on editLogin fires the login watcher, so the login error is cleared and the button
     * state recomputed as a side effect.
     */
    override fun renderData(data: AuthLogin) = with(binding) {
        editLogin.setText(data.login)
        useCarId = data.useCarId
        layoutCarId.visibility =
            if (data.useCarId) {
                View.VISIBLE
            } else {
                View.GONE
            }
        // Login, password, button and loader change only when isSuccessCandidate is set; otherwise
        // they keep their earlier state. The login field is shown exactly when the loader is
        // hidden. The button follows password visibility here until the next edit recomputes it.
        if (data.isSuccessCandidate) {
            layoutLogin.visibility = if (!data.isProgress) View.VISIBLE else View.GONE
            layoutPassword.visibility = if (data.isVisibleCandidatePassword) View.VISIBLE else View.GONE
            buttonEnter.isEnabled = data.isVisibleCandidatePassword
            progressBarLoad.visibility = if (!data.isProgress) View.GONE else View.VISIBLE
        }
        // This also triggers the car id watcher, clearing any car id error.
        editCarId.setText(data.carId)
    }

    /**
     * Each error sets a message on a field and focuses it, and most errors land on the login
     * field. When an error marks two fields, focus ends on the second, because each call requests
     * focus again.
     */
    override fun renderFieldError(field: FieldError) = with(binding) {
        when (field) {
            FieldError.Login -> {
                setViewFocusAndError(layoutLogin, editLogin, R.string.s_value_cannot_empty)
            }
            FieldError.Phone -> {
                setViewFocusAndError(layoutLogin, editLogin, R.string.s_need_write_phone)
            }
            FieldError.Password -> {
                setViewFocusAndError(layoutPassword, editPassword, R.string.s_value_cannot_empty)
            }
            FieldError.CarId -> {
                setViewFocusAndError(layoutCarId, editCarId, R.string.s_auth_error_car_id)
            }
            FieldError.IncorrectLoginOrPass -> {
                setViewFocusAndError(layoutLogin, editLogin, R.string.login_or_pass_incorrect)
                setViewFocusAndError(layoutPassword, editPassword, R.string.login_or_pass_incorrect)
            }
            FieldError.Fired -> {
                setViewFocusAndError(layoutLogin, editLogin, R.string.you_fired)
            }
            FieldError.Blocked -> {
                setViewFocusAndError(layoutLogin, editLogin, R.string.you_blocked)
            }
            FieldError.CarDeleted -> {
                setViewFocusAndError(layoutLogin, editLogin, R.string.your_car_deleted_from_db)
                setViewFocusAndError(layoutCarId, editCarId, R.string.your_car_deleted_from_db)
            }
            FieldError.CrewDeleted -> {
                setViewFocusAndError(layoutLogin, editLogin, R.string.you_crew_deleted_from_db)
            }
            FieldError.NoShift -> {
                setViewFocusAndError(layoutLogin, editLogin, R.string.no_shift)
            }
            FieldError.NotFoundCrew -> {
                setViewFocusAndError(layoutLogin, editLogin, R.string.db_not_found_your_crew)
            }
            FieldError.NotFoundCar -> {
                setViewFocusAndError(layoutLogin, editLogin, R.string.db_not_found_your_car)
            }
            FieldError.ConnectionLimiting -> {
                setViewFocusAndError(layoutLogin, editLogin, R.string.connections_limiting)
            }
            FieldError.Deleted -> {
                setViewFocusAndError(layoutLogin, editLogin, R.string.driver_deleted)
            }
            FieldError.VersionDontSupport -> {
                setViewFocusAndError(layoutLogin, editLogin, R.string.your_version_dont_support)
            }
            FieldError.PhoneNotFound -> {
                setViewFocusAndError(layoutLogin, editLogin, R.string.s_auth_login_send_phone_not_found)
            }
            FieldError.IncorrectPhone -> {
                setViewFocusAndError(layoutLogin, editLogin, R.string.s_auth_login_send_incorrect_phone)
            }
            FieldError.ConnectError -> {
                setViewFocusAndError(layoutLogin, editLogin, R.string.s_auth_error_title)
            }
            FieldError.Collision -> {
                setViewFocusAndError(layoutLogin, editLogin, R.string.s_auth_collision_error)
            }
            FieldError.Unknown -> {
                setViewFocusAndError(layoutLogin, editLogin, R.string.unknown_error)
            }
            FieldError.None -> Unit
        }

        // Runs after any mapping, so the button state follows field.isError whatever the fields
        // contain.
        buttonEnter.isEnabled = !field.isError
    }

    override fun renderWaitConnect(wait: Boolean) = with(binding) {
        // INVISIBLE rather than GONE keeps the button's space in the layout while the progress bar
        // shows.
        buttonEnter.visibility = if (wait) View.INVISIBLE else View.VISIBLE
        progressBar.visibility = if (!wait) View.GONE else View.VISIBLE
    }

    override fun renderClearPassword() {
        binding.editPassword.text?.clear()
    }

    /**
     * Builds the agreement sentence from a base text plus one or two phrases, chosen by which link
     * strings are non-blank, then makes those phrases clickable. When both strings are blank, the
     * contract-offer phrase is still appended, but no link is attached to it.
     */
    private fun renderTextAgreement() = with(binding) {
        val contractOffer = getString(R.string.candidate_contract_offer)
        val confPolicy = getString(R.string.privacy_policy)
        // Declared as CharSequence but holds a StringBuilder, hence the casts below.
        var confText: CharSequence = StringBuilder(getString(R.string.s_candidate_registration_agreement))
        if (confPolicy.isNotBlank() && contractOffer.isNotBlank()) {
            (confText as StringBuilder).append(" ").append(getString(R.string.s_candidate_conf_policy))
                .append(" ").append(getString(R.string.s_candidate_registration_agreement_contract_offer))
        } else if (confPolicy.isNotBlank()) {
            (confText as StringBuilder).append(" ").append(getString(R.string.s_candidate_conf_policy))
        } else {
            (confText as StringBuilder).append(" ").append(getString(R.string.s_candidate_contract_offer))
        }
        textAgreement.text = confText

        // Each link is attached only when its target string is non-blank. The click opens that
        // string through router.openLink.
        if (contractOffer.isNotBlank()) {
            textAgreement.renderLinkPart(getString(R.string.s_candidate_contract_offer), {
                router.openLink(requireActivity(), contractOffer)
            }, false)
        }
        if (confPolicy.isNotBlank()) {
            textAgreement.renderLinkPart(getString(R.string.s_candidate_conf_policy), {
                router.openLink(requireActivity(), confPolicy)
            }, false)
        }
    }

    /**
     * Recovery and SMS routes both navigate with the same action, while StartRoute and RouteToHome
     * do nothing here. The parameter named router hides the router property used in
     * renderTextAgreement.
     */
    override fun routeToNextStep(router: Router) {
        val navController: NavController = findNavController()
        when (router) {
            Router.StartRoute -> Unit
            is Router.RouteToPasswordRecovery -> {
                navController.navigate(R.id.action_fragment_auth_sms)
            }
            is Router.RouteToAuthSMS -> {
                navController.navigate(R.id.action_fragment_auth_sms)
            }
            is Router.RouteToHome -> {
            }
        }
    }

    /**
     * Same submission as the enter button, but no analytics event is sent.
     */
    override fun onNextButtonClick() {
        binding.apply {
            presenter.onEnterButtonClick(
                editLogin.text.toString(),
                editPassword.text.toString(),
                editCarId.text.toString(),
                useCarId
            )
        }
    }

    /**
     * Runs on every stop, so the typed login and car id reach the presenter even when the user
     * leaves without submitting. The password is never passed.
     */
    override fun onStop() {
        binding.apply {
            presenter.saveLoginAndCarId(
                editLogin.text.toString(),
                editCarId.text.toString()
            )
        }
        super.onStop()
    }

    /**
     * Only a true result acts. False does nothing, and a host that is not a FinishActivityListener
     * is not finished.
     */
    override fun renderResultAuth(result: Boolean) {
        if (result) {
            (activity as? FinishActivityListener)?.finishActivity(true)
        }
    }

    override fun renderServerSettings(settings: AuthServerSettings) = with(binding) {
        // The loader stays visible until the settings are accepted.
        progressBarLoad.visibility = if (!settings.accepted) View.VISIBLE else View.GONE
        // Enabled unconditionally, then recomputed by checkEnabledButtonEnter once useAuthSMS is
        // set. The final state therefore depends on the field contents.
        buttonEnter.isEnabled = true
        useAuthSMS = settings.useAuthSMS
        layoutLogin.visibility = View.VISIBLE
        textHint.setText(if (useAuthSMS) R.string.s_auth_phone_hint else R.string.s_auth_hint)
        editLogin.hint =
            getString(if (useAuthSMS) R.string.s_auth_phone else R.string.pref_login_or_phone)
        checkEnabledButtonEnter()
        layoutPassword.visibility = if (settings.useAuthSMS) View.GONE else View.VISIBLE
        // The car id field is hidden only in SMS mode; in password mode it keeps the visibility
        // renderData gave it.
        if (layoutCarId.visibility == View.VISIBLE && settings.useAuthSMS) {
            layoutCarId.visibility = View.GONE
        }
        // The recovery link shows only in password mode with usePasswordRecovery set. Example:
        // useAuthSMS false with usePasswordRecovery true shows it.
        forgotPassword.visibility =
            if (settings.useAuthSMS || !settings.usePasswordRecovery)
                View.GONE
            else
                View.VISIBLE
        // The done action is set only in SMS mode and is never reset if a later call switches back
        // to password mode.
        if (useAuthSMS) {
            editLogin.imeOptions = EditorInfo.IME_ACTION_DONE
        }
    }

    /**
     * Despite its name, editLogin can be any field; the password and car id fields are also passed
     * here. requireContext throws if the fragment is detached.
     */
    private fun setViewFocusAndError(
        view: TextInputLayout,
        editLogin: EditText,
        @StringRes errorResId: Int
    ) {
        editLogin.requestFocus()
        view.error = requireContext().getString(errorResId)
    }

    companion object {

        /**
         * Признак, что сразу после входа на этот фрагмент следует отправить запрос на получение настроек авторизации.
         */
        const val ARGUMENT_AUTH_START_CONNECT = "ARGUMENT_AUTH_START_CONNECT"
    }

}

/*
 * Runs the screen where the user enters a login code received by SMS. User input passes through a
 * digit-only filter and a TextWatcher that gates the confirm button, and button clicks go to the
 * presenter and log analytics events. The presenter answers through the render methods, which
 * update the countdown, errors, hint and the navigation result. Between onResume and onPause the
 * screen listens for the SMS User Consent broadcast, so a matching SMS can pre-fill the code.
 */
package ru.zenrenix.www.auth.authsms.presentation

import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isInvisible
import androidx.navigation.fragment.findNavController
import com.google.android.gms.auth.api.phone.SmsRetriever
import dagger.hilt.android.AndroidEntryPoint
import java.util.regex.Pattern
import ru.zenrenix.www.Core
import ru.zenrenix.www.R
import ru.zenrenix.www.auth.SmsReceiver
import ru.zenrenix.www.auth.authmain.presentation.AuthMainActivity
import ru.zenrenix.www.auth.authsms.domain.FieldResult
import ru.zenrenix.www.auth.authsms.domain.ResponseAuthWithSMS
import ru.zenrenix.www.auth.utils.FinishActivityListener
import ru.zenrenix.www.core.data.analytics.EventModel
import ru.zenrenix.www.databinding.FragmentAuthSmsBinding
import ru.zenrenix.www.utils.Logger
import ru.zenrenix.www.utils.Utils

@AndroidEntryPoint
class AuthSmsFragment : Hilt_AuthSmsFragment(), AuthSmsView {

    /**
     * Replaced by a new instance on each onResume and unregistered in onPause, so only one
     * receiver is live while the screen is visible.
     */
    private lateinit var smsReceiver: SmsReceiver
    /**
     * Overrides the inherited event name that reports this screen as shown.
     */
    override var analyticConstant = "on_show_input_sms"

    // Rejects any input that contains non-digit characters
    private val codeFilter = InputFilter { source, start, end, _, _, _ ->
        for (i in start until end)
            // Each character is tested alone, so pasting "12a4" drops the whole chunk; returning
            // null keeps the input as typed.
            if (!Pattern.compile("[0123456789]*").matcher(source[i].toString()).matches())
                return@InputFilter ""
        return@InputFilter null
    }

    override fun inflateBinding(container: ViewGroup?): FragmentAuthSmsBinding {
        return FragmentAuthSmsBinding.inflate(layoutInflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    override fun onResume() {
        super.onResume()
        registerSMSReceiver()
    }

    override fun onPause() {
        super.onPause()
        // Clears focus before the receiver is removed, so the field does not keep focus while the
        // screen is paused.
        binding.editCode.clearFocus()
        unRegisterSMSReceiver()
    }

    private fun initViews() {
        with(binding) {
            //Fields
            layoutCode.error = null
            layoutCode.isErrorEnabled = false
            editCode.filters = arrayOf(codeFilter)
            editCode.addTextChangedListener(object : TextWatcher {
                // Any edit clears the shown error, and confirm is enabled only at four or more
                // characters: "123" leaves it off, "1234" turns it on.
                override fun afterTextChanged(s: Editable?) {
                    //Field
                    layoutCode.error = null
                    layoutCode.isErrorEnabled = false
                    //Button
                    buttonConfirm.isEnabled = s != null && s.length >= 4
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })

            //Buttons
            textWrongNumber.setOnClickListener {
                // Returns to the login screen so the phone number can be entered again.
                findNavController().navigate(R.id.action_fragment_auth_sms_to_fragment_auth_login)
                val model = EventModel("on_wrong_number")
                (requireActivity() as? AuthMainActivity)?.sendStatEvent(model)
            }
            textSendAgain.setOnClickListener {
                // Asks the presenter to start authorization again, which resends the code.
                presenter.startAuth()
                val model = EventModel("on_send_again")
                (requireActivity() as? AuthMainActivity)?.sendStatEvent(model)
            }
            buttonConfirm.setOnClickListener {
                presenter.onEnterButtonClick(binding.editCode.text.toString())
                val model = EventModel("on_sms_confirm_click")
                (requireActivity() as? AuthMainActivity)?.sendStatEvent(model)
            }
            // Starts disabled, because the TextWatcher only runs after the first edit.
            buttonConfirm.isEnabled = false
        }
    }

    override fun renderTime(sec: Int) {
        with(binding) {
            // The timer text is updated only while time remains, so at zero it keeps its last text
            // but is hidden.
            if (sec > 0) textSendAgainTimer.text = getString(R.string.s_auth_sms_send_again_timer, Utils.sec2String(sec))
            // With sec = 5 the timer shows and the resend link hides; with sec = 0 it is the other
            // way round, and isInvisible keeps both views' space in the layout.
            textSendAgainTimer.isInvisible = sec <= 0
            textSendAgain.isInvisible = sec > 0
        }
    }

    override fun renderEnterButton(enableEnterButton: Boolean) {
        binding.buttonConfirm.isEnabled = enableEnterButton
    }

    override fun renderFieldError(field: FieldResult) {
        when (field) {
            // ClearError removes the message and re-enables confirm; each listed failure focuses
            // the field and shows its own message; any other result changes nothing.
            FieldResult.ClearError -> clearError()
            FieldResult.IncorrectPhone -> setViewFocusAndError(R.string.s_auth_sms_error_incorrect_phone)
            FieldResult.CantAuthOrRecoveryBySMS -> setViewFocusAndError(R.string.s_auth_sms_error_cant_by_sms)
            FieldResult.PhoneNotFound -> setViewFocusAndError(R.string.s_auth_sms_error_phone_not_found)
            FieldResult.WaitCode -> setViewFocusAndError(R.string.s_auth_sms_error_wait_code)
            FieldResult.CrewNotFound -> setViewFocusAndError(R.string.s_auth_sms_error_crew_not_found)
            FieldResult.DriverFired -> setViewFocusAndError(R.string.s_auth_sms_error_driver_fired)
            FieldResult.DriverBlock -> setViewFocusAndError(R.string.s_auth_sms_error_driver_block)
            FieldResult.OutOfTime -> setViewFocusAndError(R.string.s_auth_sms_error_oud_time)
            FieldResult.IncorrectCode -> setViewFocusAndError(R.string.s_auth_sms_error_incorrect_code)
            else -> Unit
        }
    }

    override fun renderRequestSuccessStartAuth() {
        Core.showToast(R.string.s_auth_sms_success)
    }

    override fun renderSMSCode(smsCode: String) {
        // setText fires the TextWatcher, so a code of four or more digits enables confirm without
        // typing.
        binding.editCode.setText(smsCode)
    }

    override fun renderPhone(phone: String) {
        binding.textHint.text = getString(R.string.s_auth_sms_hint, phone)
    }

    override fun renderResponseAuth(result: ResponseAuthWithSMS) {
        // Nothing happens unless the response is present; recovery passes the returned login and
        // password to the result screen, otherwise the host activity is closed with true.
        if (result.isResponse) {
            binding.buttonConfirm.isEnabled = true
            if (result.recovery) {
                findNavController().navigate(
                    R.id.action_fragment_auth_sms_to_fragment_auth_result,
                    bundleOf(
                        "ARGUMENT_LOGIN" to result.login,
                        "ARGUMENT_PASSWORD" to result.password
                    )
                )
            } else {
                (activity as? FinishActivityListener)?.finishActivity(true)
            }
        }
    }

    private fun setViewFocusAndError(stringId: Int) {
        binding.editCode.requestFocus()
        binding.layoutCode.error = requireContext().getString(stringId)
    }

    private fun clearError() = with(binding) {
        layoutCode.error = null
        layoutCode.isErrorEnabled = false
        buttonConfirm.isEnabled = true
    }

    private fun registerSMSReceiver() {
        context?.let {
            // A null sender lets the consent prompt match an SMS from any number.
            SmsRetriever.getClient(it).startSmsUserConsent(null)
            registerToSmsBroadcastReceiver()
        }
    }

    private fun registerToSmsBroadcastReceiver() {
        smsReceiver = SmsReceiver().apply {
            setSmsBroadcastReceiverListener(object : SmsReceiver.SmsBroadcastReceiverListener {
                override fun onSuccess(intent: Intent) {
                    // The consent intent is started from the host activity, so its result goes to
                    // that activity and not to this fragment.
                    val consentIntent = intent.extras?.getParcelable<Intent>(SmsRetriever.EXTRA_CONSENT_INTENT)
                    (activity as AuthMainActivity).startActivityForResult(consentIntent, 0)
                }

                override fun onFailure() {
                }
            })
        }

        val intentFilter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
        // Requiring SmsRetriever.SEND_PERMISSION limits delivery to broadcasts whose sender holds
        // that permission.
        context?.registerReceiver(smsReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null)
    }

    private fun unRegisterSMSReceiver() {
        try {
            context?.unregisterReceiver(smsReceiver)
        } catch (ex: java.lang.IllegalArgumentException) {
            // unregisterReceiver throws this when the receiver is not registered, for example when
            // context was null at resume; it is logged so onPause can finish.
            Logger.error(ex)
        }
    }
}

/*
 * Shows a referral-code entry screen that sends user input and button presses to the presenter and
 * draws the presenter's answers back into the input field and buttons. Each edit clears any shown
 * error and reports the text through onEditText. The check button and the NextButtonClickListener
 * callback both send the current field text to onNextButtonClick. Results come back through the
 * render methods, and routeToWorksheet moves to the worksheet with the driver id stored under
 * ARGUMENT_DRIVER_ID.
 */
package ru.zenrenix.www.candidate.candidatereferralcode.presentation

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.google.android.material.textfield.TextInputLayout
import dagger.hilt.android.AndroidEntryPoint
import ru.zenrenix.www.candidate.R
import ru.zenrenix.www.candidate.candidatereferralcode.domain.Router
import ru.zenrenix.www.candidate.databinding.FragmentCandidateReferralCodeBinding
import ru.zenrenix.www.auth.authlogin.presentation.NextButtonClickListener
import ru.zenrenix.www.core.presentation.extensions.setThrottleClickListener
import ru.zenrenix.www.core.presentation.extensions.showToastLong

@AndroidEntryPoint
class CandidateReferralCodeFragment : Hilt_CandidateReferralCodeFragment(),
    CandidateReferralCodeView,
    NextButtonClickListener {

    override var analyticConstant = "on_referral_open"

    override fun inflateBinding(container: ViewGroup?): FragmentCandidateReferralCodeBinding {
        // The container is ignored, so the view is inflated without a parent and the parent's
        // layout params are not applied at inflation.
        return FragmentCandidateReferralCodeBinding.inflate(layoutInflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()
    }

    private fun initViews() {
        with(binding) {
            buttonSkip.setThrottleClickListener {
                presenter.onSkipButtonClick()
            }

            buttonCheckCode.setThrottleClickListener {
                presenter.onNextButtonClick(editReferralCode.text.toString())
            }

            editReferralCode.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // Clearing the error and turning off error mode on every edit removes the
                    // incorrect-code message as soon as the user changes the text.
                    layoutReferralCode.error = null
                    layoutReferralCode.isErrorEnabled = false
                    // A null Editable becomes an empty string, so the presenter always gets a
                    // non-null value.
                    presenter.onEditText(s?.toString().orEmpty())
                }

                // Required by TextWatcher. All the work happens in afterTextChanged.
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int,
                ) {
                }
            })

            // The field starts with no end icon. renderCorrectReferralCode adds the check icon
            // later.
            layoutReferralCode.endIconDrawable = null
            layoutReferralCode.hint = getString(R.string.referral_code)
        }
    }

    override fun renderReferralCode(referralCode: String) {
        // setText fires the TextWatcher above, so a rendered code also clears the error and is
        // passed back to presenter.onEditText.
        binding.editReferralCode.setText(referralCode)
    }

    override fun renderIncorrectReferralCode() {
        with(binding) {
            setViewFocusAndError(layoutReferralCode, editReferralCode, R.string.incorrect_referral_code)
        }
    }

    private fun setViewFocusAndError(layout: TextInputLayout, edit: EditText, resString: Int) {
        // The field gets focus before the error is set, so the cursor lands on the field that
        // holds the message.
        edit.requestFocus()
        layout.error = requireContext().getString(resString)
    }

    override fun onNextButtonClick() {
        with(binding) {
            presenter.onNextButtonClick(editReferralCode.text.toString())
        }
    }

    override fun renderSkipButton() {
        // Only disables the skip button. Nothing in this class enables it again.
        binding.buttonSkip.isEnabled = false
    }

    override fun renderCorrectReferralCode() {
        with(binding) {
            // If the drawable cannot be loaded, getDrawable returns null, apply is skipped and the
            // end icon stays empty.
            layoutReferralCode.endIconDrawable = AppCompatResources.getDrawable(requireContext(), R.drawable.ic_check)?.apply {
                DrawableCompat.setTint(
                    this,
                    ContextCompat.getColor(requireContext(), R.color.card_image_state_done),
                )
            }
        }
    }

    override fun routeToWorksheet(router: Router) {
        when (router) {
            // None leaves the user on this screen.
            Router.None -> {}
            is Router.CandidateWorksheet -> {
                findNavController().navigate(
                    R.id.action_fragment_referral_code_to_worksheet,
                    bundleOf(ARGUMENT_DRIVER_ID to router.driverId),
                )
            }
        }
    }

    override fun renderErrorConnection() {
        requireActivity().showToastLong(getString(R.string.server_is_not_responding), 0)
    }

    override fun renderEnabledNextButton(enabled: Boolean) {
        binding.buttonCheckCode.isEnabled = enabled
    }

    companion object {
        /**
         * The worksheet destination must read the driver id under this same key.
         */
        const val ARGUMENT_DRIVER_ID = "ARGUMENT_DRIVER_ID"
    }
}

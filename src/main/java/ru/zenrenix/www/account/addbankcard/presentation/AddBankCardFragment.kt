/*
 * Collects phone, email and card details, sends every edit to the presenter, and draws whatever
 * the presenter pushes back through the AddBankCardView methods. The binding, presenter, router
 * and showSnackbar are inherited. The presenter decides which card fields, agreement and button
 * state appear. Two results arrive through fragment result listeners registered in onCreate: the
 * typed sum from the confirmation dialog and the end of the web confirmation screen. On success
 * the caller gets RESULT_IS_SUCCESS under its own request code.
 */
package ru.zenrenix.www.account.addbankcard.presentation

import android.os.Bundle
import android.util.Patterns
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import com.redmadrobot.inputmask.MaskedTextChangedListener
import dagger.hilt.android.AndroidEntryPoint
import ru.zenrenix.www.account.R
import ru.zenrenix.www.account.accountactivity.presentation.AccountActivity
import ru.zenrenix.www.account.core.domain.BankCardOperationType
import ru.zenrenix.www.account.databinding.FragmentAddBankCardBinding
import ru.zenrenix.www.core.presentation.dialog.EditTextDialogFragment
import ru.zenrenix.www.core.presentation.extensions.setThrottleClickListener
import ru.zenrenix.www.core.presentation.utils.unsafeLazy

/**
 * Input-mask syntax: [0] is a required digit, [9] an optional digit, and {/} a fixed character
 * kept in the value. Typing 1225 into the expiry field shows 12/25. A filled phone has 9 to 15
 * digits after the plus sign.
 */
private const val CARD_NUMBER_MASK = "[0000] [0000] [0000] [0000]"
private const val CARD_EXPIRY_DATE_MASK = "[00]{/}[00]"
private const val CARD_CVV_MASK = "[000]"
private const val PHONE_MASK = "+[000000000][999999]"

/**
 * Keys under which this fragment listens for the sum dialog result and the web confirmation
 * result; each must match the request code handed to that screen.
 */
private const val DIALOG_CONFIRMATION_BY_SUM_REQUEST_CODE =
    "DIALOG_CONFIRMATION_BY_SUM_REQUEST_CODE"
private const val ADD_BANK_CARD_WEB_REQUEST_CODE = "ADD_BANK_CARD_WEB_REQUEST_CODE"

/**
 * Adds a bank card for replenishment or withdrawal; the result goes back under the request code.
 */
@AndroidEntryPoint
class AddBankCardFragment : Hilt_AddBankCardFragment(), AddBankCardView {

    companion object {

        /**
         * Key of the Boolean set to true in the bundle that closeWithSuccess posts to the caller.
         */
        const val RESULT_IS_SUCCESS = "RESULT_IS_SUCCESS"

        private const val ARGUMENT_REQUEST_CODE = "ARGUMENT_REQUEST_CODE"
        /**
         * AddBankCardPresentationModule reads the operation type back with the literal string of
         * this key, so the two must stay identical.
         */
        private const val ARGUMENT_BANK_CARD_OPERATION_TYPE = "ARGUMENT_BANK_CARD_OPERATION_TYPE"

        /**
         * The request code becomes the key of the success result; the operation type goes only
         * into the arguments, and the presenter's side gets it through the module.
         */
        fun newInstance(requestCode: String, bankCardOperationType: BankCardOperationType): AddBankCardFragment {
            return AddBankCardFragment().apply {
                arguments = bundleOf(
                    ARGUMENT_REQUEST_CODE to requestCode,
                    ARGUMENT_BANK_CARD_OPERATION_TYPE to bankCardOperationType
                )
            }
        }
    }

    /**
     * Throws IllegalArgumentException on first access if the argument is missing; closeWithSuccess
     * is the only reader.
     */
    private val argumentRequestCode: String by unsafeLazy {
        arguments?.getString(ARGUMENT_REQUEST_CODE)
            ?: throw IllegalArgumentException("AddBankCardFragment: argument request code isn't specified")
    }

    override fun inflateBinding(container: ViewGroup?): FragmentAddBankCardBinding {
        return FragmentAddBankCardBinding.inflate(layoutInflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The dialog's text is parsed with a comma read as a decimal point, so "12,50" becomes
        // 12.5. A missing or non-numeric text yields null, and the presenter is not called.
        setFragmentResultListener(DIALOG_CONFIRMATION_BY_SUM_REQUEST_CODE) { _, bundle ->
            bundle.getString(EditTextDialogFragment.EDIT_TEXT_DIALOG_RESULT)
                ?.replace(',', '.')?.toFloatOrNull()
                ?.let(presenter::onConfirmationSum)
        }
        // The bundle is not read; any result under this key counts as the end of the web
        // confirmation.
        setFragmentResultListener(ADD_BANK_CARD_WEB_REQUEST_CODE) { _, _ -> presenter.onWebConfirmationFinished() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            toolbar.setNavigationOnClickListener { requireActivity().onBackPressed() }
            // Phone and expiry date pass the formatted text, with the plus sign or slash. Card
            // number and CVV pass only the extracted digits.
            installMask(editTextPhone, PHONE_MASK) { isFilled, _, formatted -> presenter.onPhoneChanged(formatted, isFilled) }
            editTextEmail.doAfterTextChanged {
                val email = it.toString()
                // Email validity is checked on every edit by matching the whole text against
                // Patterns.EMAIL_ADDRESS.
                presenter.onEmailChanged(email, Patterns.EMAIL_ADDRESS.matcher(email).matches())
            }
            installMask(editTextCardNumber, CARD_NUMBER_MASK) { isFilled, extracted, _ -> presenter.onCardNumberChanged(extracted, isFilled) }
            editTextCardOwner.doAfterTextChanged { presenter.onCardOwnerChanged(it.toString()) }
            installMask(editTextCardExpiryDate, CARD_EXPIRY_DATE_MASK) { isFilled, _, formatted -> presenter.onCardExpiryDateChanged(formatted, isFilled) }
            installMask(editTextCardCvv, CARD_CVV_MASK) { isFilled, extracted, _ -> presenter.onCardCvvChanged(extracted, isFilled) }
            checkBoxAgreement.setOnCheckedChangeListener { _, isChecked -> presenter.onAgreementAcceptChanged(isChecked) }
            textAgreement.setThrottleClickListener { presenter.onAgreementClick() }
            buttonAddBankCard.setThrottleClickListener { presenter.onAddBankCardClick() }
        }
    }

    /**
     * The listener runs on each text change with three values: whether every required mask
     * character is entered, the extracted value and the formatted value, in that order.
     */
    private fun installMask(editText: EditText, mask: String, listener: MaskedTextChangedListener.ValueListener) {
        MaskedTextChangedListener.installOn(editText, mask, listener)
    }

    /**
     * Passing isError false sets the error to null, which clears any earlier error on the field.
     */
    private fun renderField(editText: EditText, isVisible: Boolean, isError: Boolean) {
        editText.isVisible = isVisible
        editText.error = if (isError) getString(R.string.error_wrong_value) else null
    }

    /**
     * Phone and email are always shown; only their error state changes.
     */
    override fun renderPhone(isError: Boolean) = renderField(binding.editTextPhone, true, isError)

    override fun renderEmail(isError: Boolean) = renderField(binding.editTextEmail, true, isError)

    override fun renderCardNumber(isVisible: Boolean, isError: Boolean) = renderField(binding.editTextCardNumber, isVisible, isError)

    override fun renderCardOwner(isVisible: Boolean, isError: Boolean) = renderField(binding.editTextCardOwner, isVisible, isError)

    override fun renderCardExpiryDate(isVisible: Boolean, isError: Boolean) = renderField(binding.editTextCardExpiryDate, isVisible, isError)

    override fun renderCardCvv(isVisible: Boolean, isError: Boolean) = renderField(binding.editTextCardCvv, isVisible, isError)

    /**
     * The checkbox and its label are shown or hidden together.
     */
    override fun renderAgreement(agreementText: String, isVisible: Boolean) {
        binding.checkBoxAgreement.isVisible = isVisible
        binding.textAgreement.isVisible = isVisible
    }

    override fun renderButtonAddBankCard(isEnabled: Boolean) {
        binding.buttonAddBankCard.isEnabled = isEnabled
    }

    override fun showMessage(message: String) {
        showSnackbar(message)
    }

    /**
     * Requires the hosting activity to be AccountActivity; any other host throws
     * ClassCastException here.
     */
    override fun showAgreementText(text: String) {
        (requireActivity() as AccountActivity).navigateToAddBankCardAgreement(text)
    }

    /**
     * The web screen gets ADD_BANK_CARD_WEB_REQUEST_CODE, so its result reaches the listener set
     * in onCreate.
     */
    override fun showAddBankCardWebConfirmation(url: String) {
        (requireActivity() as AccountActivity).navigateToAddBankCardWebConfirmation(ADD_BANK_CARD_WEB_REQUEST_CODE, url)
    }

    /**
     * The typed text comes back under DIALOG_CONFIRMATION_BY_SUM_REQUEST_CODE to the listener in
     * onCreate.
     */
    override fun showDialogConfirmationBySum() {
        router.navigateToEditTextDialog(
            parentFragmentManager,
            DIALOG_CONFIRMATION_BY_SUM_REQUEST_CODE,
            getString(R.string.bank_card_confirmation_by_sum),
            onlyNumbers = true
        )
    }

    override fun closeWithSuccess() {
        // The result is set before going back, so it is waiting for the caller when it resumes.
        setFragmentResult(argumentRequestCode, bundleOf(RESULT_IS_SUCCESS to true))
        requireActivity().onBackPressed()
    }
}

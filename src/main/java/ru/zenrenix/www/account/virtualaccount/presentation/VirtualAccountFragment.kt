/*
 * Shows a virtual account screen and forwards every user action to presenter, which answers
 * through the VirtualAccountView render and show methods. The presenter decides which of the add,
 * account and replenish-type blocks are visible; the fragment only toggles them. Dialogs open
 * through router with request keys, and their results come back through listeners registered in
 * onCreate, which pass the phone text or an OK confirmation to presenter. The replenish radio
 * listener is detached while a presenter value is applied, so only user taps are reported.
 */
package ru.zenrenix.www.account.virtualaccount.presentation

import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.setFragmentResultListener
import dagger.hilt.android.AndroidEntryPoint
import ru.zenrenix.www.account.R
import ru.zenrenix.www.account.databinding.FragmentVirtualAccountBinding
import ru.zenrenix.www.account.virtualaccount.domain.VirtualAccount
import ru.zenrenix.www.account.virtualaccount.domain.VirtualAccountReplenishType
import ru.zenrenix.www.core.presentation.dialog.MessageDialogResult
import ru.zenrenix.www.core.presentation.extensions.setThrottleClickListener

/**
 * Request keys pair each dialog opened by showEditPhoneDialog or showRemoveVirtualAccountDialog
 * with its result listener in onCreate; the strings must stay identical for results to arrive.
 */
private const val EDIT_PHONE_REQUEST_CODE = "EDIT_PHONE_REQUEST_CODE"
private const val REMOVE_VIRTUAL_ACCOUNT_REQUEST_CODE = "REMOVE_VIRTUAL_ACCOUNT_REQUEST_CODE"
private const val PHONE_MASK = "+[0] ([000]) [000] [00] [009999]"

@AndroidEntryPoint
class VirtualAccountFragment : Hilt_VirtualAccountFragment(), VirtualAccountView {

    /**
     * Maps the checked radio button id to a replenish type and reports it to presenter; any id
     * other than the two replenish buttons throws. It is detached in renderReplenishType so that
     * only user changes reach presenter.
     */
    private val replenishTypeCheckedListener = RadioGroup.OnCheckedChangeListener { _, checkedId ->
        val replenishType = when (checkedId) {
            R.id.radio_button_replenish_to_account -> VirtualAccountReplenishType.REPLENISH_TO_ACCOUNT
            R.id.radio_button_replenish_to_lite_card -> VirtualAccountReplenishType.REPLENISH_TO_LITE_CARD
            else -> throw IllegalStateException("Unsupported replenish type")
        }

        (presenter as VirtualAccountPresenter).onReplenishTypeChanged(replenishType)
    }

    override fun inflateBinding(container: ViewGroup?): FragmentVirtualAccountBinding {
        return FragmentVirtualAccountBinding.inflate(layoutInflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A result bundle without the text key is dropped without calling presenter.
        setFragmentResultListener(EDIT_PHONE_REQUEST_CODE) { _, bundle ->
            bundle.getString("EDIT_TEXT_DIALOG_RESULT")?.let { (presenter as VirtualAccountPresenter).onEditPhoneDialogResult(it) }
        }

        // Only an OK result triggers removal; any other MessageDialogResult, or a bundle value of
        // another type, is ignored because of the safe cast.
        setFragmentResultListener(REMOVE_VIRTUAL_ACCOUNT_REQUEST_CODE) { _, bundle ->
            val result = bundle.get("MESSAGE_DIALOG_RESULT") as? MessageDialogResult

            result?.let {
                if (it == MessageDialogResult.OK) { (presenter as VirtualAccountPresenter).onRemoveVirtualAccountDialogOkResult() }
            }
        }
    }

    /**
     * Listeners are wired here, after super has restored view state, so the restored radio
     * selection is applied before replenishTypeCheckedListener is attached and is not reported to
     * presenter.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        val binding = binding as FragmentVirtualAccountBinding

        with(binding) {
            toolbar.setNavigationOnClickListener {
                requireActivity().onBackPressed()
            }

            layoutReplenishType.radioGroupReplenishType.setOnCheckedChangeListener(replenishTypeCheckedListener)

            layoutAddVirtualAccount.imageAddVirtualAccount.setThrottleClickListener { (presenter as VirtualAccountPresenter).onAddVirtualAccountClick() }
            layoutVirtualAccount.imageRemoveVirtualAccount.setThrottleClickListener { (presenter as VirtualAccountPresenter).onRemoveVirtualAccountClick() }
        }
    }

    override fun renderAddVirtualAccountVisibility(isVisible: Boolean) {
        val binding = binding as FragmentVirtualAccountBinding

        binding.layoutAddVirtualAccount.root.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun renderVirtualAccountVisibility(isVisible: Boolean) {
        val binding = binding as FragmentVirtualAccountBinding

        binding.layoutVirtualAccount.root.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun renderReplenishTypeVisibility(isVisible: Boolean) {
        val binding = binding as FragmentVirtualAccountBinding

        binding.layoutReplenishType.root.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun renderAddVirtualAccount() {
        val message = getString(ru.zenrenix.www.account.R.string.my_virtual_cards_description)

        // The text between the first and the last quote becomes a link to the payment app
        val startSpan = message.indexOfFirst { it == '\"' } + 1
        val endSpan = message.indexOfLast { it == '\"' }

        // With no quote in the text, indexOfFirst gives -1, so startSpan is 0 and the method
        // returns with the description left untouched. Example: quotes at index 8 and 12 give
        // startSpan 9 and endSpan 12, spanning the three characters between them.
        if (startSpan <= 0 || endSpan <= 0) return

        with(binding as FragmentVirtualAccountBinding) {
            with(layoutAddVirtualAccount.textAddVirtualAccountDescription) {
                val spannableMessage = SpannableString(message).apply {
                    setSpan(UnderlineSpan(), startSpan, endSpan, 0)
                    setSpan(
                        object : ClickableSpan() {
                            override fun onClick(widget: View) {
                                router.openApplication(context, "ru.pay.bisys.centralkass")
                            }
                        },
                        startSpan,
                        endSpan,
                        0
                    )
                }

                text = spannableMessage
                // LinkMovementMethod lets the ClickableSpan receive taps; without it the
                // underlined text does not react.
                movementMethod = LinkMovementMethod.getInstance()
            }
        }
    }

    override fun renderVirtualAccount(virtualAccount: VirtualAccount) {
        // The when has no else branch, so it covers every replenish type: account replenishment is
        // shown as disconnected in red, lite-card replenishment as connected in the accent color.
        val (textStringId, textColorId) = when (virtualAccount.replenishType) {
            VirtualAccountReplenishType.REPLENISH_TO_ACCOUNT -> R.string.disconnected to R.color.red_main
            VirtualAccountReplenishType.REPLENISH_TO_LITE_CARD -> R.string.virtual_card_connected to R.color.accent
        }

        val binding = binding as FragmentVirtualAccountBinding

        with(binding.layoutVirtualAccount.textVirtualAccountStatus) {
            setText(textStringId)
            setTextColor(ContextCompat.getColor(context, textColorId))
        }
    }

    override fun renderReplenishType(virtualAccount: VirtualAccount) {
        val binding = binding as FragmentVirtualAccountBinding

        with(binding) {
            // Both options can be changed only when isPaymentSystemBisysEnabled is true; otherwise
            // the current choice is shown but locked.
            layoutReplenishType.radioButtonReplenishToAccount.isEnabled = virtualAccount.isPaymentSystemBisysEnabled
            layoutReplenishType.radioButtonReplenishToLiteCard.isEnabled = virtualAccount.isPaymentSystemBisysEnabled

            // Detaching the listener keeps check() from calling onReplenishTypeChanged with the
            // value presenter just sent, which would echo its own state back; it is reattached
            // after the check.
            layoutReplenishType.radioGroupReplenishType.setOnCheckedChangeListener(null)

            val buttonId = when (virtualAccount.replenishType) {
                VirtualAccountReplenishType.REPLENISH_TO_ACCOUNT -> layoutReplenishType.radioButtonReplenishToAccount.id
                VirtualAccountReplenishType.REPLENISH_TO_LITE_CARD -> layoutReplenishType.radioButtonReplenishToLiteCard.id
            }

            layoutReplenishType.radioGroupReplenishType.check(buttonId)

            layoutReplenishType.radioGroupReplenishType.setOnCheckedChangeListener(replenishTypeCheckedListener)
        }
    }

    override fun renderProgressBar(isVisible: Boolean) {
        val binding = binding as FragmentVirtualAccountBinding

        binding.progressBar.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun showEditPhoneDialog() {
        // The entered text comes back through the EDIT_PHONE_REQUEST_CODE listener, which hands it
        // to onEditPhoneDialogResult.
        router.navigateToEditTextDialog(
            parentFragmentManager,
            EDIT_PHONE_REQUEST_CODE,
            getString(R.string.virtual_account_add_card),
            getString(R.string.virtual_account_new_hint),
            hint = "+7",
            mask = PHONE_MASK,
            removeMaskSymbols = true
        )
    }

    override fun showRemoveVirtualAccountDialog() {
        // This confirmation dialog has a cancel button; only its OK result leads to
        // onRemoveVirtualAccountDialogOkResult.
        router.navigateToMessageDialog(
            parentFragmentManager,
            REMOVE_VIRTUAL_ACCOUNT_REQUEST_CODE,
            getString(R.string.s_confirm_operation),
            getString(R.string.question_virtual_account_delete),
            negativeButtonText = getString(R.string.s_cancel)
        )
    }

    override fun showMessage(message: String) {
        showSnackbar(message)
    }

    companion object {

        /**
         * Creates the fragment without an arguments bundle.
         */
        fun newInstance(): VirtualAccountFragment {
            return VirtualAccountFragment()
        }
    }
}

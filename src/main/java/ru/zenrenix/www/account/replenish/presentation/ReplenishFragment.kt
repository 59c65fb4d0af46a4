/*
 * Runs the bank card replenishment screen as a passive view: the sum text, the button taps and the
 * card clicks in the list all go to the presenter. The presenter answers through the ReplenishView
 * methods, which render the list, the button state and the progress bar, or open the add-card
 * screen, the web confirmation and the dialogs. Screens and dialogs opened from here report back
 * as fragment results keyed by the request-code constants. Listeners registered in onCreate turn
 * those results into presenter calls, so each request code must match between the call that opens
 * a screen and the listener that reads its answer.
 */
package ru.zenrenix.www.account.replenish.presentation

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.setFragmentResultListener
import dagger.hilt.android.AndroidEntryPoint
import ru.zenrenix.www.account.R
import ru.zenrenix.www.account.accountactivity.presentation.AccountActivity
import ru.zenrenix.www.account.addbankcard.presentation.AddBankCardFragment
import ru.zenrenix.www.account.core.domain.BankCardOperationType
import ru.zenrenix.www.account.core.presentation.AccountParcelable
import ru.zenrenix.www.account.core.presentation.adapter.BankCardViewHolderCreator
import ru.zenrenix.www.account.databinding.FragmentReplenishBinding
import ru.zenrenix.www.account.replenish.presentation.adapter.ReplenishDescriptionViewHolderCreator
import ru.zenrenix.www.account.replenish.presentation.adapter.ReplenishItemType
import ru.zenrenix.www.core.presentation.dialog.EditTextDialogFragment
import ru.zenrenix.www.core.presentation.dialog.MessageDialogFragment
import ru.zenrenix.www.core.presentation.dialog.MessageDialogResult
import ru.zenrenix.www.core.presentation.extensions.setThrottleClickListener
import ru.zenrenix.www.core.presentation.listadapter.BaseListItem
import ru.zenrenix.www.core.presentation.listadapter.BaseViewHolder
import ru.zenrenix.www.core.presentation.listadapter.MultiHolderAdapter
import ru.zenrenix.www.core.presentation.utils.unsafeLazy

/**
 * Each constant keys one fragment-result channel between this screen and a screen or dialog it
 * opens; the opening call and the listener must use the same string.
 */
private const val REPLENISH_WEB_CONFIRMATION_REQUEST_CODE = "REPLENISH_WEB_CONFIRMATION_REQUEST_CODE"

private const val REPLENISH_ADD_BANK_CARD_REQUEST_CODE = "REPLENISH_ADD_BANK_CARD_REQUEST_CODE"

private const val REPLENISH_REMOVE_BANK_CARD_REQUEST_CODE = "REPLENISH_REMOVE_BANK_CARD_REQUEST_CODE"

private const val REPLENISH_DIALOG_CONFIRMATION_REQUEST_CODE = "REPLENISH_DIALOG_CONFIRMATION_REQUEST_CODE"

/**
 * Replenishment of an account by a bank card through the payment gate.
 */
@AndroidEntryPoint
class ReplenishFragment : Hilt_ReplenishFragment(), ReplenishView {

    companion object {

        /**
         * The account travels in the arguments bundle under "ARGUMENT_ACCOUNT", so a recreated
         * fragment gets it back from its arguments.
         */
        fun newInstance(account: AccountParcelable): ReplenishFragment {
            return ReplenishFragment().apply {
                arguments = bundleOf("ARGUMENT_ACCOUNT" to account)
            }
        }
    }

    /**
     * The list shows two row kinds: the description and the bank cards. Card clicks and remove
     * clicks go straight to presenter method references. BANK_CARD's ordinal is the type id the
     * card creator answers to, just as ReplenishDescriptionItem takes its type id from
     * DESCRIPTION's ordinal.
     */
    private val adapter by unsafeLazy {
        MultiHolderAdapter<BaseListItem, BaseViewHolder<BaseListItem>>().apply {
            registerViewHolderCreators(
                ReplenishDescriptionViewHolderCreator(),
                BankCardViewHolderCreator(ReplenishItemType.BANK_CARD.ordinal, presenter::onBankCardClick, presenter::onRemoveBankCardClick)
            )
        }
    }

    override fun inflateBinding(container: ViewGroup?): FragmentReplenishBinding {
        return FragmentReplenishBinding.inflate(layoutInflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered in onCreate so the listeners exist before any result comes back. A bundle
        // without the success flag reads as false, so only an explicit success makes the presenter
        // reload the cards.
        setFragmentResultListener(REPLENISH_ADD_BANK_CARD_REQUEST_CODE) { _, bundle ->
            if (bundle.getBoolean(AddBankCardFragment.RESULT_IS_SUCCESS)) presenter.onBankCardAdded()
        }
        // The card id goes into the dialog as its data and returns here. Removal runs only when
        // the result is OK and the id is present; a cancel or a missing id does nothing.
        setFragmentResultListener(REPLENISH_REMOVE_BANK_CARD_REQUEST_CODE) { _, bundle ->
            val bankCardId = bundle.getString(MessageDialogFragment.MESSAGE_DIALOG_DATA)
            if (bundle.get(MessageDialogFragment.MESSAGE_DIALOG_RESULT) == MessageDialogResult.OK && bankCardId != null) {
                presenter.onRemoveBankCardConfirmed(bankCardId)
            }
        }
        // The entered code is passed on as read, which may be null if the key is absent; the
        // presenter decides what to do with it.
        setFragmentResultListener(REPLENISH_DIALOG_CONFIRMATION_REQUEST_CODE) { _, bundle ->
            presenter.onConfirmationCode(bundle.getString(EditTextDialogFragment.EDIT_TEXT_DIALOG_RESULT))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setNavigationOnClickListener { requireActivity().onBackPressed() }
        binding.recyclerView.adapter = adapter
        // Every edit sends the whole raw text, an empty string included, so the presenter
        // re-checks the sum on each keystroke.
        binding.editTextSum.doAfterTextChanged { presenter.onSumChanged(it.toString()) }
        binding.buttonAddBankCard.setThrottleClickListener { presenter.onAddBankCardClick() }
        binding.buttonReplenish.setThrottleClickListener { presenter.onReplenishClick() }
    }

    override fun renderList(list: List<BaseListItem>) {
        adapter.submitList(list)
    }

    override fun renderButtonReplenish(isEnabled: Boolean) {
        binding.buttonReplenish.isEnabled = isEnabled
    }

    override fun renderProgressBar(isVisible: Boolean) {
        binding.progressBar.isVisible = isVisible
    }

    /**
     * Requires the host activity to be AccountActivity; under any other host the cast throws
     * ClassCastException.
     */
    override fun showAddBankCard() {
        (requireActivity() as AccountActivity).navigateToAddBankCard(REPLENISH_ADD_BANK_CARD_REQUEST_CODE, BankCardOperationType.REPLENISH)
    }

    /**
     * Shown on parentFragmentManager, the manager that setFragmentResultListener listens on, so
     * the answer reaches the listener registered for this request code.
     */
    override fun showRemoveBankCardDialog(bankCardId: String) {
        router.navigateToMessageDialog(
            parentFragmentManager,
            REPLENISH_REMOVE_BANK_CARD_REQUEST_CODE,
            getString(R.string.s_confirm_operation),
            getString(R.string.question_bank_card_delete),
            negativeButtonText = getString(R.string.s_cancel),
            data = bankCardId
        )
    }

    override fun showWebConfirmation(url: String) {
        (requireActivity() as AccountActivity).navigateToReplenishWebConfirmation(REPLENISH_WEB_CONFIRMATION_REQUEST_CODE, url)
    }

    /**
     * The dialog accepts digits only, and its text comes back through the confirmation-code
     * listener in onCreate.
     */
    override fun showDialogConfirmation() {
        router.navigateToEditTextDialog(
            parentFragmentManager,
            REPLENISH_DIALOG_CONFIRMATION_REQUEST_CODE,
            getString(R.string.replenish_confirmation_code),
            onlyNumbers = true
        )
    }

    override fun showMessage(message: String) {
        showSnackbar(message)
    }

    /**
     * The snackbar is shown before the back press leaves the screen.
     */
    override fun close() {
        showSnackbar(getString(R.string.success_replenishment))
        requireActivity().onBackPressed()
    }
}

/*
 * Screen for sending money from an account to a bank card: it passes each user action to its
 * presenter and draws whatever the presenter sends back. The presenter drives it through the
 * WithdrawalView methods for list rendering, button state, navigation and messages. Adding and
 * removing cards go through other fragments, and their answers come back as fragment results keyed
 * by the two request codes below, which are then routed into the presenter.
 */
package ru.zenrenix.www.account.withdrawal.presentation

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.setFragmentResultListener
import dagger.hilt.android.AndroidEntryPoint
import ru.zenrenix.www.account.R
import ru.zenrenix.www.account.accountactivity.presentation.AccountActivity
import ru.zenrenix.www.account.addbankcard.presentation.AddBankCardFragment
import ru.zenrenix.www.account.core.domain.BankCardOperationType
import ru.zenrenix.www.account.core.presentation.AccountParcelable
import ru.zenrenix.www.account.core.presentation.adapter.BankCardViewHolderCreator
import ru.zenrenix.www.account.databinding.FragmentWithdrawalBinding
import ru.zenrenix.www.account.withdrawal.presentation.adapter.WithdrawalDescriptionViewHolderCreator
import ru.zenrenix.www.account.withdrawal.presentation.adapter.WithdrawalItemType
import ru.zenrenix.www.core.presentation.dialog.MessageDialogFragment
import ru.zenrenix.www.core.presentation.dialog.MessageDialogResult
import ru.zenrenix.www.core.presentation.extensions.setThrottleClickListener
import ru.zenrenix.www.core.presentation.listadapter.BaseListItem
import ru.zenrenix.www.core.presentation.listadapter.BaseViewHolder
import ru.zenrenix.www.core.presentation.listadapter.MultiHolderAdapter
import ru.zenrenix.www.core.presentation.utils.unsafeLazy

/**
 * Each request key ties an outgoing navigation to the matching result listener in onCreate.
 */
private const val WITHDRAWAL_ADD_BANK_CARD_REQUEST_CODE = "WITHDRAWAL_ADD_BANK_CARD_REQUEST_CODE"
private const val WITHDRAWAL_REMOVE_BANK_CARD_REQUEST_CODE = "WITHDRAWAL_REMOVE_BANK_CARD_REQUEST_CODE"

/**
 * Withdrawal of money from an account to a bank card.
 */
@AndroidEntryPoint
class WithdrawalFragment : Hilt_WithdrawalFragment(), WithdrawalView {

    companion object {

        fun newInstance(account: AccountParcelable): WithdrawalFragment {
            return WithdrawalFragment().apply {
                // Stores the account in the fragment arguments under ARGUMENT_ACCOUNT.
                arguments = bundleOf("ARGUMENT_ACCOUNT" to account)
            }
        }
    }

    /**
     * Built lazily on first access. The card creator is registered with the BANK_CARD ordinal, so
     * card items must report that type id to be drawn by it, and its click callbacks go straight
     * to the presenter.
     */
    private val adapter by unsafeLazy {
        MultiHolderAdapter<BaseListItem, BaseViewHolder<BaseListItem>>().apply {
            registerViewHolderCreators(
                WithdrawalDescriptionViewHolderCreator(),
                BankCardViewHolderCreator(WithdrawalItemType.BANK_CARD.ordinal, presenter::onBankCardClick, presenter::onRemoveBankCardClick)
            )
        }
    }

    override fun inflateBinding(container: ViewGroup?): FragmentWithdrawalBinding {
        return FragmentWithdrawalBinding.inflate(layoutInflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The presenter hears about a new card only when the add screen reports success, so a
        // cancelled or failed add is ignored.
        setFragmentResultListener(WITHDRAWAL_ADD_BANK_CARD_REQUEST_CODE) { _, bundle ->
            if (bundle.getBoolean(AddBankCardFragment.RESULT_IS_SUCCESS)) presenter.onBankCardAdded()
        }
        // The confirmation dialog sends back the card id given as data in
        // showRemoveBankCardDialog, and removal goes ahead only on OK with that id present.
        setFragmentResultListener(WITHDRAWAL_REMOVE_BANK_CARD_REQUEST_CODE) { _, bundle ->
            val bankCardId = bundle.getString(MessageDialogFragment.MESSAGE_DIALOG_DATA)
            if (bundle.get(MessageDialogFragment.MESSAGE_DIALOG_RESULT) == MessageDialogResult.OK && bankCardId != null) {
                presenter.onRemoveBankCardConfirmed(bankCardId)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setNavigationOnClickListener { requireActivity().onBackPressed() }
        binding.recyclerView.adapter = adapter
        // Every edit sends the full current text to the presenter.
        binding.editTextSum.doAfterTextChanged { presenter.onSumChanged(it.toString()) }
        binding.buttonAddBankCard.setThrottleClickListener { presenter.onAddBankCardClick() }
        binding.buttonWithdrawal.setThrottleClickListener { presenter.onWithdrawalClick() }
    }

    override fun renderList(list: List<BaseListItem>) {
        adapter.submitList(list)
    }

    override fun renderButtonWithdrawal(isEnabled: Boolean) {
        binding.buttonWithdrawal.isEnabled = isEnabled
    }

    /**
     * Assumes the host activity is AccountActivity, and any other host throws ClassCastException.
     */
    override fun showAddBankCard() {
        (requireActivity() as AccountActivity).navigateToAddBankCard(WITHDRAWAL_ADD_BANK_CARD_REQUEST_CODE, BankCardOperationType.WITHDRAWAL)
    }

    /**
     * The card id goes along as dialog data so the result listener knows which card to remove.
     */
    override fun showRemoveBankCardDialog(bankCardId: String) {
        router.navigateToMessageDialog(
            parentFragmentManager,
            WITHDRAWAL_REMOVE_BANK_CARD_REQUEST_CODE,
            getString(R.string.s_confirm_operation),
            getString(R.string.question_bank_card_delete),
            negativeButtonText = getString(R.string.s_cancel),
            data = bankCardId
        )
    }

    override fun showMessage(message: String) {
        showSnackbar(message)
    }

    /**
     * Shows the confirmation that the request was sent, then leaves the screen through back
     * navigation.
     */
    override fun close() {
        showSnackbar(getString(R.string.withdrawal_request_sent))
        requireActivity().onBackPressed()
    }
}

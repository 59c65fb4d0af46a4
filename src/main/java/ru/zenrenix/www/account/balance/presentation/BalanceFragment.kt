/*
 * The presenter pushes accounts through renderAccounts and action rows through renderList.
 * Choosing a spinner entry reports that account's id back to the presenter, and a row click goes
 * to presenter.onItemClick. Every navigation call casts the host activity to AccountActivity, so
 * the fragment only works inside that activity.
 */
package ru.zenrenix.www.account.balance.presentation

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import dagger.hilt.android.AndroidEntryPoint
import ru.zenrenix.www.account.R
import ru.zenrenix.www.account.accountactivity.presentation.AccountActivity
import ru.zenrenix.www.account.balance.presentation.adapter.BalanceManagementAccountViewHolderCreator
import ru.zenrenix.www.account.core.domain.Account
import ru.zenrenix.www.account.core.presentation.AccountParcelable
import ru.zenrenix.www.account.core.presentation.adapter.AccountItem
import ru.zenrenix.www.account.databinding.FragmentBalanceBinding
import ru.zenrenix.www.core.presentation.listadapter.BaseListItem
import ru.zenrenix.www.core.presentation.listadapter.BaseViewHolder
import ru.zenrenix.www.core.presentation.listadapter.MultiHolderAdapter
import ru.zenrenix.www.core.presentation.toolbar.ToolbarSpinnerAdapter
import ru.zenrenix.www.core.presentation.toolbar.ToolbarSpinnerItem
import ru.zenrenix.www.core.presentation.utils.unsafeLazy

/**
 * Root screen of the account activity: the accounts in the toolbar spinner and the actions on them.
 */
@AndroidEntryPoint
class BalanceFragment : Hilt_BalanceFragment(), BalanceView {

    companion object {

        fun newInstance(): BalanceFragment {
            return BalanceFragment()
        }
    }

    /**
     * Created lazily, so the presenter is read only when the adapter is first needed in
     * onViewCreated.
     */
    private val adapter by unsafeLazy {
        MultiHolderAdapter<BaseListItem, BaseViewHolder<BaseListItem>>().apply {
            registerViewHolderCreators(BalanceManagementAccountViewHolderCreator(presenter::onItemClick))
        }
    }

    /**
     * Mirrors the spinner entries, so a spinner position maps back to an account; it stays empty
     * until the first renderAccounts.
     */
    private var accounts: List<AccountItem> = emptyList()

    override fun inflateBinding(container: ViewGroup?): FragmentBalanceBinding {
        return FragmentBalanceBinding.inflate(layoutInflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Back navigation finishes the whole activity.
        binding.toolbarSpinner.toolbar.setNavigationOnClickListener { requireActivity().finish() }
        binding.toolbarSpinner.spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // getOrNull ignores a position that has no account behind it, so the presenter
                // only hears about real ids.
                accounts.getOrNull(position)?.let { presenter.onAccountSelected(it.id) }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) = Unit
        }
        binding.recyclerView.adapter = adapter
    }

    /**
     * The spinner keeps the selected account when the balances change.
     */
    override fun renderAccounts(list: List<AccountItem>) {
        // Read before accounts is replaced, so the position still refers to the old spinner
        // contents.
        val selectedId = accounts.getOrNull(binding.toolbarSpinner.spinner.selectedItemPosition)?.id
        accounts = list

        // A new adapter is set on every call. The main account shows a fixed label instead of its
        // name, and the sum is formatted to two decimals in the default locale, followed by a
        // space and the currency.
        binding.toolbarSpinner.spinner.adapter = ToolbarSpinnerAdapter(
            requireContext(),
            list.map { account ->
                ToolbarSpinnerItem(
                    account.id,
                    if (account.isMain) getString(R.string.s_main_account) else account.name,
                    "${"%.2f".format(account.sum)} ${account.currency}"
                )
            }
        )
        // indexOfFirst gives -1 when the old account is gone or none was selected, and
        // coerceAtLeast(0) then picks the first entry; for example, ids [7, 3] with 3 selected
        // before stay at position 1.
        binding.toolbarSpinner.spinner.setSelection(list.indexOfFirst { it.id == selectedId }.coerceAtLeast(0))
    }

    override fun renderList(list: List<BaseListItem>) {
        adapter.submitList(list)
    }

    /**
     * Each navigation converts the domain account with AccountParcelable.from before handing it to
     * the activity.
     */
    override fun showAccountOperations(account: Account) {
        (requireActivity() as AccountActivity).navigateToOperations(AccountParcelable.from(account))
    }

    override fun showReplenishment(account: Account) {
        (requireActivity() as AccountActivity).navigateToReplenish(AccountParcelable.from(account))
    }

    override fun showLifePayReplenishment(account: Account) {
        (requireActivity() as AccountActivity).navigateToLifePayReplenish(AccountParcelable.from(account))
    }

    override fun showWithdrawal(account: Account) {
        (requireActivity() as AccountActivity).navigateToWithdrawal(AccountParcelable.from(account))
    }

    override fun showVirtualCards() {
        (requireActivity() as AccountActivity).navigateToVirtualAccount()
    }

    override fun showTerminalAccounts() {
        (requireActivity() as AccountActivity).navigateToTerminalAccounts()
    }
}

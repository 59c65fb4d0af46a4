/*
 * Feeds the balance screen: on first attach it starts every load on the interactor, then maps the
 * interactor state to the account spinner and the list of action rows. Row ids are positions in
 * the shown list; for example, with only REPLENISH and WITHDRAWAL enabled, they get ids 0 and 1. A
 * row click either opens a screen that needs no account or acts on the current account chosen
 * through onAccountSelected.
 */
package ru.zenrenix.www.account.balance.presentation

import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import moxy.InjectViewState
import ru.zenrenix.www.account.balance.domain.BalanceInteractor
import ru.zenrenix.www.account.balance.domain.BalanceState
import ru.zenrenix.www.account.balance.presentation.adapter.BalanceManagementAccountItem
import ru.zenrenix.www.account.balance.presentation.adapter.BalanceManagementAccountItemType
import ru.zenrenix.www.account.core.presentation.adapter.AccountItem
import ru.zenrenix.www.core.domain.LogUtils
import ru.zenrenix.www.core.presentation.BasePresenter

@InjectViewState
class BalancePresenter @Inject constructor(
    interactor: BalanceInteractor
) : BasePresenter<BalanceState, BalanceView, BalanceInteractor>(interactor) {

    /**
     * Moxy calls this once per presenter, so the loads start once. Each load handles only errors
     * here, and results reach the view through the interactor state.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // Each flag is loaded on its own, so one missing setting does not hide the others.
        disposeOnDestroy(
            interactor.getAccounts().subscribeBy(onError = LogUtils::error),
            interactor.getPayGateSettings().subscribeBy(onError = LogUtils::error),
            interactor.getIsOperationsEnabled().subscribeBy(onError = LogUtils::error),
            interactor.getIsReplenishEnabled().subscribeBy(onError = LogUtils::error),
            interactor.getIsLifePayReplenishEnabled().subscribeBy(onError = LogUtils::error),
            interactor.getIsdWithdrawalEnabled().subscribeBy(onError = LogUtils::error),
            interactor.getIsVirtualCardEnabled().subscribeBy(onError = LogUtils::error),
            interactor.getIsTerminalAccountsExist().subscribeBy(onError = LogUtils::error)
        )

        // Accounts become view items on each mapping; the fragment uses their ids to keep the
        // spinner selection.
        mapStateToRender({ state -> state.accounts.map(AccountItem::fromAccount) }, viewState::renderAccounts)

        // The menu rows follow the order of BalanceManagementAccountItemType.
        mapStateToRender({ state ->
            listOfNotNull(
                BalanceManagementAccountItemType.OPERATIONS.takeIf { state.isOperationsEnabled },
                BalanceManagementAccountItemType.REPLENISH.takeIf { state.isReplenishEnabled },
                BalanceManagementAccountItemType.LIFE_PAY_REPLENISH.takeIf { state.isLifePayReplenishEnabled },
                BalanceManagementAccountItemType.WITHDRAWAL.takeIf { state.isWithdrawalEnabled },
                BalanceManagementAccountItemType.VIRTUAL_CARD.takeIf { state.isVirtualCardEnabled },
                BalanceManagementAccountItemType.TERMINAL_ACCOUNTS.takeIf { state.isTerminalAccountsExist }
            ).mapIndexed { index, type -> BalanceManagementAccountItem(index.toLong(), type) }
        }, viewState::renderList)
    }

    /**
     * Stores the choice in the interactor, and onItemClick later reads it back as currentAccount.
     */
    fun onAccountSelected(id: Long) {
        interactor.setCurrentAccount(id)
    }

    /**
     * The account-bound rows act on the account selected in the toolbar; before the accounts
     * arrive they do nothing.
     */
    fun onItemClick(type: BalanceManagementAccountItemType) {
        // Read at click time, so the row acts on the account selected at that moment.
        val currentAccount = interactor.getState().currentAccount

        // VIRTUAL_CARD and TERMINAL_ACCOUNTS need no account, so they always navigate.
        when (type) {
            BalanceManagementAccountItemType.VIRTUAL_CARD -> viewState.showVirtualCards()
            BalanceManagementAccountItemType.TERMINAL_ACCOUNTS -> viewState.showTerminalAccounts()
            else -> if (currentAccount.isPresent) {
                // With an account present, OPERATIONS, REPLENISH and LIFE_PAY_REPLENISH open their
                // own screens, and any other type falls through to withdrawal; for example, a
                // WITHDRAWAL click while currentAccount is empty does nothing.
                val account = currentAccount.get()
                when (type) {
                    BalanceManagementAccountItemType.OPERATIONS -> viewState.showAccountOperations(account)
                    BalanceManagementAccountItemType.REPLENISH -> viewState.showReplenishment(account)
                    BalanceManagementAccountItemType.LIFE_PAY_REPLENISH -> viewState.showLifePayReplenishment(account)
                    else -> viewState.showWithdrawal(account)
                }
            }
        }
    }
}

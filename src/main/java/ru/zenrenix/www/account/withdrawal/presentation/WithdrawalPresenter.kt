/*
 * Drives the withdrawal screen. On first attach it starts loading settings and bank cards, then
 * renders the list and the button from the interactor's state. User input goes to the interactor.
 * Failed card loads and removals show a message, while a failed settings load is only logged.
 */
package ru.zenrenix.www.account.withdrawal.presentation

import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import moxy.InjectViewState
import ru.zenrenix.www.account.core.presentation.adapter.BankCardItem
import ru.zenrenix.www.account.withdrawal.domain.WithdrawalInteractor
import ru.zenrenix.www.account.withdrawal.domain.WithdrawalState
import ru.zenrenix.www.account.withdrawal.presentation.adapter.WithdrawalDescriptionItem
import ru.zenrenix.www.account.withdrawal.presentation.adapter.WithdrawalItemType
import ru.zenrenix.www.core.domain.LogUtils
import ru.zenrenix.www.core.presentation.BasePresenter
import ru.zenrenix.www.core.presentation.listadapter.BaseListItem

@InjectViewState
class WithdrawalPresenter @Inject constructor(
    interactor: WithdrawalInteractor
) : BasePresenter<WithdrawalState, WithdrawalView, WithdrawalInteractor>(interactor) {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // Both loads start together and are disposed on destroy; their values are not read here.
        disposeOnDestroy(
            interactor.getWithdrawalSettings().subscribeBy(onError = LogUtils::error),
            interactor.getBankCards(false).subscribeBy(onError = ::showError)
        )

        mapStateToRender(::toListItems, viewState::renderList)
        // The button tracks canWithdraw alone; this presenter does no checks of its own.
        mapStateToRender(WithdrawalState::canWithdraw, viewState::renderButtonWithdrawal)
    }

    fun onSumChanged(text: String) {
        interactor.setWithdrawalSum(text)
    }

    fun onBankCardClick(bankCardId: String) {
        interactor.setCurrentBankCard(bankCardId)
    }

    fun onAddBankCardClick() {
        viewState.showAddBankCard()
    }

    fun onBankCardAdded() {
        // Reloads with isCardAdded set to true, whereas the first attach passes false.
        disposeOnDestroy(interactor.getBankCards(true).subscribeBy(onError = ::showError))
    }

    fun onRemoveBankCardClick(bankCardId: String) {
        viewState.showRemoveBankCardDialog(bankCardId)
    }

    fun onRemoveBankCardConfirmed(bankCardId: String) {
        disposeOnDestroy(interactor.removeBankCard(bankCardId).subscribeBy(onError = ::showError))
    }

    /**
     * The view closes right after the request is made, since withdrawalSum gives nothing to wait
     * for.
     */
    fun onWithdrawalClick() {
        interactor.withdrawalSum()
        viewState.close()
    }

    private fun showError(error: Throwable) {
        LogUtils.error(error)
        // An error without a message shows an empty string.
        viewState.showMessage(error.message ?: "")
    }

    /**
     * Example: with settings and two cards, the list is one description row, then the cards
     * numbered 1 and 2; without settings, it holds only the cards. A card is marked current when
     * its id equals the current card's id; with no card set, the compared id is null.
     */
    private fun toListItems(state: WithdrawalState): List<BaseListItem> {
        val description = state.withdrawalSettings.map { settings ->
            listOf(
                WithdrawalDescriptionItem(
                    minSum = settings.minSum,
                    limitSum = settings.limitSum,
                    currency = settings.currency,
                    information = settings.information
                )
            )
        }.orElse(emptyList())
        val currentBankCardId = state.currentBankCard.map { it.id }.orElse(null)

        return description + state.bankCards.mapIndexed { index, bankCard ->
            BankCardItem.fromBankCard(bankCard, index + 1, bankCard.id == currentBankCardId, WithdrawalItemType.BANK_CARD.ordinal)
        }
    }
}

/*
 * Drives the replenish screen. On first attach it starts three independent loads: gate settings,
 * replenishment settings and saved bank cards. It then renders the list, the replenish button and
 * the progress bar from state. Card choice and sum input go to the interactor. A replenishment
 * ends either by closing the screen or by asking for web or code confirmation, based on the result
 * the interactor stored.
 */
package ru.zenrenix.www.account.replenish.presentation

import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import moxy.InjectViewState
import ru.zenrenix.www.account.core.domain.ConfirmationType
import ru.zenrenix.www.account.core.domain.PaymentStatus
import ru.zenrenix.www.account.core.presentation.adapter.BankCardItem
import ru.zenrenix.www.account.replenish.domain.ReplenishInteractor
import ru.zenrenix.www.account.replenish.domain.ReplenishState
import ru.zenrenix.www.account.replenish.presentation.adapter.ReplenishDescriptionItem
import ru.zenrenix.www.account.replenish.presentation.adapter.ReplenishItemType
import ru.zenrenix.www.core.domain.LogUtils
import ru.zenrenix.www.core.presentation.BasePresenter
import ru.zenrenix.www.core.presentation.listadapter.BaseListItem

@InjectViewState
class ReplenishPresenter @Inject constructor(
    interactor: ReplenishInteractor
) : BasePresenter<ReplenishState, ReplenishView, ReplenishInteractor>(interactor) {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // A failed replenishment-settings load is only logged, so the list then lacks its
        // description row; gate and card failures show a message.
        disposeOnDestroy(
            interactor.getPayGateSettings().subscribeBy(onError = ::showError),
            interactor.getReplenishSettings().subscribeBy(onError = LogUtils::error),
            interactor.getBankCards(false).subscribeBy(onError = ::showError)
        )

        mapStateToRender(::toListItems, viewState::renderList)
        // The button's enabled state comes straight from isCorrectSum.
        mapStateToRender(ReplenishState::isCorrectSum, viewState::renderButtonReplenish)
        mapStateToRender(ReplenishState::isReplenishAccountInProcess, viewState::renderProgressBar)
    }

    fun onSumChanged(text: String) {
        interactor.setReplenishSum(text)
    }

    fun onBankCardClick(bankCardId: String) {
        interactor.setCurrentBankCard(bankCardId)
    }

    fun onAddBankCardClick() {
        viewState.showAddBankCard()
    }

    fun onBankCardAdded() {
        // Passes true to ask for a refreshed card list after adding a card; the first load passes
        // false.
        disposeOnDestroy(interactor.getBankCards(true).subscribeBy(onError = ::showError))
    }

    fun onRemoveBankCardClick(bankCardId: String) {
        // The card is removed only after the dialog is confirmed, which calls
        // onRemoveBankCardConfirmed.
        viewState.showRemoveBankCardDialog(bankCardId)
    }

    fun onRemoveBankCardConfirmed(bankCardId: String) {
        disposeOnDestroy(interactor.removeBankCard(bankCardId).subscribeBy(onError = ::showError))
    }

    /**
     * A payment waiting for confirmation goes to the bank page or to the code dialog, as the gate
     * says; a succeeded one closes the screen.
     */
    fun onReplenishClick() {
        disposeOnDestroy(
            interactor.replenishAccount()
                .subscribeBy(
                    onComplete = {
                        val result = interactor.getState().replenishResult.get()
                        when {
                            // Any status other than WAITING_FOR_CONFIRMATION closes the screen,
                            // not only a success.
                            result.paymentStatus != PaymentStatus.WAITING_FOR_CONFIRMATION -> viewState.close()
                            result.confirmationType == ConfirmationType.WEB_FORM -> viewState.showWebConfirmation(result.confirmationPath)
                            else -> viewState.showDialogConfirmation()
                        }
                    },
                    onError = ::showError
                )
        )
    }

    /**
     * A null code means the user declined, and the payment is removed.
     */
    fun onConfirmationCode(code: String?) {
        // Chooses between confirming the payment and removing it.
        val completable = if (code != null) interactor.confirmReplenishByCode(code) else interactor.removeReplenish()
        // The screen closes only after a code is confirmed; a declined payment is removed and the
        // screen stays open.
        disposeOnDestroy(completable.subscribeBy(onComplete = { if (code != null) viewState.close() }, onError = ::showError))
    }

    private fun showError(error: Throwable) {
        LogUtils.error(error)
        viewState.showMessage(error.message ?: "")
    }

    private fun toListItems(state: ReplenishState): List<BaseListItem> {
        // The description row exists only once replenishment settings have loaded; until then the
        // list holds only cards.
        val description = state.replenishSettings.map { settings ->
            listOf(ReplenishDescriptionItem(minSum = settings.minSum, currency = settings.currency, comment = settings.comment))
        }.orElse(emptyList())
        // Null when no card is chosen, so no item is marked current.
        val currentBankCardId = state.currentBankCard.map { it.id }.orElse(null)

        return description + state.bankCards.mapIndexed { index, bankCard ->
            BankCardItem.fromBankCard(bankCard, index + 1, bankCard.id == currentBankCardId, ReplenishItemType.BANK_CARD.ordinal)
        }
    }
}

/*
 * Connects the account activity to its interactor: subscribes to replenish confirmation once per
 * presenter and renders a snackbar when the state reports a confirmed payment. LifePay payments
 * parsed by the activity are forwarded straight to the interactor.
 */
package ru.zenrenix.www.account.accountactivity.presentation

import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import moxy.InjectViewState
import ru.zenrenix.www.account.accountactivity.domain.AccountActivityInteractor
import ru.zenrenix.www.account.accountactivity.domain.AccountActivityState
import ru.zenrenix.www.account.accountactivity.domain.AccountPayment
import ru.zenrenix.www.core.domain.LogUtils
import ru.zenrenix.www.core.presentation.BasePresenter

@InjectViewState
internal class AccountActivityPresenter @Inject constructor(
    interactor: AccountActivityInteractor
) : BasePresenter<AccountActivityState, AccountActivityView, AccountActivityInteractor>(interactor) {

    /**
     * Moxy calls this once per presenter, not on every reattach, so the subscription is never
     * duplicated after rotation.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // Kept until the presenter is destroyed; stream errors are only logged, with no retry.
        disposeOnDestroy(
            interactor
                .observeReplenishConfirmation()
                .subscribeBy(onError = LogUtils::error)
        )

        // Only true shows the message; false renders nothing.
        mapStateToRender(AccountActivityState::isPaymentConfirmed) { isPaymentConfirmed ->
            if (isPaymentConfirmed) {
                viewState.showConfirmationPaymentMessage()
            }
        }
    }

    /**
     * Invoked from the activity's onNewIntent once all payment parameters have parsed.
     */
    fun onReplenishBalanceByLifePay(accountPayment: AccountPayment) {
        interactor.replenishBalanceByLifePay(accountPayment)
    }
}

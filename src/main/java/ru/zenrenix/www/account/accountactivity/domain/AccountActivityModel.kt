/*
 * Tracks one balance replenishment. replenishBalanceByLifePay records the payment as pending and
 * sends it. While subscribed, the confirmation stream flags whether each incoming confirmation
 * matches that pending payment.
 */
package ru.zenrenix.www.account.accountactivity.domain

import io.reactivex.Observable
import javax.inject.Inject
import ru.zenrenix.www.account.accountactivity.data.AccountActivityRepository
import ru.zenrenix.www.core.domain.BaseModel
import ru.zenrenix.www.core.domain.RxSchedulers

class AccountActivityModel @Inject constructor(
        schedulers: RxSchedulers,
        private val repository: AccountActivityRepository
) : BaseModel<AccountActivityState>(AccountActivityState(), schedulers), AccountActivityInteractor {

    /**
     * The state update runs only while something subscribes, and it runs after observeOn, so it
     * happens on the main scheduler.
     */
    override fun observeReplenishConfirmation(): Observable<AccountConfirmationPayment> =
            repository.observeReplenishConfirmation()
                    .observeOn(schedulers.main())
                    .doOnNext { payment ->
                        // confirmed only when the confirmation belongs to the pending payment
                        val accountPayment = state.accountPayment
                        // Each confirmation overwrites the flag. A match sets it to true, and a
                        // later confirmation for another id resets it to false. With no pending
                        // payment, null never equals the id.
                        updateState(
                            state.copy(isPaymentConfirmed = accountPayment?.id == payment.paymentId)
                        )
                    }

    override fun replenishBalanceByLifePay(accountPayment: AccountPayment) {
        // The payment is stored before the request, so a confirmation for it is compared against
        // this payment rather than the previous one.
        updateState(
            state.copy(accountPayment = accountPayment)
        )
        repository.replenishBalanceByLifePay(accountPayment)
    }
}

/*
 * Domain contract over AccountActivityState that adds a payment confirmation stream and a LifePay
 * balance replenishment call.
 */
package ru.zenrenix.www.account.accountactivity.domain

import io.reactivex.Observable
import ru.zenrenix.www.core.domain.Interactor

interface AccountActivityInteractor : Interactor<AccountActivityState> {

    fun observeReplenishConfirmation() : Observable<AccountConfirmationPayment>

    fun replenishBalanceByLifePay(accountPayment: AccountPayment)

}

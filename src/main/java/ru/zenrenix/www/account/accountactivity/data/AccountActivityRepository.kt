/*
 * Data-layer contract for account activity: a stream of payment confirmations, plus a call that
 * starts a balance replenishment.
 */
package ru.zenrenix.www.account.accountactivity.data

import io.reactivex.Observable
import ru.zenrenix.www.account.accountactivity.domain.AccountConfirmationPayment
import ru.zenrenix.www.account.accountactivity.domain.AccountPayment

interface AccountActivityRepository {

    fun observeReplenishConfirmation() : Observable<AccountConfirmationPayment>

    fun replenishBalanceByLifePay(accountPayment: AccountPayment)

}

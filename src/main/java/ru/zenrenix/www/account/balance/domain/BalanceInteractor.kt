/*
 * Exposes the balance reads to the rest of the app and adds account selection. It is typed by
 * BalanceState through its Interactor parent.
 */
package ru.zenrenix.www.account.balance.domain

import io.reactivex.Observable
import io.reactivex.Single
import ru.zenrenix.www.account.core.domain.Account
import ru.zenrenix.www.account.core.domain.PayGateSettings
import ru.zenrenix.www.core.domain.Interactor

interface BalanceInteractor : Interactor<BalanceState> {
    fun getPayGateSettings(): Single<PayGateSettings>
    fun getAccounts(): Observable<List<Account>>
    fun getIsdWithdrawalEnabled(): Single<Boolean>
    fun getIsReplenishEnabled(): Single<Boolean>
    fun getIsLifePayReplenishEnabled(): Single<Boolean>
    fun getIsOperationsEnabled(): Single<Boolean>
    fun getIsTerminalAccountsExist(): Single<Boolean>
    fun getIsVirtualCardEnabled(): Single<Boolean>

    /**
     * Selects an account by id among those already loaded by getAccounts.
     */
    fun setCurrentAccount(id: Long)
}

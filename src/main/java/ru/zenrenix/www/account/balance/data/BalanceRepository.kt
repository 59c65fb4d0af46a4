/*
 * Declares the data source for balance: pay gate settings, a stream of account lists, and one-shot
 * boolean feature flags. BalanceModel receives it by injection and stores each result in
 * BalanceState.
 */
package ru.zenrenix.www.account.balance.data

import io.reactivex.Observable
import io.reactivex.Single
import ru.zenrenix.www.account.core.domain.Account
import ru.zenrenix.www.account.core.domain.PayGateSettings

interface BalanceRepository {
    fun getPayGateSettings(): Single<PayGateSettings>
    fun getAccounts(): Observable<List<Account>>

    fun getIsWithdrawalEnabled(): Single<Boolean>
    fun getIsReplenishEnabled(): Single<Boolean>
    fun getIsLifePayReplenishEnabled(): Single<Boolean>
    fun getIsOperationsEnabled(): Single<Boolean>
    fun getIsTerminalAccountsExist(): Single<Boolean>
    fun getIsVirtualCardEnabled(): Single<Boolean>
}

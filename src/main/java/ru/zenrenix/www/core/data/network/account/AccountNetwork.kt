/*
 * Declares the account operations of a network layer in three kinds of method. Receive methods
 * take a raw byte buffer. Observe methods return RxJava Observables of typed response classes from
 * this package. Request methods take plain arguments and return nothing. Topics include terminal
 * accounts, accounts and balances, replenishment, withdrawal, operation history and virtual
 * account settings.
 */
package ru.zenrenix.www.core.data.network.account

import io.reactivex.Observable
import ru.zenrenix.www.core.data.network.appnetwork.LifePayPayment
import java.time.LocalDate

interface AccountNetwork {

    fun getMarketCrewId(): String

    fun receiveTerminalAccounts(inBuffer: ByteArray)

    fun observeTerminalAccounts(): Observable<List<TerminalAccountResponse>>

    fun receiveAccounts(inBuffer: ByteArray)

    fun receiveAccountsBalance(inBuffer: ByteArray)

    fun observeAccounts(): Observable<List<AccountFullResponse>>

    fun requestAccounts()

    fun requestMainAccountBalance()

    fun receiveMainAccountBalance(inBuffer: ByteArray)

    fun observeMainAccountBalance(): Observable<Float>

    /**
     * Unlike most receive methods, this one also takes a size alongside the buffer.
     */
    fun receiveReplenishSettings(inBuffer: ByteArray, size: Int)

    fun observeReplenishSettings(): Observable<AccountReplenishSettingsResponse>

    fun replenishBalanceByLifePay(lifePayPayment: LifePayPayment)

    fun receiveReplenishBalanceConfirmation(inBuffer: ByteArray)

    fun observeConfirmationPayment(): Observable<AccountConfirmationPaymentResponse>

    /**
     * This is the only receive method here that returns a value, an Int.
     */
    fun receiveWithdrawalSettings(inBuffer: ByteArray, size: Int): Int

    fun observeWithdrawalSettings(): Observable<AccountWithdrawalSettingsResponse>

    fun receiveWithdrawalSum(inBuffer: ByteArray)

    fun observeWithdrawalSum(): Observable<AccountWithdrawalSumResponse>

    fun requestWithdrawalSum(bankCardId: String, sum: Float)

    fun receiveAccountOperationsSettings(inBuffer: ByteArray)

    fun observeAccountOperationsSettings(): Observable<AccountOperationsSettingsResponse>

    fun receiveAccountOperations(inBuffer: ByteArray)

    fun observeAccountOperations(): Observable<List<AccountOperationResponse>>

    /**
     * The account id is a Long here, while the response classes carry Int ids.
     */
    fun requestAccountOperations(accountId: Long, period: LocalDate)

    /**
     * Takes a ready Boolean instead of a byte buffer.
     */
    fun receiveLifePayReplenishSettings(isLifePayReplenishEnabled: Boolean)

    fun receiveMarketCrewId(inBuffer: ByteArray)

    fun receiveVirtualAccountSettings(inBuffer: ByteArray)

    fun observeVirtualAccountSettings(): Observable<VirtualAccountSettingsResponse>
}

/*
 * Declares the data-source contract for the operations screen as RxJava streams: accounts, one
 * account's operations for a date, operations settings, and whether an order's history is enabled.
 */
package ru.zenrenix.www.account.operations.data

import io.reactivex.Observable
import io.reactivex.Single
import java.time.LocalDate
import ru.zenrenix.www.account.core.domain.Account
import ru.zenrenix.www.account.operations.domain.Operation
import ru.zenrenix.www.account.operations.domain.OperationsSettings

interface OperationsRepository {

    fun getAccounts(): Single<List<Account>>

    fun getOperations(account: Account, date: LocalDate): Observable<List<Operation>>

    fun getOperationsSettings(): Single<OperationsSettings>

    fun getIsOrderHistoryEnabled(orderId: Int): Single<Boolean>
}

/*
 * Domain contract for the operations screen, built on Interactor with OperationsState and bound to
 * OperationsModel. It covers account selection, date and type filtering, sorting, loading settings
 * and checking an order's history flag.
 */
package ru.zenrenix.www.account.operations.domain

import io.reactivex.Completable
import io.reactivex.Single
import java.time.LocalDate
import ru.zenrenix.www.account.core.domain.Account
import ru.zenrenix.www.core.domain.Interactor

interface OperationsInteractor : Interactor<OperationsState> {

    fun getAccounts(): Single<List<Account>>

    fun getOperationsSettings(): Single<OperationsSettings>

    fun setCurrentAccount(id: Long): Completable

    fun setDateFilter(date: LocalDate): Completable

    /**
     * Unlike the other setters, which return Completable, this one returns nothing.
     */
    fun setFilterAndSort(
            operationTypeFilter: OperationTypeFilter,
            operationSort: OperationSort
    )

    fun setDefaultFilterAndSort(): Completable

    fun getIsOrderHistoryEnabled(orderId: Int): Single<Boolean>
}

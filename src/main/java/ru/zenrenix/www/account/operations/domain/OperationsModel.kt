/*
 * Holds the operations screen state (accounts, current account, date, type filter, sort, settings,
 * loaded operations, loading flag) and changes it in response to interactor calls. Each setter
 * that affects which operations are shown first takes a state snapshot and stores the changed copy
 * with updateState. Only then does it reload operations for the new account and date, so the
 * request always matches the stored state. Repository results are moved to the main scheduler
 * before state is touched. Changing filter and sort alone never reaches the repository.
 */
package ru.zenrenix.www.account.operations.domain

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import java.time.LocalDate
import javax.inject.Inject
import ru.zenrenix.www.account.core.domain.Account
import ru.zenrenix.www.account.operations.data.OperationsRepository
import ru.zenrenix.www.core.domain.BaseModel
import ru.zenrenix.www.core.domain.RxSchedulers

/**
 * The injected account seeds currentAccount until getAccounts replaces it with the matching entry
 * from the loaded list.
 */
class OperationsModel @Inject constructor(
    schedulers: RxSchedulers,
    account: Account,
    private val repository: OperationsRepository
) : BaseModel<OperationsState>(
    OperationsState(currentAccount = account),
    schedulers
), OperationsInteractor {

    override fun getAccounts(): Single<List<Account>> =
        repository.getAccounts()
            .observeOn(schedulers.main())
            .doOnSuccess { accounts ->
                val currentState = state
                // Swaps in the freshly loaded object with the same id, so its newer fields are
                // kept. If no loaded account has that id, the Single fails with
                // IllegalStateException and the state stays unchanged.
                val currentAccount = accounts.firstOrNull {
                    it.id == currentState.currentAccount.id
                } ?: error("Current account is undefined")

                updateState(
                    currentState.copy(
                        accounts = accounts,
                        currentAccount = currentAccount
                    )
                )
            }

    override fun getOperationsSettings(): Single<OperationsSettings> =
        repository.getOperationsSettings()
            .observeOn(schedulers.main())
            .doOnSuccess { settings -> updateState(state.copy(settings = settings)) }

    override fun setCurrentAccount(id: Long): Completable =
        observeState()
            .firstOrError()
            .map { state ->
                val currentAccount = state.accounts.first {
                    it.id == id
                }
                state.copy(currentAccount = currentAccount)
            }
            .doOnSuccess { newState: OperationsState -> updateState(newState) }
            .flatMapObservable { state: OperationsState ->
                getOperations(state.currentAccount, state.dateFilter)
            }
            .ignoreElements()

    /**
     * Only writes state. Nothing is reloaded, so the loaded operations stay as they were.
     */
    override fun setFilterAndSort(
        operationTypeFilter: OperationTypeFilter,
        operationSort: OperationSort
    ) {
        updateState(
            state.copy(
                operationTypeFilter = operationTypeFilter,
                operationSort = operationSort
            )
        )
    }

    override fun setDateFilter(date: LocalDate): Completable =
        observeState()
            .firstOrError()
            .map { state -> state.copy(dateFilter = date) }
            .doOnSuccess { newState: OperationsState -> updateState(newState) }
            .flatMapObservable { state: OperationsState ->
                getOperations(state.currentAccount, state.dateFilter)
            }
            .ignoreElements()

    /**
     * Resets type filter and sort to the defaults stored in state, then reloads operations for the
     * unchanged account and date.
     */
    override fun setDefaultFilterAndSort(): Completable =
        observeState()
            .firstOrError()
            .map { state ->
                state.copy(
                    operationTypeFilter = state.defaultOperationTypeFilter,
                    operationSort = state.defaultOperationSort
                )
            }
            .doOnSuccess { newState: OperationsState -> updateState(newState) }
            .flatMapObservable { state: OperationsState ->
                getOperations(state.currentAccount, state.dateFilter)
            }
            .ignoreElements()

    override fun getIsOrderHistoryEnabled(orderId: Int): Single<Boolean> =
        repository.getIsOrderHistoryEnabled(orderId)

    /**
     * Shared reload used by the three Completable setters. On subscription it clears the list and
     * sets isLoading. Each emission replaces the list and clears isLoading. An error also clears
     * isLoading and still propagates to the caller. doOnSubscribe runs on the subscribing thread,
     * because observeOn only moves emissions.
     */
    private fun getOperations(account: Account, date: LocalDate): Observable<List<Operation>> =
        repository.getOperations(account, date)
            .observeOn(schedulers.main())
            .doOnSubscribe {
                updateState(
                    state.copy(
                        operations = emptyList(),
                        isLoading = true
                    )
                )
            }
            .doOnNext { operations -> updateState(state.copy(operations = operations, isLoading = false)) }
            .doOnError { updateState(state.copy(isLoading = false)) }
}

/*
 * Drives the operations screen. On first attach it loads the accounts and the operation settings,
 * then maps parts of the interactor's state onto view render calls for the account picker, the
 * filter chips, the list and the progress bar. User actions go to the interactor, and its state
 * changes come back to the view through those mappings. The list is built by filtering and sorting
 * operations, then grouping them under day headers with signed totals. Every subscription is
 * handed to disposeOnDestroy.
 */
package ru.zenrenix.www.account.operations.presentation

import io.reactivex.rxkotlin.subscribeBy
import java.time.LocalDate
import javax.inject.Inject
import moxy.InjectViewState
import ru.zenrenix.www.account.core.presentation.adapter.AccountItem
import ru.zenrenix.www.account.operations.domain.Operation
import ru.zenrenix.www.account.operations.domain.OperationSort
import ru.zenrenix.www.account.operations.domain.OperationType
import ru.zenrenix.www.account.operations.domain.OperationTypeFilter
import ru.zenrenix.www.account.operations.domain.OperationsInteractor
import ru.zenrenix.www.account.operations.domain.OperationsState
import ru.zenrenix.www.account.operations.presentation.adapter.OperationItem
import ru.zenrenix.www.account.operations.presentation.adapter.OperationsDateItem
import ru.zenrenix.www.core.domain.LogUtils
import ru.zenrenix.www.core.presentation.BasePresenter
import ru.zenrenix.www.core.presentation.listadapter.BaseListItem

@InjectViewState
class OperationsPresenter @Inject constructor(
    interactor: OperationsInteractor
) : BasePresenter<OperationsState, OperationsView, OperationsInteractor>(interactor) {

    /**
     * Moxy calls this once per presenter, so a recreated view keeps the loaded data and starts no
     * new requests; a failed settings load is only logged, while account errors reach the user
     * through showError.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // The operations are loaded once the account list is known.
        disposeOnDestroy(
            interactor.getAccounts()
                .flatMapCompletable { interactor.setCurrentAccount(interactor.getState().currentAccount.id) }
                .subscribeBy(onError = ::showError),
            interactor.getOperationsSettings().subscribeBy(onError = LogUtils::error)
        )

        // Pairs the account items with the position of the current account; indexOfFirst gives -1
        // when the current account id is not in the list.
        mapStateToRender({ state ->
            state.accounts.map(AccountItem::fromAccount) to state.accounts.indexOfFirst { it.id == state.currentAccount.id }
        }, { (list, position) -> viewState.renderAccounts(list, position) })
        // Unlike the two chips below, the date chip has no visibility flag and always gets the
        // current date filter.
        mapStateToRender(OperationsState::dateFilter, viewState::renderChipDate)
        // The type chip is visible only while the chosen filter differs from
        // defaultOperationTypeFilter.
        mapStateToRender({ state -> state.operationTypeFilter to (state.operationTypeFilter != state.defaultOperationTypeFilter) },
            { (filter, isVisible) -> viewState.renderChipOperationType(filter, isVisible) })
        mapStateToRender({ state -> state.operationSort to (state.operationSort != state.defaultOperationSort) },
            { (sort, isVisible) -> viewState.renderChipSortType(sort, isVisible) })
        // The reset chip shows when either the filter or the sort is off its default, which is the
        // OR of the two visibility flags above.
        mapStateToRender({ state ->
            state.operationTypeFilter != state.defaultOperationTypeFilter || state.operationSort != state.defaultOperationSort
        }, viewState::renderChipResetToDefault)
        // The whole list is rebuilt from state by toListItems on each render.
        mapStateToRender(::toListItems, viewState::renderList)
        mapStateToRender(OperationsState::isLoading, viewState::renderProgressBar)
    }

    fun onAccountSelected(id: Long) {
        // Picking the account that is already current returns early, so no reload is requested.
        if (id == interactor.getState().currentAccount.id) return
        disposeOnDestroy(interactor.setCurrentAccount(id).subscribeBy(onError = ::showError))
    }

    fun onChipDateClick() {
        val state = interactor.getState()
        // When there are no settings or no minDate, the calendar's lower bound falls back to
        // 1970-01-01.
        viewState.showCalendarDialog(state.dateFilter, state.settings?.minDate ?: LocalDate.of(1970, 1, 1))
    }

    fun onDateSelected(date: LocalDate) {
        disposeOnDestroy(interactor.setDateFilter(date).subscribeBy(onError = ::showError))
    }

    fun onChipFilterClick() {
        val state = interactor.getState()
        viewState.showFilterAndSortDialog(state.operationTypeFilter, state.operationSort)
    }

    fun onFilterAndSortSelected(operationTypeFilter: OperationTypeFilter, operationSort: OperationSort) {
        // The interactor call is made directly, with nothing subscribed or disposed, unlike the
        // reset below.
        interactor.setFilterAndSort(operationTypeFilter, operationSort)
    }

    fun onChipResetToDefaultClick() {
        // Restores both defaults, and the chips then update through the mappings registered in
        // onFirstViewAttach.
        disposeOnDestroy(interactor.setDefaultFilterAndSort().subscribeBy(onError = ::showError))
    }

    /**
     * The order opens only when the TM server allows its history.
     */
    fun onOrderClick(orderId: Int?) {
        // A row without an order id ignores the click.
        orderId ?: return
        // A failed access check is only logged, so in that case the user sees neither the history
        // nor a message.
        disposeOnDestroy(
            interactor.getIsOrderHistoryEnabled(orderId)
                .subscribeBy(
                    onSuccess = { isEnabled ->
                        if (isEnabled) viewState.showOrderHistory(orderId) else viewState.showMessageOrderIsNotAccessible()
                    },
                    onError = LogUtils::error
                )
        )
    }

    private fun showError(error: Throwable) {
        LogUtils.error(error)
        // An exception without a message shows an empty string.
        viewState.showMessage(error.message ?: "")
    }

    /**
     * Operations of the chosen type, grouped by day under a header with the day's total.
     */
    private fun toListItems(state: OperationsState): List<BaseListItem> {
        // Filters by type first, then sorts by date ascending, and reverses the result for
        // NEW_FIRST.
        val operations = state.operations
            .filter { operation ->
                when (state.operationTypeFilter) {
                    OperationTypeFilter.ALL -> true
                    OperationTypeFilter.REPLENISH -> operation.type == OperationType.REPLENISH
                    OperationTypeFilter.WITHDRAWAL -> operation.type == OperationType.WITHDRAWAL
                }
            }
            .sortedBy { it.date }
            .let { if (state.operationSort == OperationSort.NEW_FIRST) it.reversed() else it }

        // groupBy keeps days in first-seen order, so headers follow the chosen sort. Example: a
        // REPLENISH of 100 at 10:00 and a WITHDRAWAL of 30 at 12:00 on one day, under NEW_FIRST,
        // give a header with total 70.0, then the withdrawal row, then the replenishment row.
        return operations
            .groupBy { it.date.toLocalDate() }
            .flatMap { (date, dayOperations) ->
                listOf(OperationsDateItem(date = date, totalSum = dayOperations.sumOf(::signedSum))) +
                    dayOperations.map(::toOperationItem)
            }
    }

    /**
     * Every type other than REPLENISH counts as negative.
     */
    private fun signedSum(operation: Operation): Double =
        if (operation.type == OperationType.REPLENISH) operation.sum else -operation.sum

    /**
     * isOrderVisible is true exactly when orderId is non-null; isNavigateToOrderEnabled is copied
     * from isAccessToOrderInformationEnabled.
     */
    private fun toOperationItem(operation: Operation) =
        OperationItem(
            id = operation.id,
            type = operation.type,
            date = operation.date,
            name = operation.name,
            sum = operation.sum,
            orderId = operation.orderId,
            isOrderVisible = operation.orderId != null,
            isAccessToOrderIdEnabled = operation.isAccessToOrderIdEnabled,
            isNavigateToOrderEnabled = operation.isAccessToOrderInformationEnabled,
            comment = operation.comment
        )
}

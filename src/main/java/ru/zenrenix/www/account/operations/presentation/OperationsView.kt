/*
 * Commands the presenter sends to the operations screen, with Moxy strategies deciding what is
 * replayed. AddToEndSingle methods keep only the latest call per method and replay it when a view
 * attaches again, so the rendered screen survives recreation. OneExecution methods (dialogs,
 * navigation, messages) run once and are then forgotten.
 */
package ru.zenrenix.www.account.operations.presentation

import java.time.LocalDate
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution
import ru.zenrenix.www.account.core.presentation.adapter.AccountItem
import ru.zenrenix.www.account.operations.domain.OperationSort
import ru.zenrenix.www.account.operations.domain.OperationTypeFilter
import ru.zenrenix.www.account.operations.domain.OperationsState
import ru.zenrenix.www.core.presentation.BaseView
import ru.zenrenix.www.core.presentation.listadapter.BaseListItem

interface OperationsView : BaseView<OperationsState> {

    @AddToEndSingle
    fun renderAccounts(list: List<AccountItem>, position: Int)

    @AddToEndSingle
    fun renderChipResetToDefault(isVisible: Boolean)

    @AddToEndSingle
    fun renderChipDate(date: LocalDate)

    @AddToEndSingle
    fun renderChipOperationType(operationTypeFilter: OperationTypeFilter, isVisible: Boolean)

    @AddToEndSingle
    fun renderChipSortType(sort: OperationSort, isVisible: Boolean)

    @AddToEndSingle
    fun renderList(list: List<BaseListItem>)

    @AddToEndSingle
    fun renderProgressBar(isVisible: Boolean)

    /**
     * Dialog and navigation calls must stay OneExecution, or they would reopen after every
     * reattach.
     */
    @OneExecution
    fun showCalendarDialog(date: LocalDate, minDate: LocalDate)

    @OneExecution
    fun showFilterAndSortDialog(operationTypeFilter: OperationTypeFilter, operationSort: OperationSort)

    @OneExecution
    fun showOrderHistory(orderId: Int)

    @OneExecution
    fun showMessageOrderIsNotAccessible()

    @OneExecution
    fun showMessage(message: String)
}

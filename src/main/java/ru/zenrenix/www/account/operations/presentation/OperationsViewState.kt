/*
 * Sits between the presenter and the attached OperationsView instances. Each call becomes a
 * command object and is recorded by the strategy named in that command. It is then delivered to
 * every attached view and finalized. With no view attached, the call returns right after
 * recording, so the strategy's queue decides what a view receives when it attaches later.
 * AddToEndSingle commands replace earlier ones with the same tag, while OneExecution commands are
 * removed once they have run.
 */
package ru.zenrenix.www.account.operations.presentation

import java.time.LocalDate
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import ru.zenrenix.www.account.core.presentation.adapter.AccountItem
import ru.zenrenix.www.account.operations.domain.OperationSort
import ru.zenrenix.www.account.operations.domain.OperationTypeFilter
import ru.zenrenix.www.account.operations.domain.OperationsState
import ru.zenrenix.www.core.presentation.listadapter.BaseListItem

/**
 * Every override follows the same four steps. A new OperationsView method needs a matching
 * override and command class here.
 */
class `OperationsView$$State` : MvpViewState<OperationsView>(), OperationsView {

    override fun renderAccounts(list: List<AccountItem>, position: Int) {
        val command = RenderAccountsCommand(list, position)
        // beforeApply lets the strategy update the queue before delivery. For AddToEndSingle it
        // drops any earlier renderAccounts command, so only this one remains.
        viewCommands.beforeApply(command)

        // Returns with the command still queued. A view attaching later gets it replayed, which
        // restores the spinner list and its selection.
        if (hasNotView()) return

        for (view in views) {
            view.renderAccounts(list, position)
        }

        // afterApply runs only after all views got the call. For AddToEndSingle it leaves the
        // command queued for future attaches.
        viewCommands.afterApply(command)
    }

    override fun renderChipResetToDefault(isVisible: Boolean) {
        val command = RenderChipResetToDefaultCommand(isVisible)
        viewCommands.beforeApply(command)

        // Without a view, only the latest visibility is kept and applied on reattach.
        if (hasNotView()) return

        for (view in views) {
            view.renderChipResetToDefault(isVisible)
        }

        viewCommands.afterApply(command)
    }

    override fun renderChipDate(date: LocalDate) {
        val command = RenderChipDateCommand(date)
        viewCommands.beforeApply(command)

        // Only the most recent date survives in the queue, so a reattached view shows the current
        // date, not an older one.
        if (hasNotView()) return

        for (view in views) {
            view.renderChipDate(date)
        }

        viewCommands.afterApply(command)
    }

    override fun renderChipOperationType(operationTypeFilter: OperationTypeFilter, isVisible: Boolean) {
        val command = RenderChipOperationTypeCommand(operationTypeFilter, isVisible)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.renderChipOperationType(operationTypeFilter, isVisible)
        }

        viewCommands.afterApply(command)
    }

    override fun renderChipSortType(sort: OperationSort, isVisible: Boolean) {
        val command = RenderChipSortTypeCommand(sort, isVisible)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.renderChipSortType(sort, isVisible)
        }

        viewCommands.afterApply(command)
    }

    override fun renderList(list: List<BaseListItem>) {
        val command = RenderListCommand(list)
        viewCommands.beforeApply(command)

        // A reattached view receives only the newest list, not every list submitted while it was
        // detached.
        if (hasNotView()) return

        for (view in views) {
            view.renderList(list)
        }

        viewCommands.afterApply(command)
    }

    override fun renderProgressBar(isVisible: Boolean) {
        val command = RenderProgressBarCommand(isVisible)
        viewCommands.beforeApply(command)

        // Because only the last value is kept, a view attaching mid-load still sees the progress
        // bar, and one attaching after the load sees it hidden.
        if (hasNotView()) return

        for (view in views) {
            view.renderProgressBar(isVisible)
        }

        viewCommands.afterApply(command)
    }

    override fun showCalendarDialog(date: LocalDate, minDate: LocalDate) {
        val command = ShowCalendarDialogCommand(date, minDate)
        // With OneExecution the command stays queued until some view runs it.
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showCalendarDialog(date, minDate)
        }

        // afterApply removes the OneExecution command here, so the calendar is not reopened on the
        // next attach.
        viewCommands.afterApply(command)
    }

    override fun showFilterAndSortDialog(
        operationTypeFilter: OperationTypeFilter,
        operationSort: OperationSort
    ) {
        val command = ShowFilterAndSortDialogCommand(operationTypeFilter, operationSort)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showFilterAndSortDialog(operationTypeFilter, operationSort)
        }

        viewCommands.afterApply(command)
    }

    override fun showOrderHistory(orderId: Int) {
        val command = ShowOrderHistoryCommand(orderId)
        viewCommands.beforeApply(command)

        // With no view attached, the navigation is deferred and happens once a view attaches.
        if (hasNotView()) return

        for (view in views) {
            view.showOrderHistory(orderId)
        }

        viewCommands.afterApply(command)
    }

    override fun showMessageOrderIsNotAccessible() {
        val command = ShowMessageOrderIsNotAccessibleCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showMessageOrderIsNotAccessible()
        }

        viewCommands.afterApply(command)
    }

    override fun showMessage(message: String) {
        val command = ShowMessageCommand(message)
        // The message waits in the queue while no view is attached, and is shown exactly once
        // afterwards.
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.showMessage(message)
        }

        viewCommands.afterApply(command)
    }

    /**
     * setState comes from BaseView and follows the same steps. Its AddToEndSingle command means
     * only the latest OperationsState is replayed.
     */
    override fun setState(state: OperationsState) {
        val command = SetStateCommand(state)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        for (view in views) {
            view.setState(state)
        }

        viewCommands.afterApply(command)
    }

    /**
     * The fields keep the call's arguments so apply can repeat it later. The tag "renderAccounts"
     * is what AddToEndSingle matches to find earlier commands of the same method.
     */
    inner class RenderAccountsCommand(
        val list: List<AccountItem>,
        val position: Int
    ) : ViewCommand<OperationsView>("renderAccounts", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OperationsView) = view.renderAccounts(list, position)
    }

    inner class RenderChipResetToDefaultCommand(
        val isVisible: Boolean
    ) : ViewCommand<OperationsView>("renderChipResetToDefault", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OperationsView) = view.renderChipResetToDefault(isVisible)
    }

    inner class RenderChipDateCommand(
        val date: LocalDate
    ) : ViewCommand<OperationsView>("renderChipDate", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OperationsView) = view.renderChipDate(date)
    }

    inner class RenderChipOperationTypeCommand(
        val operationTypeFilter: OperationTypeFilter,
        val isVisible: Boolean
    ) : ViewCommand<OperationsView>("renderChipOperationType", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OperationsView) = view.renderChipOperationType(operationTypeFilter, isVisible)
    }

    inner class RenderChipSortTypeCommand(
        val sort: OperationSort,
        val isVisible: Boolean
    ) : ViewCommand<OperationsView>("renderChipSortType", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OperationsView) = view.renderChipSortType(sort, isVisible)
    }

    inner class RenderListCommand(
        val list: List<BaseListItem>
    ) : ViewCommand<OperationsView>("renderList", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OperationsView) = view.renderList(list)
    }

    inner class RenderProgressBarCommand(
        val isVisible: Boolean
    ) : ViewCommand<OperationsView>("renderProgressBar", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OperationsView) = view.renderProgressBar(isVisible)
    }

    /**
     * apply reruns showCalendarDialog with the stored dates when a queued command is finally
     * delivered.
     */
    inner class ShowCalendarDialogCommand(
        val date: LocalDate,
        val minDate: LocalDate
    ) : ViewCommand<OperationsView>("showCalendarDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: OperationsView) = view.showCalendarDialog(date, minDate)
    }

    inner class ShowFilterAndSortDialogCommand(
        val operationTypeFilter: OperationTypeFilter,
        val operationSort: OperationSort
    ) : ViewCommand<OperationsView>(
        "showFilterAndSortDialog",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: OperationsView) =
            view.showFilterAndSortDialog(operationTypeFilter, operationSort)
    }

    inner class ShowOrderHistoryCommand(
        val orderId: Int
    ) : ViewCommand<OperationsView>("showOrderHistory", OneExecutionStateStrategy::class.java) {
        override fun apply(view: OperationsView) = view.showOrderHistory(orderId)
    }

    /**
     * Has no arguments, so each call creates a fresh instance, which is still removed after its
     * single execution.
     */
    inner class ShowMessageOrderIsNotAccessibleCommand : ViewCommand<OperationsView>(
        "showMessageOrderIsNotAccessible",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: OperationsView) = view.showMessageOrderIsNotAccessible()
    }

    inner class ShowMessageCommand(
        val message: String
    ) : ViewCommand<OperationsView>("showMessage", OneExecutionStateStrategy::class.java) {
        override fun apply(view: OperationsView) = view.showMessage(message)
    }

    /**
     * Inside apply, this.state refers to this command's stored field.
     */
    inner class SetStateCommand(
        val state: OperationsState
    ) : ViewCommand<OperationsView>("setState", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OperationsView) = view.setState(this.state)
    }
}

/*
 * Both commands use AddToEndSingleStrategy, so the queue holds at most one renderList and one
 * setState, each replaced by the next call.
 */
package ru.zenrenix.www.account.terminalaccount.presentation

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import ru.zenrenix.www.account.terminalaccount.domain.TerminalAccountState
import ru.zenrenix.www.core.presentation.listadapter.BaseListItem

/**
 * Records each view call as a command before passing it on, so a view that attaches later
 * replays the queued commands and shows the same state.
 */
class `TerminalAccountView$$State` : MvpViewState<TerminalAccountView>(), TerminalAccountView {
    /**
     * Holds the list so that a view attaching later can receive it.
     */
    inner class RenderListCommand(val list: List<BaseListItem>) :
        ViewCommand<TerminalAccountView>("renderList", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: TerminalAccountView) {
            mvpView.renderList(list)
        }
    }

    override fun renderList(list: List<BaseListItem>) {
        val command = RenderListCommand(list)
        // Queued before the attached check, so the command is kept even with no view; delivery and
        // afterApply happen only when a view exists.
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        // All attached views receive the same list instance.
        for (view in views) {
            view.renderList(list)
        }

        viewCommands.afterApply(command)
    }

    inner class SetStateCommand(val state: TerminalAccountState) :
        ViewCommand<TerminalAccountView>("setState", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: TerminalAccountView) {
            mvpView.setState(state)
        }
    }

    override fun setState(state: TerminalAccountState) {
        val command = SetStateCommand(state)
        // Same order as renderList: queue the command first, then deliver it if any view is
        // attached.
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.setState(state)
        }

        viewCommands.afterApply(command)
    }
}

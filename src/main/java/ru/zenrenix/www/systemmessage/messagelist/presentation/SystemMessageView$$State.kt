/*
 * Stands between the presenter and its views. Each view method wraps its arguments in a command
 * and records it with viewCommands.beforeApply before it looks for views, so a call made while no
 * view is attached still waits in the queue. When views are attached, each one gets the call and
 * then afterApply runs. renderList and setState use AddToEndSingle, so only the latest command of
 * each name is kept and replayed. The dialog uses OneExecution, so it is shown once and then
 * dropped.
 */
package ru.zenrenix.www.systemmessage.messagelist.presentation

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import ru.zenrenix.www.systemmessage.messagelist.domain.SystemMessageState
import ru.zenrenix.www.systemmessage.messagelist.presentation.adapter.SystemMessageItem

/**
 * Records each view call as a command before passing it on, so a view that attaches later
 * replays the queued commands and shows the same state.
 */
class `SystemMessageView$$State` : MvpViewState<SystemMessageView>(), SystemMessageView {
    /**
     * Keeps the list so it can be replayed. The tag "renderList" is what AddToEndSingleStrategy
     * matches on, so a newer list replaces the older one in the queue.
     */
    inner class RenderListCommand(val list: List<SystemMessageItem>) :
        ViewCommand<SystemMessageView>("renderList", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: SystemMessageView) {
            mvpView.renderList(list)
        }
    }

    override fun renderList(list: List<SystemMessageItem>) {
        val command = RenderListCommand(list)
        // Recorded before the view check, so with no view attached the list still reaches the next
        // view that attaches.
        viewCommands.beforeApply(command)

        // With no view, afterApply is skipped and the command stays queued as beforeApply left it.
        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.renderList(list)
        }

        // For AddToEndSingle this leaves the command queued, so a view attaching later still gets
        // the last list.
        viewCommands.afterApply(command)
    }

    inner class ShowRemoveMessagesDialogCommand() :
        ViewCommand<SystemMessageView>("showRemoveMessagesDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: SystemMessageView) {
            mvpView.showRemoveMessagesDialog()
        }
    }

    override fun showRemoveMessagesDialog() {
        val command = ShowRemoveMessagesDialogCommand()
        viewCommands.beforeApply(command)

        // If no view is attached, the dialog waits in the queue and appears on the next attach,
        // only once.
        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showRemoveMessagesDialog()
        }

        // For OneExecution this is where the command leaves the queue, so a view that attaches
        // again does not see the dialog a second time.
        viewCommands.afterApply(command)
    }

    /**
     * setState belongs to BaseView. Like the list, only the newest state is kept for replay.
     */
    inner class SetStateCommand(val state: SystemMessageState) :
        ViewCommand<SystemMessageView>("setState", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: SystemMessageView) {
            mvpView.setState(state)
        }
    }

    override fun setState(state: SystemMessageState) {
        val command = SetStateCommand(state)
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

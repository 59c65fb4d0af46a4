/*
 * Moxy view-state proxy that stands between the presenter and the real views. Each view method
 * wraps its call in a command, hands it to viewCommands before anything else, forwards it to every
 * attached view, then reports it applied. The strategy tied to each command decides what is kept
 * for views that attach later. The list, the add-enabled flag and the state are replaced and
 * replayed, while the chat and finish commands run once.
 */
package ru.zenrenix.www.addcategorymessage.presentation

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import ru.zenrenix.www.addcategorymessage.domain.AddCategoryMessageState
import ru.zenrenix.www.addcategorymessage.domain.Driver
import ru.zenrenix.www.addcategorymessage.presentation.adapter.AddCategoryMessageItem

/**
 * All seven view methods follow the same four steps; only the command type and its argument
 * differ.
 */
open class `AddCategoryMessageView$$State` : MvpViewState<AddCategoryMessageView>(), AddCategoryMessageView {

    override fun renderList(list: List<AddCategoryMessageItem>) {
        val command = RenderListCommand(list)
        // The command goes to viewCommands before the view check, so it is recorded even while no
        // view is attached and can be applied when one attaches.
        viewCommands.beforeApply(command)

        // With no view, afterApply is skipped, so the command stays pending and is applied on the
        // next attach.
        if (hasNotView()) {
            return
        }
        views.forEach { view -> view.renderList(list) }
        // Lets the command's strategy keep it for replay or drop it now that the current views
        // have received it.
        viewCommands.afterApply(command)
    }

    override fun renderAddDialogEnabled(isEnabled: Boolean) {
        val command = RenderAddDialogEnabledCommand(isEnabled)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }
        views.forEach { view -> view.renderAddDialogEnabled(isEnabled) }
        viewCommands.afterApply(command)
    }

    override fun showChatOperators() {
        val command = ShowChatOperatorsCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }
        views.forEach { view -> view.showChatOperators() }
        viewCommands.afterApply(command)
    }

    override fun showChatDrivers() {
        val command = ShowChatDriversCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }
        views.forEach { view -> view.showChatDrivers() }
        viewCommands.afterApply(command)
    }

    override fun showChatDriver(driver: Driver) {
        val command = ShowChatDriverCommand(driver)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }
        views.forEach { view -> view.showChatDriver(driver) }
        viewCommands.afterApply(command)
    }

    override fun finishActivity() {
        val command = FinishActivityCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }
        views.forEach { view -> view.finishActivity() }
        viewCommands.afterApply(command)
    }

    override fun setState(state: AddCategoryMessageState) {
        val command = SetStateCommand(state)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }
        views.forEach { view -> view.setState(state) }
        viewCommands.afterApply(command)
    }

    /**
     * AddToEndSingleStrategy under the tag renderList: a newer list replaces any earlier queued
     * one, so a view that attaches later gets only the latest list.
     */
    inner class RenderListCommand(val list: List<AddCategoryMessageItem>) :
        ViewCommand<AddCategoryMessageView>("renderList", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: AddCategoryMessageView) {
            mvpView.renderList(list)
        }
    }

    /**
     * Same replace-and-replay rule as the list: if the flag changes from false to true while
     * detached, only true reaches the next view.
     */
    inner class RenderAddDialogEnabledCommand(val isEnabled: Boolean) : ViewCommand<AddCategoryMessageView>("renderAddDialogEnabled",
        AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: AddCategoryMessageView) {
            mvpView.renderAddDialogEnabled(isEnabled)
        }
    }

    /**
     * OneExecutionStateStrategy: a navigation command is applied once and then removed, so a view
     * that attaches again does not reopen the chat.
     */
    inner class ShowChatOperatorsCommand :
        ViewCommand<AddCategoryMessageView>("showChatOperators", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: AddCategoryMessageView) {
            mvpView.showChatOperators()
        }
    }

    inner class ShowChatDriversCommand :
        ViewCommand<AddCategoryMessageView>("showChatDrivers", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: AddCategoryMessageView) {
            mvpView.showChatDrivers()
        }
    }

    /**
     * Carries the Driver fetched by the presenter; one-shot like the other navigation commands.
     */
    inner class ShowChatDriverCommand(val driver: Driver) :
        ViewCommand<AddCategoryMessageView>("showChatDriver", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: AddCategoryMessageView) {
            mvpView.showChatDriver(driver)
        }
    }

    /**
     * One-shot as well; if it is queued behind a show command while no view is attached, both are
     * applied in that order on the next attach.
     */
    inner class FinishActivityCommand :
        ViewCommand<AddCategoryMessageView>("finishActivity", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: AddCategoryMessageView) {
            mvpView.finishActivity()
        }
    }

    /**
     * Replace-and-replay: only the most recent state is kept for views that attach later.
     */
    inner class SetStateCommand(val state: AddCategoryMessageState) :
        ViewCommand<AddCategoryMessageView>("setState", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: AddCategoryMessageView) {
            mvpView.setState(state)
        }
    }
}

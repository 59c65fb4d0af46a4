/*
 * Sits between CarAttributesPresenter and its attached views. Each CarAttributesView method wraps
 * its arguments in a command whose strategy decides how long the command stays queued. Every
 * method keeps one order: beforeApply queues the command; if no view is attached the call ends
 * there; otherwise each attached view is called and afterApply lets the strategy drop or keep the
 * command.
 */
package ru.zenrenix.www.carattribute.presentation

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import ru.zenrenix.www.carattribute.domain.CarAttributesState
import ru.zenrenix.www.core.presentation.listadapter.BaseListItem

/**
 * Records each view call as a command before passing it on, so a view that attaches later
 * replays the queued commands and shows the same state.
 */
class `CarAttributesView$$State` : MvpViewState<CarAttributesView>(), CarAttributesView {
    /**
     * AddToEndSingle keeps only the latest command of this kind, so a view that attaches later
     * receives just the last list.
     */
    inner class RenderAttributeListCommand(val attributeList: List<BaseListItem>) :
        ViewCommand<CarAttributesView>("renderAttributeList", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: CarAttributesView) {
            mvpView.renderAttributeList(attributeList)
        }
    }

    override fun renderAttributeList(attributeList: List<BaseListItem>) {
        val command = RenderAttributeListCommand(attributeList)
        viewCommands.beforeApply(command)

        // Returning here leaves the command queued, and it runs when a view attaches.
        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.renderAttributeList(attributeList)
        }

        viewCommands.afterApply(command)
    }

    /**
     * OneExecution drops the command after it has run once. A recreated activity therefore does
     * not open the poll again, while a command issued with no view attached waits for one.
     */
    inner class RouteToPollCommand(val poll: Pair<Int, Int>) :
        ViewCommand<CarAttributesView>("routeToPoll", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: CarAttributesView) {
            mvpView.routeToPoll(poll)
        }
    }

    override fun routeToPoll(poll: Pair<Int, Int>) {
        val command = RouteToPollCommand(poll)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.routeToPoll(poll)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Also one-shot, so a recreated activity is not finished a second time.
     */
    inner class FinishActivityCommand() :
        ViewCommand<CarAttributesView>("finishActivity", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: CarAttributesView) {
            mvpView.finishActivity()
        }
    }

    override fun finishActivity() {
        val command = FinishActivityCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.finishActivity()
        }

        viewCommands.afterApply(command)
    }

    /**
     * setState comes from BaseView. Only its latest state is kept for replay.
     */
    inner class SetStateCommand(val state: CarAttributesState) :
        ViewCommand<CarAttributesView>("setState", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: CarAttributesView) {
            mvpView.setState(state)
        }
    }

    override fun setState(state: CarAttributesState) {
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

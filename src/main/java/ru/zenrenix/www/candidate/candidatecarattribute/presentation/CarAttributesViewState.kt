/*
 * Sits between the presenter and the attached CarAttributesView instances. Each call is wrapped in
 * a command, recorded in viewCommands, and then forwarded to every attached view. The recorded
 * commands bring a view that attaches later up to date, for example after a configuration change,
 * by replaying them according to each command's strategy.
 */
package ru.zenrenix.www.candidate.candidatecarattribute.presentation

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import ru.zenrenix.www.candidate.candidatecarattribute.domain.CarAttributesState
import ru.zenrenix.www.candidate.candidatecarattribute.domain.Router
import ru.zenrenix.www.core.presentation.listadapter.BaseListItem

class `CarAttributesView$$State` : MvpViewState<CarAttributesView>(), CarAttributesView {

    override fun renderAttributeList(attributeList: List<BaseListItem>) {
        val command = RenderAttributeListCommand(attributeList)
        // Recorded before the no-view check, so the command is kept even when nothing is attached
        // and can be replayed later.
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.renderAttributeList(attributeList)
        }
        // Lets the strategy update the stored queue after the views have run the command. For the
        // one-shot route command, this is where it is removed.
        viewCommands.afterApply(command)
    }

    override fun routeToNextStep(router: Router) {
        val command = RouteToNextStepCommand(router)
        viewCommands.beforeApply(command)
        if (hasNotView()) {
            return
        }
        for (view in views) {
            view.routeToNextStep(router)
        }
        viewCommands.afterApply(command)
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

    inner class RenderAttributeListCommand(val attributeList: List<BaseListItem>) : ViewCommand<CarAttributesView>("renderAttributeList", AddToEndSingleStrategy::class.java) {
        override fun apply(view: CarAttributesView) {
            view.renderAttributeList(attributeList)
        }
    }

    /**
     * OneExecution keeps this command only until some view has run it, so a route fires once.
     */
    inner class RouteToNextStepCommand(val router: Router) : ViewCommand<CarAttributesView>("routeToNextStep", OneExecutionStateStrategy::class.java) {
        override fun apply(view: CarAttributesView) {
            view.routeToNextStep(router)
        }
    }

    inner class SetStateCommand(val state: CarAttributesState) : ViewCommand<CarAttributesView>("setState", AddToEndSingleStrategy::class.java) {
        override fun apply(view: CarAttributesView) {
            view.setState(state)
        }
    }
}

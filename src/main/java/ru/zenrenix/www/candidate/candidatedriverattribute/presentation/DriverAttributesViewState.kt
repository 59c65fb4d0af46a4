/*
 * Queues and forwards DriverAttributesView calls so that a detached or recreated view still
 * receives the right commands. Each method wraps its arguments in a ViewCommand that carries a
 * strategy, records it, calls every attached view, and then lets the strategy finish with it.
 * setState and renderAttributeList use AddToEndSingleStrategy, so the latest of each is kept for
 * replay. routeToNextStep uses OneExecutionStateStrategy, so it is dropped once delivered.
 */
package ru.zenrenix.www.candidate.candidatedriverattribute.presentation

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

import ru.zenrenix.www.candidate.candidatedriverattribute.domain.DriverAttributesState
import ru.zenrenix.www.candidate.candidatedriverattribute.domain.Router
import ru.zenrenix.www.core.presentation.listadapter.BaseListItem

// Moxy resolves the view state class by this name
open class `DriverAttributesView$$State` : MvpViewState<DriverAttributesView>(), DriverAttributesView {

    inner class SetStateCommand(
        val state: DriverAttributesState
    ) : ViewCommand<DriverAttributesView>(
        "setState",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: DriverAttributesView) {
            view.setState(state)
        }
    }

    /**
     * beforeApply queues the command under its strategy. If no view is attached, the method
     * returns before afterApply, which leaves the command queued for replay when a view attaches.
     */
    override fun setState(state: DriverAttributesState) {
        val viewCommand = SetStateCommand(state)
        viewCommands.beforeApply(viewCommand)

        if (hasNotView()) return

        views.forEach { it.setState(state) }

        viewCommands.afterApply(viewCommand)
    }

    inner class RenderAttributeListCommand(
        val attributeList: List<BaseListItem>
    ) : ViewCommand<DriverAttributesView>(
        "renderAttributeList",
        AddToEndSingleStrategy::class.java
    ) {
        override fun apply(view: DriverAttributesView) {
            view.renderAttributeList(attributeList)
        }
    }

    override fun renderAttributeList(attributeList: List<BaseListItem>) {
        val command = RenderAttributeListCommand(attributeList)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.renderAttributeList(attributeList) }

        viewCommands.afterApply(command)
    }

    inner class RouteToNextStepCommand(
        val router: Router
    ) : ViewCommand<DriverAttributesView>(
        "routeToNextStep",
        OneExecutionStateStrategy::class.java
    ) {
        override fun apply(view: DriverAttributesView) {
            view.routeToNextStep(router)
        }
    }

    /**
     * Same order as setState. With no view attached, the route stays queued and is delivered once
     * on attach; after delivery, afterApply removes it.
     */
    override fun routeToNextStep(router: Router) {
        val command = RouteToNextStepCommand(router)
        viewCommands.beforeApply(command)

        if (hasNotView()) return

        views.forEach { it.routeToNextStep(router) }

        viewCommands.afterApply(command)
    }

}

/*
 * Moxy view-state proxy for OnBoardingView that the presenter talks to in place of the activity.
 * Each view method wraps its arguments in a command object, hands it to the command queue before
 * delivery, forwards the call to every attached view, then reports completion to the queue. The
 * strategy class named by each command decides what the queue keeps: add-to-end-single commands
 * stay for replay, and one-execution commands are dropped once delivered. Replay to a newly
 * attached view goes through each command's apply.
 */
package ru.zenrenix.www.onboard.onboarding.presentation

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

import ru.zenrenix.www.onboard.onboarding.domain.OnBoardingState

class `OnBoardingView$$State` : MvpViewState<OnBoardingView>(), OnBoardingView {

    /**
     * Its string name and strategy class go to the base command, which the queue uses to match and
     * prune earlier commands.
     */
    inner class SetPortraitOrientationCommand :
        ViewCommand<OnBoardingView>(
            "setPortraitOrientation",
            AddToEndSingleStrategy::class.java
        ) {

        override fun apply(view: OnBoardingView) {
            view.setPortraitOrientation()
        }
    }

    /**
     * Holding every argument lets a recreated activity rebuild the same adapter from the replayed
     * command.
     */
    inner class RenderPagesCommand(
        val pageCount: Int,
        val useWrite: Boolean,
        val useNotification: Boolean,
        val useOverlay: Boolean,
        val useLocation: Boolean
    ) : ViewCommand<OnBoardingView>(
        "renderPages",
        AddToEndSingleStrategy::class.java
    ) {

        override fun apply(view: OnBoardingView) {
            view.renderPages(pageCount, useWrite, useNotification, useOverlay, useLocation)
        }
    }

    /**
     * The finish and route commands all use the one-execution strategy, so none is re-delivered
     * after a configuration change.
     */
    inner class FinishActivityCommand :
        ViewCommand<OnBoardingView>(
            "finishActivity",
            OneExecutionStateStrategy::class.java
        ) {

        override fun apply(view: OnBoardingView) {
            view.finishActivity()
        }
    }

    inner class RouteToStartActivityCommand :
        ViewCommand<OnBoardingView>(
            "routeToStartActivity",
            OneExecutionStateStrategy::class.java
        ) {

        override fun apply(view: OnBoardingView) {
            view.routeToStartActivity()
        }
    }

    inner class RouteToDriverManualActivityCommand :
        ViewCommand<OnBoardingView>(
            "routeToDriverManualActivity",
            OneExecutionStateStrategy::class.java
        ) {

        override fun apply(view: OnBoardingView) {
            view.routeToDriverManualActivity()
        }
    }

    /**
     * setState comes from BaseView; only the latest state is kept for replay.
     */
    inner class SetStateCommand(val state: OnBoardingState) :
        ViewCommand<OnBoardingView>(
            "setState",
            AddToEndSingleStrategy::class.java
        ) {

        override fun apply(view: OnBoardingView) {
            view.setState(state)
        }
    }

    override fun setPortraitOrientation() {
        val command = SetPortraitOrientationCommand()
        // The command is queued before the attachment check, so a call made while no view is
        // attached is still kept and delivered when one attaches.
        viewCommands.beforeApply(command)
        // Returning here skips afterApply, so even a one-execution command stays queued until a
        // view receives it.
        if (hasNotView()) return
        views.forEach { view -> view.setPortraitOrientation() }
        // For one-execution commands this removes the just-delivered command; add-to-end-single
        // commands remain queued.
        viewCommands.afterApply(command)
    }

    override fun renderPages(
        pageCount: Int,
        useWrite: Boolean,
        useNotification: Boolean,
        useOverlay: Boolean,
        useLocation: Boolean
    ) {
        val command = RenderPagesCommand(pageCount, useWrite, useNotification, useOverlay, useLocation)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { view -> view.renderPages(pageCount, useWrite, useNotification, useOverlay, useLocation) }
        viewCommands.afterApply(command)
    }

    override fun finishActivity() {
        val command = FinishActivityCommand()
        viewCommands.beforeApply(command)
        // If the activity is detached, the finish command waits in the queue rather than being
        // lost.
        if (hasNotView()) return
        views.forEach { view -> view.finishActivity() }
        viewCommands.afterApply(command)
    }

    override fun routeToStartActivity() {
        val command = RouteToStartActivityCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { view -> view.routeToStartActivity() }
        viewCommands.afterApply(command)
    }

    override fun routeToDriverManualActivity() {
        val command = RouteToDriverManualActivityCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { view -> view.routeToDriverManualActivity() }
        viewCommands.afterApply(command)
    }

    override fun setState(state: OnBoardingState) {
        // Because the state object is held by the command, replay hands a new view the same
        // instance.
        val command = SetStateCommand(state)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { view -> view.setState(state) }
        viewCommands.afterApply(command)
    }
}

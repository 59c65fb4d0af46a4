/*
 * Moxy view state that stands between CandidateConditionPresenter and its views. Every view method
 * wraps its arguments in a ViewCommand tagged with the method name and a strategy. It queues the
 * command in viewCommands, calls each attached view, and then tells viewCommands the command ran.
 * AddToEndSingleStrategy keeps only the newest command per tag for replay to views that attach
 * later, while OneExecutionStateStrategy runs a command once and then drops it. The strategies
 * follow the annotations on CandidateConditionView.
 */
package ru.zenrenix.www.candidate.candidatecondition.presentation

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import ru.zenrenix.www.candidate.candidatecondition.domain.CandidateConditionState
import ru.zenrenix.www.candidate.candidatecondition.domain.DataState
import ru.zenrenix.www.candidate.candidatecondition.domain.Router

/**
 * Records each view call as a command before passing it on, so a view that attaches later
 * replays the queued commands and shows the same state.
 */
class `CandidateConditionView$$State` : MvpViewState<CandidateConditionView>(), CandidateConditionView {
    /**
     * AddToEndSingleStrategy matches on the tag string, so a new renderCondition call removes the
     * previous one from the queue and a new view gets only the latest text.
     */
    inner class RenderConditionCommand(val text: String) :
        ViewCommand<CandidateConditionView>("renderCondition", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: CandidateConditionView) {
            mvpView.renderCondition(text)
        }
    }

    override fun renderCondition(text: String) {
        val command = RenderConditionCommand(text)
        // The command is queued before the view check, so a call made while no view is attached is
        // not lost but is replayed on the next attach.
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        // Every attached view receives the call, not just one.
        for (view in views) {
            view.renderCondition(text)
        }

        // For this strategy, afterApply leaves the command in the queue.
        viewCommands.afterApply(command)
    }

    /**
     * Its tag differs from the one renderCondition uses, so both commands may be queued at once;
     * replay runs them in call order, and the later one decides what a new view shows.
     */
    inner class RenderLocalConditionTextCommand() :
        ViewCommand<CandidateConditionView>("renderLocalConditionText", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: CandidateConditionView) {
            mvpView.renderLocalConditionText()
        }
    }

    override fun renderLocalConditionText() {
        val command = RenderLocalConditionTextCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.renderLocalConditionText()
        }

        viewCommands.afterApply(command)
    }

    /**
     * Each DataState command keeps its own tag, so a Loaded call replaces only the earlier Loading
     * call of the same method.
     */
    inner class RenderConditionVisibilityCommand(val state: DataState) :
        ViewCommand<CandidateConditionView>("renderConditionVisibility", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: CandidateConditionView) {
            mvpView.renderConditionVisibility(state)
        }
    }

    override fun renderConditionVisibility(state: DataState) {
        val command = RenderConditionVisibilityCommand(state)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.renderConditionVisibility(state)
        }

        viewCommands.afterApply(command)
    }

    inner class RenderNextButtonCommand(val state: DataState) :
        ViewCommand<CandidateConditionView>("renderNextButton", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: CandidateConditionView) {
            mvpView.renderNextButton(state)
        }
    }

    override fun renderNextButton(state: DataState) {
        val command = RenderNextButtonCommand(state)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.renderNextButton(state)
        }

        viewCommands.afterApply(command)
    }

    inner class RenderTextAgreementVisibilityCommand(val state: DataState) :
        ViewCommand<CandidateConditionView>("renderTextAgreementVisibility", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: CandidateConditionView) {
            mvpView.renderTextAgreementVisibility(state)
        }
    }

    override fun renderTextAgreementVisibility(state: DataState) {
        val command = RenderTextAgreementVisibilityCommand(state)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.renderTextAgreementVisibility(state)
        }

        viewCommands.afterApply(command)
    }

    inner class RenderProgressBarCommand(val state: DataState) :
        ViewCommand<CandidateConditionView>("renderProgressBar", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: CandidateConditionView) {
            mvpView.renderProgressBar(state)
        }
    }

    /**
     * The presenter calls the four DataState methods together with one value, so after replay all
     * four widgets agree on one load status.
     */
    override fun renderProgressBar(state: DataState) {
        val command = RenderProgressBarCommand(state)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.renderProgressBar(state)
        }

        viewCommands.afterApply(command)
    }

    /**
     * If no view is attached, the route waits in the queue and runs on the next attach; once it
     * has run it is gone, so a re-created view does not navigate again.
     */
    inner class RouteToNextStepCommand(val router: Router) :
        ViewCommand<CandidateConditionView>("routeToNextStep", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: CandidateConditionView) {
            mvpView.routeToNextStep(router)
        }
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

        // For one-execution commands, afterApply removes the command, so views that attach later
        // never receive it.
        viewCommands.afterApply(command)
    }

    /**
     * Closing the activity and showing the error toast are one-shot for the same reason: a view
     * that comes back must not repeat them.
     */
    inner class FinishActivityCommand() :
        ViewCommand<CandidateConditionView>("finishActivity", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: CandidateConditionView) {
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

    inner class ShowErrorToastCommand() :
        ViewCommand<CandidateConditionView>("showErrorToast", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: CandidateConditionView) {
            mvpView.showErrorToast()
        }
    }

    /**
     * The presenter calls this right before finishActivity, so with no view attached both commands
     * queue in that order.
     */
    override fun showErrorToast() {
        val command = ShowErrorToastCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showErrorToast()
        }

        viewCommands.afterApply(command)
    }

    /**
     * setState is inherited from BaseView and is kept like the render calls, newest state only.
     */
    inner class SetStateCommand(val state: CandidateConditionState) :
        ViewCommand<CandidateConditionView>("setState", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: CandidateConditionView) {
            mvpView.setState(state)
        }
    }

    override fun setState(state: CandidateConditionState) {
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

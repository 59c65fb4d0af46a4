/*
 * Stands between the presenter and the passport views. Each view method builds a command that
 * holds its argument, registers it with viewCommands, passes the call to every attached view, and
 * then reports it as applied. When no view is attached, the method stops after registering, so the
 * command waits in the queue. The strategy of each command decides what stays queued: OneExecution
 * commands run once and leave the queue, while setState keeps only its newest copy for every later
 * view.
 */
package ru.zenrenix.www.candidate.candidatepassport.presentation

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import ru.zenrenix.www.candidate.candidatepassport.domain.CandidatePassport
import ru.zenrenix.www.candidate.candidatepassport.domain.CandidatePassportState
import ru.zenrenix.www.candidate.candidatepassport.domain.FieldError
import ru.zenrenix.www.candidate.candidatepassport.domain.Router

/**
 * Records each view call as a command before passing it on, so a view that attaches later
 * replays the queued commands and shows the same state.
 */
class `CandidatePassportView$$State` : MvpViewState<CandidatePassportView>(), CandidatePassportView {
    /**
     * Command for renderPassport; apply is what a view that attaches later receives, with the same
     * passport object.
     */
    inner class RenderPassportCommand(val passport: CandidatePassport) :
        ViewCommand<CandidatePassportView>("renderPassport", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: CandidatePassportView) {
            mvpView.renderPassport(passport)
        }
    }

    override fun renderPassport(passport: CandidatePassport) {
        val command = RenderPassportCommand(passport)
        // Registration comes before the view check, so a call made while the page has no view is
        // kept and delivered when a view attaches.
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.renderPassport(passport)
        }

        // With OneExecutionStateStrategy this removes the command, so a view recreated after the
        // passport was shown does not receive it a second time.
        viewCommands.afterApply(command)
    }

    /**
     * Also one-shot: an error is marked once and is not replayed to a recreated view.
     */
    inner class RenderFieldErrorCommand(val fieldError: FieldError) :
        ViewCommand<CandidatePassportView>("renderFieldError", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: CandidatePassportView) {
            mvpView.renderFieldError(fieldError)
        }
    }

    override fun renderFieldError(fieldError: FieldError) {
        val command = RenderFieldErrorCommand(fieldError)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.renderFieldError(fieldError)
        }

        viewCommands.afterApply(command)
    }

    inner class RouteToNextStepCommand(val router: Router) :
        ViewCommand<CandidatePassportView>("routeToNextStep", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: CandidatePassportView) {
            mvpView.routeToNextStep(router)
        }
    }

    override fun routeToNextStep(router: Router) {
        val command = RouteToNextStepCommand(router)
        // A route replayed to a new view would navigate again, so this command is also dropped
        // after its one delivery.
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.routeToNextStep(router)
        }

        viewCommands.afterApply(command)
    }

    /**
     * AddToEndSingleStrategy keeps only the latest state command in the queue, replacing any
     * earlier one, and replays it to each view that attaches.
     */
    inner class SetStateCommand(val state: CandidatePassportState) :
        ViewCommand<CandidatePassportView>("setState", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: CandidatePassportView) {
            mvpView.setState(state)
        }
    }

    override fun setState(state: CandidatePassportState) {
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

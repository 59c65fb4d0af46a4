/*
 * View state of the car page. Each CandidateCarView call is wrapped in a command, and the
 * command's strategy decides how long it stays queued. AddToEndSingle commands replace the earlier
 * one of the same kind, so only the newest visibility, lists and state are replayed. OneExecution
 * commands (car fill, field error, route) stay queued until delivered once, then are removed.
 */
package ru.zenrenix.www.candidate.candidatecar.presentation

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import ru.zenrenix.www.candidate.candidatecar.domain.CandidateCar
import ru.zenrenix.www.candidate.candidatecar.domain.CandidateCarState
import ru.zenrenix.www.candidate.candidatecar.domain.FieldError
import ru.zenrenix.www.candidate.candidatecar.domain.FieldVisibility
import ru.zenrenix.www.candidate.candidatecar.domain.Router

/**
 * Records each view call as a command before passing it on, so a view that attaches later
 * replays the queued commands and shows the same state.
 */
class `CandidateCarView$$State` : MvpViewState<CandidateCarView>(), CandidateCarView {
    /**
     * OneExecution: if no view received it, the command is replayed once on the next attach and
     * then dropped.
     */
    inner class RenderCarCommand(val car: CandidateCar) :
        ViewCommand<CandidateCarView>("renderCar", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: CandidateCarView) {
            mvpView.renderCar(car)
        }
    }

    /**
     * Every method here follows this order. beforeApply queues the command under its strategy.
     * With no view, the method stops there so the command waits for replay. Otherwise every
     * attached view is called, and afterApply lets the strategy drop delivered one-shot commands.
     */
    override fun renderCar(car: CandidateCar) {
        val command = RenderCarCommand(car)
        viewCommands.beforeApply(command)

        // Returning early skips afterApply, and that is what keeps a OneExecution command queued
        // until a view arrives.
        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.renderCar(car)
        }

        viewCommands.afterApply(command)
    }

    /**
     * AddToEndSingle: a second call removes the first from the queue; for example, visibility set
     * twice while detached replays only the second value.
     */
    inner class RenderFieldVisibilityCommand(val visibility: FieldVisibility) :
        ViewCommand<CandidateCarView>("renderFieldVisibility", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: CandidateCarView) {
            mvpView.renderFieldVisibility(visibility)
        }
    }

    override fun renderFieldVisibility(visibility: FieldVisibility) {
        val command = RenderFieldVisibilityCommand(visibility)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.renderFieldVisibility(visibility)
        }

        viewCommands.afterApply(command)
    }

    /**
     * The mark list stays queued, so a recreated view gets its drop-down back.
     */
    inner class RenderCarMarksCommand(val carMarks: List<String>) :
        ViewCommand<CandidateCarView>("renderCarMarks", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: CandidateCarView) {
            mvpView.renderCarMarks(carMarks)
        }
    }

    override fun renderCarMarks(carMarks: List<String>) {
        val command = RenderCarMarksCommand(carMarks)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.renderCarMarks(carMarks)
        }

        viewCommands.afterApply(command)
    }

    /**
     * If renderCarModels is called for mark A and then mark B before attach, only B's models are
     * replayed.
     */
    inner class RenderCarModelsCommand(val carModels: List<String>) :
        ViewCommand<CandidateCarView>("renderCarModels", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: CandidateCarView) {
            mvpView.renderCarModels(carModels)
        }
    }

    override fun renderCarModels(carModels: List<String>) {
        val command = RenderCarModelsCommand(carModels)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.renderCarModels(carModels)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Colours follow the same replace-on-repeat rule as marks and models.
     */
    inner class RenderCarColorsCommand(val carColors: List<String>) :
        ViewCommand<CandidateCarView>("renderCarColors", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: CandidateCarView) {
            mvpView.renderCarColors(carColors)
        }
    }

    override fun renderCarColors(carColors: List<String>) {
        val command = RenderCarColorsCommand(carColors)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.renderCarColors(carColors)
        }

        viewCommands.afterApply(command)
    }

    /**
     * A field error shows once: a view that attaches later still gets it, but a view recreated
     * after that does not.
     */
    inner class RenderFieldErrorCommand(val fieldError: FieldError) :
        ViewCommand<CandidateCarView>("renderFieldError", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: CandidateCarView) {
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

    /**
     * Routes are one-shot, so a recreated view does not navigate again.
     */
    inner class RouteToNextStepCommand(val router: Router) :
        ViewCommand<CandidateCarView>("routeToNextStep", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: CandidateCarView) {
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

        viewCommands.afterApply(command)
    }

    /**
     * setState comes from BaseView, and only the latest state is kept for replay.
     */
    inner class SetStateCommand(val state: CandidateCarState) :
        ViewCommand<CandidateCarView>("setState", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: CandidateCarView) {
            mvpView.setState(state)
        }
    }

    override fun setState(state: CandidateCarState) {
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

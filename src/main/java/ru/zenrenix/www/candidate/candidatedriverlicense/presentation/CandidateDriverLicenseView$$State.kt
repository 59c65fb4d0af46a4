/*
 * Moxy view state for the licence page. Every view call builds a command and passes it to
 * viewCommands.beforeApply, so its strategy can queue or drop it. The call then returns early when
 * no view is attached; otherwise it calls each attached view and then afterApply. AddToEndSingle
 * commands (visibility, category list, state) keep only the latest of their kind for replay.
 * OneExecution commands (licence, error, route) run once, on the next view to attach if none is
 * attached now, and are not replayed after that.
 */
package ru.zenrenix.www.candidate.candidatedriverlicense.presentation

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import ru.zenrenix.www.candidate.candidatedriverlicense.domain.CandidateDriverLicense
import ru.zenrenix.www.candidate.candidatedriverlicense.domain.CandidateDriverLicenseState
import ru.zenrenix.www.candidate.candidatedriverlicense.domain.FieldError
import ru.zenrenix.www.candidate.candidatedriverlicense.domain.FieldVisibility
import ru.zenrenix.www.candidate.candidatedriverlicense.domain.Router

/**
 * Records each view call as a command before passing it on, so a view that attaches later
 * replays the queued commands and shows the same state.
 */
class `CandidateDriverLicenseView$$State` : MvpViewState<CandidateDriverLicenseView>(), CandidateDriverLicenseView {
    inner class RenderDriverLicenseCommand(val license: CandidateDriverLicense) :
        ViewCommand<CandidateDriverLicenseView>("renderDriverLicense", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: CandidateDriverLicenseView) {
            mvpView.renderDriverLicense(license)
        }
    }

    override fun renderDriverLicense(license: CandidateDriverLicense) {
        val command = RenderDriverLicenseCommand(license)
        // beforeApply runs even with no view attached, so the command is kept until some view can
        // run it.
        viewCommands.beforeApply(command)

        // With no view attached, afterApply is skipped, so this one-shot command stays queued
        // until a view attaches and runs it.
        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.renderDriverLicense(license)
        }

        // For OneExecution this removes the command after it has run, so a later attach does not
        // refill the fields over what the user typed.
        viewCommands.afterApply(command)
    }

    inner class RenderFieldVisibilityCommand(val visibility: FieldVisibility) :
        ViewCommand<CandidateDriverLicenseView>("renderFieldVisibility", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: CandidateDriverLicenseView) {
            mvpView.renderFieldVisibility(visibility)
        }
    }

    override fun renderFieldVisibility(visibility: FieldVisibility) {
        val command = RenderFieldVisibilityCommand(visibility)
        // AddToEndSingle drops any earlier visibility command here, so a reattached view replays
        // only the latest one.
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.renderFieldVisibility(visibility)
        }

        // Leaves the command queued, so views that attach later get the same visibility.
        viewCommands.afterApply(command)
    }

    inner class RenderCategoryListCommand(val categoryList: List<String>) :
        ViewCommand<CandidateDriverLicenseView>("renderCategoryList", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: CandidateDriverLicenseView) {
            mvpView.renderCategoryList(categoryList)
        }
    }

    override fun renderCategoryList(categoryList: List<String>) {
        val command = RenderCategoryListCommand(categoryList)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.renderCategoryList(categoryList)
        }

        viewCommands.afterApply(command)
    }

    inner class RenderFieldErrorCommand(val fieldError: FieldError) :
        ViewCommand<CandidateDriverLicenseView>("renderFieldError", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: CandidateDriverLicenseView) {
            mvpView.renderFieldError(fieldError)
        }
    }

    /**
     * An error raised while no view is attached waits in the queue and is shown once on the next
     * attach; afterApply then drops it, so a later attach does not mark the field again.
     */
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
        ViewCommand<CandidateDriverLicenseView>("routeToNextStep", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: CandidateDriverLicenseView) {
            mvpView.routeToNextStep(router)
        }
    }

    /**
     * A route is one-shot too, so a view that attaches again does not navigate a second time.
     */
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

    inner class SetStateCommand(val state: CandidateDriverLicenseState) :
        ViewCommand<CandidateDriverLicenseView>("setState", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: CandidateDriverLicenseView) {
            mvpView.setState(state)
        }
    }

    /**
     * setState comes from BaseView; only the latest state is kept for replay.
     */
    override fun setState(state: CandidateDriverLicenseState) {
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

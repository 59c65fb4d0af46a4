/*
 * Records every call the presenter makes to the personal data view as a command, then forwards it
 * to each attached view. Registration comes before the attached-view check, so a call made with no
 * view waits in viewCommands until a view attaches. Visibility, the city list and setState use
 * AddToEndSingle, so a recreated view gets only the latest of each. Stored data, field errors and
 * routes use OneExecution and are dropped once delivered.
 */
package ru.zenrenix.www.candidate.candidatepersonaldata.presentation

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import ru.zenrenix.www.candidate.candidatepersonaldata.domain.CandidatePersonalData
import ru.zenrenix.www.candidate.candidatepersonaldata.domain.CandidatePersonalDataState
import ru.zenrenix.www.candidate.candidatepersonaldata.domain.FieldError
import ru.zenrenix.www.candidate.candidatepersonaldata.domain.FieldVisibility
import ru.zenrenix.www.candidate.candidatepersonaldata.domain.Router

/**
 * Records each view call as a command before passing it on, so a view that attaches later
 * replays the queued commands and shows the same state.
 */
class `CandidatePersonalDataView$$State` : MvpViewState<CandidatePersonalDataView>(), CandidatePersonalDataView {
    /**
     * One-shot: a view recreated later does not get the stored data again, so the form is not
     * refilled on top of what the user typed since.
     */
    inner class RenderPersonalDataCommand(val personalData: CandidatePersonalData) :
        ViewCommand<CandidatePersonalDataView>("renderPersonalData", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: CandidatePersonalDataView) {
            mvpView.renderPersonalData(personalData)
        }
    }

    override fun renderPersonalData(personalData: CandidatePersonalData) {
        val command = RenderPersonalDataCommand(personalData)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.renderPersonalData(personalData)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Every attaching view gets the newest visibility, because a second call replaces the first
     * one in the queue.
     */
    inner class RenderFieldVisibilityCommand(val visibility: FieldVisibility) :
        ViewCommand<CandidatePersonalDataView>("renderFieldVisibility", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: CandidatePersonalDataView) {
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
     * The city list is replayed to each new view, so the dropdown is rebuilt after the view is
     * recreated.
     */
    inner class RenderCityListCommand(val cityList: List<String>) :
        ViewCommand<CandidatePersonalDataView>("renderCityList", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: CandidatePersonalDataView) {
            mvpView.renderCityList(cityList)
        }
    }

    override fun renderCityList(cityList: List<String>) {
        val command = RenderCityListCommand(cityList)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.renderCityList(cityList)
        }

        // afterApply lets the strategy settle the queue once the views have the call; with
        // AddToEndSingle the command stays for replay.
        viewCommands.afterApply(command)
    }

    inner class RenderFieldErrorCommand(val fieldError: FieldError) :
        ViewCommand<CandidatePersonalDataView>("renderFieldError", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: CandidatePersonalDataView) {
            mvpView.renderFieldError(fieldError)
        }
    }

    override fun renderFieldError(fieldError: FieldError) {
        val command = RenderFieldErrorCommand(fieldError)
        viewCommands.beforeApply(command)

        // With no view attached, the error waits in the queue and is shown once a view arrives.
        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.renderFieldError(fieldError)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Dropped after one delivery, so a view recreated on the same page does not navigate twice.
     */
    inner class RouteToNextStepCommand(val router: Router) :
        ViewCommand<CandidatePersonalDataView>("routeToNextStep", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: CandidatePersonalDataView) {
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
     * setState comes from BaseView; only its latest value is kept for replay.
     */
    inner class SetStateCommand(val state: CandidatePersonalDataState) :
        ViewCommand<CandidatePersonalDataView>("setState", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: CandidatePersonalDataView) {
            mvpView.setState(state)
        }
    }

    override fun setState(state: CandidatePersonalDataState) {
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

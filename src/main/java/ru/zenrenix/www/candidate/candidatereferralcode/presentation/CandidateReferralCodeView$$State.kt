/*
 * Every override follows one pattern: queue the command in viewCommands, return if no view is
 * attached, call each attached view, then let the strategy finish. AddToEndSingle commands (skip
 * button, correct code, enabled button and state) keep only the newest of each name, so a
 * recreated screen shows them again. OneExecution commands (stored code, incorrect code, routing
 * and connection error) run once and are then removed.
 */
package ru.zenrenix.www.candidate.candidatereferralcode.presentation

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import ru.zenrenix.www.candidate.candidatereferralcode.domain.CandidateReferralCodeState
import ru.zenrenix.www.candidate.candidatereferralcode.domain.Router

/**
 * Records each view call as a command before passing it on, so a view that attaches later
 * replays the queued commands and shows the same state.
 */
class `CandidateReferralCodeView$$State` : MvpViewState<CandidateReferralCodeView>(), CandidateReferralCodeView {
    /**
     * One-shot, so a recreated view is not filled with the stored code again.
     */
    inner class RenderReferralCodeCommand(val referralCode: String) :
        ViewCommand<CandidateReferralCodeView>("renderReferralCode", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: CandidateReferralCodeView) {
            mvpView.renderReferralCode(referralCode)
        }
    }

    override fun renderReferralCode(referralCode: String) {
        val command = RenderReferralCodeCommand(referralCode)
        viewCommands.beforeApply(command)

        // The command was queued first, so with no view attached a OneExecution command waits and
        // runs once on the next attach.
        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.renderReferralCode(referralCode)
        }

        viewCommands.afterApply(command)
    }

    /**
     * The incorrect-code feedback shows once and is not repeated to a recreated view.
     */
    inner class RenderIncorrectReferralCodeCommand() :
        ViewCommand<CandidateReferralCodeView>("renderIncorrectReferralCode", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: CandidateReferralCodeView) {
            mvpView.renderIncorrectReferralCode()
        }
    }

    override fun renderIncorrectReferralCode() {
        val command = RenderIncorrectReferralCodeCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.renderIncorrectReferralCode()
        }

        viewCommands.afterApply(command)
    }

    /**
     * AddToEndSingle: once shown, the skip button is shown again to each view that attaches later.
     */
    inner class RenderSkipButtonCommand() :
        ViewCommand<CandidateReferralCodeView>("renderSkipButton", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: CandidateReferralCodeView) {
            mvpView.renderSkipButton()
        }
    }

    override fun renderSkipButton() {
        val command = RenderSkipButtonCommand()
        viewCommands.beforeApply(command)

        // Even with no view attached, the queued command shows the button on the next attach.
        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.renderSkipButton()
        }

        // Nothing is removed after applying, so the command stays for replay.
        viewCommands.afterApply(command)
    }

    /**
     * Also replayed, so the accepted mark survives recreation for as long as the presenter lives.
     */
    inner class RenderCorrectReferralCodeCommand() :
        ViewCommand<CandidateReferralCodeView>("renderCorrectReferralCode", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: CandidateReferralCodeView) {
            mvpView.renderCorrectReferralCode()
        }
    }

    /**
     * The presenter calls this only for a true isVerified.
     */
    override fun renderCorrectReferralCode() {
        val command = RenderCorrectReferralCodeCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.renderCorrectReferralCode()
        }

        viewCommands.afterApply(command)
    }

    /**
     * Router.None is delivered like any other value; the view decides what it means.
     */
    inner class RouteToWorksheetCommand(val router: Router) :
        ViewCommand<CandidateReferralCodeView>("routeToWorksheet", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: CandidateReferralCodeView) {
            mvpView.routeToWorksheet(router)
        }
    }

    /**
     * The router value is captured, so a deferred command still routes with it.
     */
    override fun routeToWorksheet(router: Router) {
        val command = RouteToWorksheetCommand(router)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.routeToWorksheet(router)
        }

        // OneExecution drops the command here, so navigation happens once even if the screen is
        // rebuilt.
        viewCommands.afterApply(command)
    }

    /**
     * Connection errors are one-shot and are not replayed to a later view.
     */
    inner class RenderErrorConnectionCommand() :
        ViewCommand<CandidateReferralCodeView>("renderErrorConnection", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: CandidateReferralCodeView) {
            mvpView.renderErrorConnection()
        }
    }

    override fun renderErrorConnection() {
        val command = RenderErrorConnectionCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.renderErrorConnection()
        }

        viewCommands.afterApply(command)
    }

    /**
     * Only the newest value is kept. For example, true followed by false leaves one queued
     * command, holding false.
     */
    inner class RenderEnabledNextButtonCommand(val enabled: Boolean) :
        ViewCommand<CandidateReferralCodeView>("renderEnabledNextButton", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: CandidateReferralCodeView) {
            mvpView.renderEnabledNextButton(enabled)
        }
    }

    /**
     * The flag comes straight from isButtonEnabled in state.
     */
    override fun renderEnabledNextButton(enabled: Boolean) {
        val command = RenderEnabledNextButtonCommand(enabled)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.renderEnabledNextButton(enabled)
        }

        viewCommands.afterApply(command)
    }

    inner class SetStateCommand(val state: CandidateReferralCodeState) :
        ViewCommand<CandidateReferralCodeView>("setState", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: CandidateReferralCodeView) {
            mvpView.setState(state)
        }
    }

    /**
     * setState comes from BaseView; the latest CandidateReferralCodeState is replayed to a new
     * view.
     */
    override fun setState(state: CandidateReferralCodeState) {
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

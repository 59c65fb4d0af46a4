/*
 * Stands in for CandidateMainView between the presenter and the activity. Every method follows the
 * same steps: wrap the arguments in a command, let viewCommands queue it under its strategy, stop
 * if no view is attached, call each attached view, then let the strategy react to the finished
 * call. AddToEndSingle commands keep only the newest command of their kind, so a recreated
 * activity sees current values. OneExecution commands leave the queue once they have run, so
 * actions such as navigating or finishing happen once.
 */
package ru.zenrenix.www.candidate.candidatemain.presentation

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import ru.zenrenix.www.candidate.candidatemain.domain.CandidateMainState
import ru.zenrenix.www.candidate.candidatemain.domain.CandidateStatus
import ru.zenrenix.www.candidate.candidatemain.domain.CandidateWorksheet
import ru.zenrenix.www.candidate.candidatemain.domain.LoadingDataState

/**
 * Records each view call as a command before passing it on, so a view that attaches later
 * replays the queued commands and shows the same state.
 */
class `CandidateMainView$$State` : MvpViewState<CandidateMainView>(), CandidateMainView {
    /**
     * One-shot command: it stays queued until a view has run it, then it is dropped, so an
     * activity attached later is not asked again.
     */
    inner class SetPortraitOrientationCommand() :
        ViewCommand<CandidateMainView>("setPortraitOrientation", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: CandidateMainView) {
            mvpView.setPortraitOrientation()
        }
    }

    override fun setPortraitOrientation() {
        val command = SetPortraitOrientationCommand()
        // Queuing comes before the view check, so a call made while no activity is attached is
        // still kept for replay.
        viewCommands.beforeApply(command)

        // Returning here skips afterApply, so a one-shot command stays queued and runs when the
        // next view attaches.
        if (hasNotView()) {
            return
        }

        // views may hold several attached views; each is called directly, while replay to
        // newcomers comes from the queue.
        for (view in views) {
            view.setPortraitOrientation()
        }

        // For OneExecution this removes the command that just ran; for AddToEndSingle the newest
        // command is left in place.
        viewCommands.afterApply(command)
    }

    /**
     * AddToEndSingle: a new command of this kind replaces the older one, so after false then true
     * only true is replayed.
     */
    inner class RenderNextButtonEnabledCommand(val isEnabled: Boolean) :
        ViewCommand<CandidateMainView>("renderNextButtonEnabled", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: CandidateMainView) {
            mvpView.renderNextButtonEnabled(isEnabled)
        }
    }

    /**
     * The presenter feeds this from isPrevSheetComplete, so Next is enabled only when the previous
     * sheet is complete.
     */
    override fun renderNextButtonEnabled(isEnabled: Boolean) {
        val command = RenderNextButtonEnabledCommand(isEnabled)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.renderNextButtonEnabled(isEnabled)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Keeps only the latest status, so an attached activity is given the current status rather
     * than every status seen.
     */
    inner class RenderCandidateStateCommand(val status: CandidateStatus) :
        ViewCommand<CandidateMainView>("renderCandidateState", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: CandidateMainView) {
            mvpView.renderCandidateState(status)
        }
    }

    override fun renderCandidateState(status: CandidateStatus) {
        val command = RenderCandidateStateCommand(status)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.renderCandidateState(status)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Each sheet-driven render is its own kind, so a new top text replaces only the previous top
     * text, not the other sheet commands queued beside it.
     */
    inner class RenderTopTextCommand(val sheet: CandidateWorksheet) :
        ViewCommand<CandidateMainView>("renderTopText", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: CandidateMainView) {
            mvpView.renderTopText(sheet)
        }
    }

    override fun renderTopText(sheet: CandidateWorksheet) {
        val command = RenderTopTextCommand(sheet)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.renderTopText(sheet)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Replay restores the button text of the latest sheet, matching the top text queued from the
     * same presenter call.
     */
    inner class RenderButtonTextCommand(val sheet: CandidateWorksheet) :
        ViewCommand<CandidateMainView>("renderButtonText", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: CandidateMainView) {
            mvpView.renderButtonText(sheet)
        }
    }

    override fun renderButtonText(sheet: CandidateWorksheet) {
        val command = RenderButtonTextCommand(sheet)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.renderButtonText(sheet)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Only the latest position survives: calls with 1, 2 and 3 leave one command holding 3.
     */
    inner class RenderProgressBarCommand(val progress: Int) :
        ViewCommand<CandidateMainView>("renderProgressBar", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: CandidateMainView) {
            mvpView.renderProgressBar(progress)
        }
    }

    override fun renderProgressBar(progress: Int) {
        val command = RenderProgressBarCommand(progress)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.renderProgressBar(progress)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Holds the next sheet, because the presenter feeds this from nextSheet, not currentSheet.
     */
    inner class RenderNextStepTextCommand(val sheet: CandidateWorksheet) :
        ViewCommand<CandidateMainView>("renderNextStepText", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: CandidateMainView) {
            mvpView.renderNextStepText(sheet)
        }
    }

    override fun renderNextStepText(sheet: CandidateWorksheet) {
        val command = RenderNextStepTextCommand(sheet)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.renderNextStepText(sheet)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Re-issuing a command moves it to the end of the queue, so replay runs commands in the order
     * of their latest calls.
     */
    inner class RenderProgressBarVisibilityCommand(val isVisible: Boolean) :
        ViewCommand<CandidateMainView>("renderProgressBarVisibility", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: CandidateMainView) {
            mvpView.renderProgressBarVisibility(isVisible)
        }
    }

    override fun renderProgressBarVisibility(isVisible: Boolean) {
        val command = RenderProgressBarVisibilityCommand(isVisible)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.renderProgressBarVisibility(isVisible)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Set with the same value as the progress bar visibility, in the same presenter callback, so
     * replay shows both or hides both.
     */
    inner class RenderTextNextStepVisibilityCommand(val isVisible: Boolean) :
        ViewCommand<CandidateMainView>("renderTextNextStepVisibility", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: CandidateMainView) {
            mvpView.renderTextNextStepVisibility(isVisible)
        }
    }

    override fun renderTextNextStepVisibility(isVisible: Boolean) {
        val command = RenderTextNextStepVisibilityCommand(isVisible)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.renderTextNextStepVisibility(isVisible)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Paired with renderProgressBar: the presenter sends the maximum from sheetNumber and the
     * position from currentIndex.
     */
    inner class SetMaxProgressCommand(val progressMax: Int) :
        ViewCommand<CandidateMainView>("setMaxProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: CandidateMainView) {
            mvpView.setMaxProgress(progressMax)
        }
    }

    override fun setMaxProgress(progressMax: Int) {
        val command = SetMaxProgressCommand(progressMax)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.setMaxProgress(progressMax)
        }

        viewCommands.afterApply(command)
    }

    /**
     * One-shot: a no-connection toast is shown once, and an activity recreated afterwards does not
     * show it again.
     */
    inner class ShowNoConnectionToastCommand(val state: LoadingDataState) :
        ViewCommand<CandidateMainView>("showNoConnectionToast", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: CandidateMainView) {
            mvpView.showNoConnectionToast(state)
        }
    }

    /**
     * With no view attached, the toast waits in the queue and is shown by the next view that
     * attaches.
     */
    override fun showNoConnectionToast(state: LoadingDataState) {
        val command = ShowNoConnectionToastCommand(state)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.showNoConnectionToast(state)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Keeps the visibility for the latest sheet only.
     */
    inner class RenderNextButtonVisibilityCommand(val sheet: CandidateWorksheet) :
        ViewCommand<CandidateMainView>("renderNextButtonVisibility", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: CandidateMainView) {
            mvpView.renderNextButtonVisibility(sheet)
        }
    }

    override fun renderNextButtonVisibility(sheet: CandidateWorksheet) {
        val command = RenderNextButtonVisibilityCommand(sheet)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.renderNextButtonVisibility(sheet)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Shadow for the latest sheet only; older shadow commands are dropped when a new one is
     * queued.
     */
    inner class SetBottomShadowCommand(val sheet: CandidateWorksheet) :
        ViewCommand<CandidateMainView>("setBottomShadow", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: CandidateMainView) {
            mvpView.setBottomShadow(sheet)
        }
    }

    override fun setBottomShadow(sheet: CandidateWorksheet) {
        val command = SetBottomShadowCommand(sheet)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.setBottomShadow(sheet)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Send button form for the latest sheet; its enabled state is a separate command driven by
     * isWorksheetDone.
     */
    inner class RenderSendButtonCommand(val sheet: CandidateWorksheet) :
        ViewCommand<CandidateMainView>("renderSendButton", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: CandidateMainView) {
            mvpView.renderSendButton(sheet)
        }
    }

    override fun renderSendButton(sheet: CandidateWorksheet) {
        val command = RenderSendButtonCommand(sheet)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.renderSendButton(sheet)
        }

        viewCommands.afterApply(command)
    }

    /**
     * The enabled flag is replayed on its own, independent of which sheet the send button was
     * rendered for.
     */
    inner class RenderSendButtonEnabledCommand(val enabled: Boolean) :
        ViewCommand<CandidateMainView>("renderSendButtonEnabled", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: CandidateMainView) {
            mvpView.renderSendButtonEnabled(enabled)
        }
    }

    override fun renderSendButtonEnabled(enabled: Boolean) {
        val command = RenderSendButtonEnabledCommand(enabled)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.renderSendButtonEnabled(enabled)
        }

        viewCommands.afterApply(command)
    }

    /**
     * One-shot: a finish requested while no activity is attached still happens on the next attach,
     * and happens only once.
     */
    inner class FinishActivityCommand() :
        ViewCommand<CandidateMainView>("finishActivity", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: CandidateMainView) {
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
     * Start-work button for the latest sheet only.
     */
    inner class RenderStartWorkButtonCommand(val sheet: CandidateWorksheet) :
        ViewCommand<CandidateMainView>("renderStartWorkButton", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: CandidateMainView) {
            mvpView.renderStartWorkButton(sheet)
        }
    }

    override fun renderStartWorkButton(sheet: CandidateWorksheet) {
        val command = RenderStartWorkButtonCommand(sheet)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.renderStartWorkButton(sheet)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Carries whether the conditions page is skipped; it is removed from the queue once a view has
     * run it.
     */
    inner class RenderFirstFragmentCommand(val skipCondition: Boolean) :
        ViewCommand<CandidateMainView>("renderFirstFragment", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: CandidateMainView) {
            mvpView.renderFirstFragment(skipCondition)
        }
    }

    /**
     * When no view is attached, opening the first page is postponed until one attaches, not lost.
     */
    override fun renderFirstFragment(skipCondition: Boolean) {
        val command = RenderFirstFragmentCommand(skipCondition)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.renderFirstFragment(skipCondition)
        }

        viewCommands.afterApply(command)
    }

    /**
     * One-shot: the referral popup is done once and is not repeated for activities attached later.
     */
    inner class PopUpReferralFragmentCommand() :
        ViewCommand<CandidateMainView>("popUpReferralFragment", OneExecutionStateStrategy::class.java) {
        override fun apply(mvpView: CandidateMainView) {
            mvpView.popUpReferralFragment()
        }
    }

    override fun popUpReferralFragment() {
        val command = PopUpReferralFragmentCommand()
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.popUpReferralFragment()
        }

        viewCommands.afterApply(command)
    }

    /**
     * Keeps only the newest whole state; earlier states are dropped when another is queued.
     */
    inner class SetStateCommand(val state: CandidateMainState) :
        ViewCommand<CandidateMainView>("setState", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: CandidateMainView) {
            mvpView.setState(state)
        }
    }

    override fun setState(state: CandidateMainState) {
        val command = SetStateCommand(state)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.setState(state)
        }

        // As in every method here, afterApply is reached only when at least one view got the call.
        viewCommands.afterApply(command)
    }
}

/*
 * Contract between CandidateMainPresenter and the activity: each method is one render or one
 * action. Its annotation picks how the view state replays it: AddToEndSingle calls keep their
 * latest value for a recreated view, and OneExecution calls run once.
 */
package ru.zenrenix.www.candidate.candidatemain.presentation

import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution
import ru.zenrenix.www.candidate.candidatemain.domain.CandidateMainState
import ru.zenrenix.www.candidate.candidatemain.domain.CandidateStatus
import ru.zenrenix.www.candidate.candidatemain.domain.CandidateWorksheet
import ru.zenrenix.www.candidate.candidatemain.domain.LoadingDataState
import ru.zenrenix.www.core.presentation.BaseView

interface CandidateMainView : BaseView<CandidateMainState> {

    /**
     * One-shot, so a view attached later is not asked to lock orientation again after it has run
     * once.
     */
    @OneExecution
    fun setPortraitOrientation()

    @AddToEndSingle
    fun renderNextButtonEnabled(isEnabled: Boolean)

    @AddToEndSingle
    fun renderCandidateState(status: CandidateStatus)

    @AddToEndSingle
    fun renderTopText(sheet: CandidateWorksheet)

    @AddToEndSingle
    fun renderButtonText(sheet: CandidateWorksheet)

    @AddToEndSingle
    fun renderProgressBar(progress: Int)

    @AddToEndSingle
    fun renderNextStepText(sheet: CandidateWorksheet)

    @AddToEndSingle
    fun renderProgressBarVisibility(isVisible: Boolean)

    @AddToEndSingle
    fun renderTextNextStepVisibility(isVisible: Boolean)

    /**
     * Fed from sheetNumber in the presenter and paired with renderProgressBar, which is fed from
     * currentIndex.
     */
    @AddToEndSingle
    fun setMaxProgress(progressMax: Int)

    /**
     * One-shot: a toast for a loading state is shown once and not repeated when the view
     * reattaches.
     */
    @OneExecution
    fun showNoConnectionToast(state: LoadingDataState)

    @AddToEndSingle
    fun renderNextButtonVisibility(sheet: CandidateWorksheet)

    @AddToEndSingle
    fun setBottomShadow(sheet: CandidateWorksheet)

    @AddToEndSingle
    fun renderSendButton(sheet: CandidateWorksheet)

    @AddToEndSingle
    fun renderSendButtonEnabled(enabled: Boolean)

    @OneExecution
    fun finishActivity()

    @AddToEndSingle
    fun renderStartWorkButton(sheet: CandidateWorksheet)

    /**
     * Runs once: the navigation graph keeps the pages after that.
     */
    @OneExecution
    fun renderFirstFragment(skipCondition: Boolean)

    /**
     * One-shot: the presenter calls this each time isApplyReferralCode is true, and each call runs
     * once.
     */
    @OneExecution
    fun popUpReferralFragment()
}

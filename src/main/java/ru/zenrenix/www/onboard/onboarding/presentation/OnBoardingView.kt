/*
 * Commands the onboarding presenter sends to its screen; each annotation picks the Moxy strategy
 * that decides whether a call is replayed to a re-attached view.
 */
package ru.zenrenix.www.onboard.onboarding.presentation

import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

import ru.zenrenix.www.core.presentation.BaseView
import ru.zenrenix.www.onboard.onboarding.domain.OnBoardingState

interface OnBoardingView : BaseView<OnBoardingState> {
    /**
     * One-execution commands are delivered once and never replayed, so recreating the activity
     * does not navigate or finish it again.
     */
    @OneExecution
    fun routeToStartActivity()

    @OneExecution
    fun routeToDriverManualActivity()

    @OneExecution
    fun finishActivity()

    /**
     * Add-to-end-single keeps only the latest call of this command and replays it whenever a view
     * attaches.
     */
    @AddToEndSingle
    fun setPortraitOrientation()

    @AddToEndSingle
    fun renderPages(
        pageCount: Int,
        useWrite: Boolean,
        useNotification: Boolean,
        useOverlay: Boolean,
        useLocation: Boolean
    )
}

/*
 * Moxy view contract for the referral code screen. OneExecution calls run once and are then
 * dropped, while AddToEndSingle calls keep only their newest value, so a view that attaches later
 * is shown it.
 */
package ru.zenrenix.www.candidate.candidatereferralcode.presentation

import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution
import ru.zenrenix.www.candidate.candidatereferralcode.domain.CandidateReferralCodeState
import ru.zenrenix.www.candidate.candidatereferralcode.domain.Router
import ru.zenrenix.www.core.presentation.BaseView

interface CandidateReferralCodeView : BaseView<CandidateReferralCodeState> {

    @OneExecution
    fun renderReferralCode(referralCode: String)

    @OneExecution
    fun renderIncorrectReferralCode()

    @AddToEndSingle
    fun renderSkipButton()

    @AddToEndSingle
    fun renderCorrectReferralCode()

    @OneExecution
    fun routeToWorksheet(router: Router)

    @OneExecution
    fun renderErrorConnection()

    @AddToEndSingle
    fun renderEnabledNextButton(enabled: Boolean)
}

/*
 * Calls the worksheet presenter makes on its screen. The annotations tell
 * CandidateWorksheetView$$State how to queue each call: render calls keep their newest value for
 * replay, and route calls run once.
 */
package ru.zenrenix.www.candidate.candidateworksheet.presentation

import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution
import ru.zenrenix.www.candidate.CardState
import ru.zenrenix.www.candidate.candidateworksheet.domain.CandidateState
import ru.zenrenix.www.candidate.candidateworksheet.domain.CandidateWorksheetState
import ru.zenrenix.www.core.presentation.BaseView

interface CandidateWorksheetView : BaseView<CandidateWorksheetState> {

    @AddToEndSingle
    fun renderDriverCard(state: CardState)

    @AddToEndSingle
    fun renderCarCard(state: CardState)

    @AddToEndSingle
    fun renderPhotoCard(hasPhotoViews: Boolean, state: CardState)

    @AddToEndSingle
    fun renderCandidateState(state: CandidateState)

    /**
     * The cards open their pages only while the worksheet can be (re)sent.
     */
    @AddToEndSingle
    fun renderCardsEnabled(isEnabled: Boolean)

    /**
     * The id ends up in the destination's argument bundle, where
     * CandidateWorksheetPresentationModule reads it.
     */
    @OneExecution
    fun routeToPersonalData(driverId: Long)

    @OneExecution
    fun routeToCar(carId: Long)

    @OneExecution
    fun routeToPhoto()
}

/*
 * Immutable snapshot behind the worksheet screen; the defaults describe blank cards and an unsent
 * candidate, the state held before the first stored emission.
 */
package ru.zenrenix.www.candidate.candidateworksheet.domain

import ru.zenrenix.www.candidate.CandidateData
import ru.zenrenix.www.candidate.CardState

data class CandidateWorksheetState(
    val candidateData: CandidateData = CandidateData(),
    val candidateState: CandidateState = CandidateState(),
    val driverCardState: CardState = CardState.EmptyState,
    val carCardState: CardState = CardState.EmptyState,
    val photoCardState: CardState = CardState.EmptyState,
    val hasPhotoViews: Boolean = false
)

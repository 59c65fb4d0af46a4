/*
 * Immutable state of the conditions step; it starts as Loading, with an empty remote text and both
 * flags false.
 */
package ru.zenrenix.www.candidate.candidatecondition.domain

data class CandidateConditionState(
    val dataState: DataState = DataState.Loading,
    val remoteCondition: String = "",
    /**
     * The server gave no conditions text, so the local one is shown.
     */
    val isAgreementEmpty: Boolean = false,
    val isRemoteSettingsError: Boolean = false
)

/*
 * Attributes start empty and the route starts at StartRoute.
 */
package ru.zenrenix.www.candidate.candidatecarattribute.domain

data class CarAttributesState(
    val attributes: List<CandidateCarAttribute> = emptyList(),
    val router: Router = Router.StartRoute
)

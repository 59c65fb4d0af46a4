/*
 * Screen state: the loaded attributes and the pending route, starting empty at StartRoute.
 */
package ru.zenrenix.www.candidate.candidatedriverattribute.domain

data class DriverAttributesState(
    val attributes: List<CandidateDriverAttribute> = listOf(),
    val router: Router = Router.StartRoute
)

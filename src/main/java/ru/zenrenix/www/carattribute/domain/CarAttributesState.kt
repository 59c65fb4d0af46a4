package ru.zenrenix.www.carattribute.domain

import ru.zenrenix.www.activepoll.domain.ActivePoll

/**
 * activePoll is the poll held back while the screen is showing; null when there is none.
 */
data class CarAttributesState(
    val attributes: List<CarAttribute> = emptyList(),
    val activePoll: ActivePoll? = null
)

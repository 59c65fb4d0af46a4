/*
 * Contract for loading a car's boolean attributes, saving their checked states and choosing the
 * route that follows the attribute step.
 */
package ru.zenrenix.www.candidate.candidatecarattribute.data

import io.reactivex.Completable
import io.reactivex.Single
import ru.zenrenix.www.candidate.candidatecarattribute.domain.CandidateCarAttribute
import ru.zenrenix.www.candidate.candidatecarattribute.domain.Router

interface CarAttributesRepository {

    fun getCarAttributes(carId: Long): Single<List<CandidateCarAttribute>>

    fun saveAttributes(attributes: List<CandidateCarAttribute>): Completable

    /**
     * Takes no car id, so the route can depend only on the implementation's own sources.
     */
    fun getNextStep(): Router
}

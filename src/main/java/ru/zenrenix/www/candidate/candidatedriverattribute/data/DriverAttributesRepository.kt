/*
 * Contract for the driver attribute data layer: the route after saving, loading one driver's
 * attributes, and storing their checked flags.
 */
package ru.zenrenix.www.candidate.candidatedriverattribute.data

import io.reactivex.Completable
import io.reactivex.Single
import ru.zenrenix.www.candidate.candidatedriverattribute.domain.CandidateDriverAttribute
import ru.zenrenix.www.candidate.candidatedriverattribute.domain.Router

interface DriverAttributesRepository {

    fun getNextStep(): Router

    fun getDriverAttributes(driverId: Long): Single<List<CandidateDriverAttribute>>

    fun saveAttributes(attributes: List<CandidateDriverAttribute>): Completable

}

/*
 * Contract for the driver attributes screen: change one attribute's flag, load the list into
 * state, and save it with optional routing.
 */
package ru.zenrenix.www.candidate.candidatedriverattribute.domain

import io.reactivex.Completable
import io.reactivex.Single
import ru.zenrenix.www.core.domain.Interactor

interface DriverAttributesInteractor: Interactor<DriverAttributesState> {

    fun onEditAttribute(id: Int, value: String)

    fun getDriverAttributes():Single<List<CandidateDriverAttribute>>

    fun saveAttributes(routeToNext: Boolean): Completable

}

/*
 * Declares editing an attribute by id, loading the attribute list and saving it, optionally
 * routing on, over CarAttributesState.
 */
package ru.zenrenix.www.candidate.candidatecarattribute.domain

import io.reactivex.Completable
import io.reactivex.Single
import ru.zenrenix.www.core.domain.Interactor

interface CarAttributesInteractor : Interactor<CarAttributesState> {
    fun onEditAttribute(id: Int, value: String)

    fun getCarAttributes(): Single<List<CandidateCarAttribute>>
    fun saveAttributes(routeToNext: Boolean = false): Completable
}

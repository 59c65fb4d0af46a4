/*
 * Domain side of the car page: keeps the typed car in CandidateCarState, saves it, and sets the
 * next route or the first wrong field.
 */
package ru.zenrenix.www.candidate.candidatecar.domain

import io.reactivex.Completable
import io.reactivex.Single
import ru.zenrenix.www.core.domain.Interactor

interface CandidateCarInteractor : Interactor<CandidateCarState> {

    /**
     * Keeps the typed values; with routeToNext, goes on or reports the first wrong field.
     */
    fun checkCorrectCar(
        mark: String,
        model: String,
        color: String,
        number: String,
        year: String,
        routeToNext: Boolean = false
    )

    /**
     * Saves the car the state holds; because it takes no arguments, checkCorrectCar must run
     * first.
     */
    fun saveCar(): Completable

    fun getCar(): Single<CandidateCar?>

    fun routeToNextStep()

    /**
     * Loads the models of a mark of the server list.
     */
    fun getCarModels(mark: String): Completable
}

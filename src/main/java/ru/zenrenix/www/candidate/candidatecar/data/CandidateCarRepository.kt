/*
 * Data access for the car page: the server lists, which fields show, the stored car, saving it,
 * and choosing the page that follows.
 */
package ru.zenrenix.www.candidate.candidatecar.data

import io.reactivex.Single
import ru.zenrenix.www.candidate.candidatecar.domain.CandidateCar
import ru.zenrenix.www.candidate.candidatecar.domain.Router

interface CandidateCarRepository {

    /**
     * Colours come as a plain list, not a Single, so a caller gets them at once.
     */
    val carColors: List<String>

    /**
     * Only a colour of the server list is kept.
     */
    fun isCorrectColor(color: String): Boolean

    val colorIsVisible: Boolean

    val modelIsVisible: Boolean

    val markIsVisible: Boolean

    val numberIsVisible: Boolean

    val yearIsVisible: Boolean

    /**
     * Picks the Router for the page after the saved car.
     */
    fun getNextStep(carId: Long): Router

    /**
     * The stored car; a new empty one is stored when there is none.
     */
    fun getCar(): Single<CandidateCar>

    /**
     * Emits the id of the saved car.
     */
    fun saveCar(
        carId: Long,
        mark: String,
        model: String,
        color: String,
        number: String,
        year: String
    ): Single<Long>

    fun getCarModels(mark: String): Single<List<String>>

    fun getCarMarks(): List<String>
}

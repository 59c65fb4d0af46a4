/*
 * Backs the candidate car form. Field visibility comes from required-field names, and colours,
 * marks and models come from the network source. The car itself is stored locally through the DAO.
 * getCar supplies the record id that saveCar then uses to choose between update and insert, and
 * getNextStep picks the screen after the car step.
 */
package ru.zenrenix.www.candidate.candidatecar.data

import io.reactivex.Single
import javax.inject.Inject
import ru.zenrenix.www.candidate.CandidateNetworkSource
import ru.zenrenix.www.candidate.candidatecar.domain.CandidateCar
import ru.zenrenix.www.candidate.candidatecar.domain.Router
import ru.zenrenix.www.core.data.database.dao.candidate.CandidateCarDao
import ru.zenrenix.www.core.data.database.entity.candidate.CandidateCarEntity

class CandidateCarRepositoryImpl @Inject constructor(
    private val carDao: CandidateCarDao,
    private val candidateSource: CandidateNetworkSource
) : CandidateCarRepository {

    /**
     * Captured once at construction; the visibility getters below test this list for JSON field
     * names such as "brand" or "production_year".
     */
    private val requiredFields = candidateSource.requiredFields

    override val carColors = candidateSource.colors

    override fun isCorrectColor(color: String) = carColors.contains(color)

    override val colorIsVisible: Boolean
        get() = requiredFields.contains("color")

    override val modelIsVisible: Boolean
        get() = requiredFields.contains("model")

    override val markIsVisible: Boolean
        get() = requiredFields.contains("brand")

    override val numberIsVisible: Boolean
        get() = requiredFields.contains("plate")

    override val yearIsVisible: Boolean
        get() = requiredFields.contains("production_year")

    private val hasAttributes: Boolean
        get() = candidateSource.hasCarAttributes

    private val hasPhotoViews: Boolean
        get() = candidateSource.hasPhotoViews

    /**
     * Attributes take priority over photos: when both exist, carId routes to the attribute screen,
     * and when neither exists the worksheet follows.
     */
    override fun getNextStep(carId: Long) = when {
        hasAttributes -> Router.RouteToAttribute(carId)
        hasPhotoViews -> Router.RouteToPhoto
        else -> Router.RouteToWorksheet
    }

    // Creates an empty car record when none is stored yet, otherwise returns the latest one
    override fun getCar(): Single<CandidateCar> = Single.fromCallable {
        val candidateCarList = carDao.getCar()

        // Null and empty both mean no car yet; the blank entity's new row id is passed
        // positionally as copy's first parameter.
        if (candidateCarList == null || candidateCarList.isEmpty()) {
            val carId = carDao.insert(CandidateCarEntity());
            CandidateCar().copy(carId)
        } else {
            // When several rows are stored, only the last one the DAO returns is used.
            candidateCarList.last().toCandidateCar()
        }
    }

    override fun saveCar(
        id: Long,
        mark: String,
        model: String,
        color: String,
        number: String,
        year: String
    ): Single<Long> = Single.fromCallable {
        val car = CandidateCarEntity(id, mark, model, color, number, year)

        // A non-positive id means the car was never saved, so insert returns the new row id;
        // otherwise update runs and the given id is echoed back.
        if (id > 0) {
            carDao.update(car)
            id
        } else {
            carDao.insert(car)
        }
    }

    override fun getCarModels(mark: String) = candidateSource.getCarModels(mark)

    override fun getCarMarks() = candidateSource.carMarks

}

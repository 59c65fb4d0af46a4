/*
 * Holds a candidate's car form state and drives it through the repository: getCar loads any saved
 * car and the field visibility flags, checkCorrectCar merges and validates typed values,
 * getCarModels fills in models for a known mark, and saveCar sends the stored car. The first wrong
 * field and the next route are each set and then cleared at once, so they act as one-shot events.
 */
package ru.zenrenix.www.candidate.candidatecar.domain

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import ru.zenrenix.www.candidate.candidatecar.data.CandidateCarRepository
import ru.zenrenix.www.core.domain.BaseModel
import ru.zenrenix.www.core.domain.RxSchedulers
import ru.zenrenix.www.core.domain.extensions.ioToMain

/**
 * Colours and marks are read from the repository only once, when the starting state is built.
 */
class CandidateCarModel @Inject constructor(
    schedulers: RxSchedulers,
    private val repository: CandidateCarRepository
) : BaseModel<CandidateCarState>(
    CandidateCarState(carColors = repository.carColors, carMarks = repository.getCarMarks()),
    schedulers
), CandidateCarInteractor {

    override fun checkCorrectCar(
        mark: String,
        model: String,
        color: String,
        number: String,
        year: String,
        routeToNext: Boolean
    ) {
        // Picks the first failing field in the order mark, model, colour, number, year. Hidden
        // fields never fail, and colour also fails when isCorrectColor rejects it. For example, a
        // hidden mark with a blank visible model gives FieldError.Model.
        val firstWrongField = when {
            repository.markIsVisible && mark.isBlank() -> FieldError.Mark
            repository.modelIsVisible && model.isBlank() -> FieldError.Model
            repository.colorIsVisible && (color.isBlank() || !repository.isCorrectColor(color)) -> FieldError.Color
            repository.numberIsVisible && number.isBlank() -> FieldError.Number
            repository.yearIsVisible && year.isBlank() -> FieldError.Year
            else -> FieldError.None
        }

        // Valid input is kept even when validation fails: a non-blank visible value replaces the
        // stored one, while a blank or hidden one leaves it unchanged.
        updateState(
            state.copy(
                carData = state.carData.copy(
                    mark = if (repository.markIsVisible && mark.isNotBlank()) mark else state.carData.mark,
                    model = if (repository.modelIsVisible && model.isNotBlank()) model else state.carData.model,
                    color = if (repository.colorIsVisible && color.isNotBlank()) color else state.carData.color,
                    number = if (repository.numberIsVisible && number.isNotBlank()) number else state.carData.number,
                    year = if (repository.yearIsVisible && year.isNotBlank()) year else state.carData.year
                )
            )
        )

        if (firstWrongField != FieldError.None && routeToNext) {
            // Cleared right away so observers get the error as a single event.
            updateState(state.copy(firstWrongField = firstWrongField))
            updateState(state.copy(firstWrongField = FieldError.None))
        } else if (routeToNext) {
            routeToNextStep()
        }
    }

    /**
     * State is read when saveCar is called, not on subscribe, and a colour that isCorrectColor
     * rejects is sent as an empty string.
     */
    override fun saveCar(): Completable = Completable.fromSingle(
        repository.saveCar(
            carId = state.carData.carId,
            mark = state.carData.mark,
            model = state.carData.model,
            color = if (repository.isCorrectColor(state.carData.color)) state.carData.color else "",
            number = state.carData.number,
            year = state.carData.year
        ).subscribeOn(Schedulers.io())
    )

    override fun getCar(): Single<CandidateCar?> = repository.getCar().ioToMain().doOnSuccess { car ->
        car?.let {
            updateState(state.copy(carData = car))
        }

        updateState(
            state.copy(
                dataVisibility = state.dataVisibility.copy(
                    markIsVisible = repository.markIsVisible,
                    modelIsVisible = repository.modelIsVisible,
                    colorIsVisible = repository.colorIsVisible,
                    numberIsVisible = repository.numberIsVisible,
                    yearIsVisible = repository.yearIsVisible
                )
            )
        )
    }

    override fun routeToNextStep() {
        updateState(state.copy(nexStep = repository.getNextStep(state.carData.carId)))
        updateState(state.copy(nexStep = Router.StartRoute))
    }

    /**
     * A blank or unknown mark completes at once with no request, and carModels stays unchanged.
     */
    override fun getCarModels(mark: String): Completable = when {
        mark.isNotBlank() && state.carMarks.contains(mark) -> {
            repository.getCarModels(mark)
                .ioToMain()
                .doOnSuccess { models -> updateState(state.copy(carModels = models)) }
                .ignoreElement()
        }
        else -> Completable.complete()
    }
}

/*
 * Calls the car presenter makes on its page, each with a Moxy strategy for replay after the view
 * is recreated. AddToEndSingle keeps only the latest of each call, so visibility and lists are
 * restored. OneExecution calls run once and are not repeated after recreation.
 */
package ru.zenrenix.www.candidate.candidatecar.presentation

import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution
import ru.zenrenix.www.candidate.candidatecar.domain.CandidateCar
import ru.zenrenix.www.candidate.candidatecar.domain.CandidateCarState
import ru.zenrenix.www.candidate.candidatecar.domain.FieldError
import ru.zenrenix.www.candidate.candidatecar.domain.FieldVisibility
import ru.zenrenix.www.candidate.candidatecar.domain.Router
import ru.zenrenix.www.core.presentation.BaseView

interface CandidateCarView : BaseView<CandidateCarState> {

    /**
     * Fills the fields once with the stored car.
     */
    @OneExecution
    fun renderCar(car: CandidateCar)

    @AddToEndSingle
    fun renderFieldVisibility(visibility: FieldVisibility)

    @AddToEndSingle
    fun renderCarMarks(carMarks: List<String>)

    @AddToEndSingle
    fun renderCarModels(carModels: List<String>)

    @AddToEndSingle
    fun renderCarColors(carColors: List<String>)

    @OneExecution
    fun renderFieldError(fieldError: FieldError)

    @OneExecution
    fun routeToNextStep(router: Router)
}

/*
 * Drives the reservation calendar screen. On the first attach it subscribes to the interactor's
 * month-reservation and settings streams and wires three projections of ReservationCalendarState
 * to the view's render methods. Only then does it ask the interactor to load the month. The month
 * and day pickers just forward the chosen date; the screen changes later, when the new state
 * passes through those projections.
 */
package ru.zenrenix.www.carreservation.reservationcalendar.presentation

import java.time.LocalDate
import javax.inject.Inject
import ru.zenrenix.www.carreservation.reservationcalendar.domain.ReservationCalendar
import ru.zenrenix.www.carreservation.reservationcalendar.domain.ReservationCalendarCar
import ru.zenrenix.www.carreservation.reservationcalendar.domain.ReservationCalendarInteractor
import ru.zenrenix.www.carreservation.reservationcalendar.domain.ReservationCalendarState
import ru.zenrenix.www.carreservation.reservationcalendar.presentation.adapter.ReservationCalendarItem
import ru.zenrenix.www.core.domain.LogUtils
import ru.zenrenix.www.core.presentation.BasePresenter

class ReservationCalendarPresenter @Inject constructor(
    interactor: ReservationCalendarInteractor
) : BasePresenter<ReservationCalendarState, ReservationCalendarView, ReservationCalendarInteractor>(interactor) {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // The emitted values are discarded here and only errors are handled. An error is logged
        // and ends that subscription, so what the view shows comes solely through the state
        // mappings below.
        disposeOnDestroy(
            interactor.observeMonthReservations()
                .subscribe({ }, LogUtils::error),
            interactor.observeReservationCalendarSettings()
                .subscribe({ }, LogUtils::error)
        )

        mapStateToRender({ state ->
            state.monthReservations.keys.map { it.planStartTime.toLocalDate() to it.planFinishTime.toLocalDate() }
        }, viewState::renderMonthReservations)
        // Rows are sorted by planned start, and the sort is stable, so equal starts keep map
        // order. Each car is its non-blank model, colour and number joined by spaces: model "M", a
        // blank colour and number "X1" give "M X1".
        mapStateToRender({ state -> state.dayReservations.toReservationCalendarItems() }, viewState::renderDayReservations)
        mapStateToRender({ state -> state.isLoading }, viewState::renderProgressBar)

        // Started after the subscriptions and mappings are in place, so the state it produces is
        // already being observed.
        interactor.updateMonthReservations()
    }

    /**
     * Nothing is rendered directly; the view updates when the interactor's state changes.
     */
    fun onMonthChanged(date: LocalDate) {
        interactor.setCurrentMonth(date)
    }

    fun onDayChanged(date: LocalDate) {
        interactor.setCurrentDay(date)
    }
}

/**
 * Sorted by the planned start.
 */
private fun Map<ReservationCalendar, ReservationCalendarCar>.toReservationCalendarItems(): List<ReservationCalendarItem> =
    toList()
        .sortedBy { (reservation) -> reservation.planStartTime }
        .map { (reservation, car) ->
            ReservationCalendarItem(
                id = reservation.id.toLong(),
                type = reservation.type,
                status = reservation.status,
                planStartTime = reservation.planStartTime,
                planFinishTime = reservation.planFinishTime,
                car = listOf(car.carModel, car.carColor, car.carRegistrationNumber).filter { it.isNotBlank() }.joinToString(" ")
            )
        }

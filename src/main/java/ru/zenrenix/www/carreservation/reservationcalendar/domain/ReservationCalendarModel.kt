/*
 * Keeps the calendar state in step with the repository. The fetch methods only ask the repository
 * for a whole month. State changes when observeMonthReservations emits: that step stores the month
 * map, recomputes the current day's subset and clears the loading flag. These updates sit in
 * doOnNext, so they run only while that stream is subscribed.
 */
package ru.zenrenix.www.carreservation.reservationcalendar.domain

import io.reactivex.Observable
import java.time.LocalDate
import java.time.temporal.TemporalAdjusters
import javax.inject.Inject
import ru.zenrenix.www.carreservation.reservationcalendar.data.ReservationCalendarRepository
import ru.zenrenix.www.core.domain.BaseModel
import ru.zenrenix.www.core.domain.RxSchedulers

class ReservationCalendarModel @Inject constructor(
        schedulers: RxSchedulers,
        private val repository: ReservationCalendarRepository
) : BaseModel<ReservationCalendarState>(ReservationCalendarState(), schedulers),
        ReservationCalendarInteractor {

    override fun getMonthReservations() {
        getMonthReservations(state.currentMonth)
    }

    override fun updateMonthReservations() {
        // isLoading is set before the fetch and cleared in observeMonthReservations, so it stays
        // true until the next reservation emission.
        updateState(state.copy(isLoading = true))
        getMonthReservations(state.currentMonth)
    }

    override fun observeMonthReservations(): Observable<Map<ReservationCalendar, ReservationCalendarCar>> {
        return repository.observeCarReservations()
                .observeOn(schedulers.main())
                .doOnNext { monthReservations ->
                    val state = state
                    updateState(state.copy(monthReservations = monthReservations,
                            dayReservations = monthReservations.getDayReservations(state.currentDay),
                            isLoading = false))
                }
    }

    override fun observeReservationCalendarSettings(): Observable<ReservationCalendarSettings> {
        return repository.observeReservationCalendarSettings()
                .observeOn(schedulers.main())
                .doOnNext { settings -> updateState(state.copy(settings = settings)) }
    }

    override fun setCurrentMonth(currentMonth: LocalDate) {
        // The month is stored first, so later refreshes fetch this same month.
        updateState(state.copy(currentMonth = currentMonth))
        getMonthReservations(currentMonth)
    }

    override fun setCurrentDay(currentDay: LocalDate) {
        val state = state
        updateState(state.copy(currentDay = currentDay,
                dayReservations = state.monthReservations.getDayReservations(currentDay)))
    }

    private fun getMonthReservations(date: LocalDate) {
        // Expands any date to its whole month; the 15th of a 30-day month yields the 1st through
        // the 30th.
        val startDate = date.with(TemporalAdjusters.firstDayOfMonth())
        val finishDate = date.with(TemporalAdjusters.lastDayOfMonth())
        repository.getCarReservations(startDate, finishDate)
    }

    private fun Map<ReservationCalendar, ReservationCalendarCar>.getDayReservations(date: LocalDate) =
            filter { (reservation) ->
                val startDate = reservation.planStartTime.toLocalDate()
                val finishDate = reservation.planFinishTime.toLocalDate()
                // The planned span is compared by date only and both ends are inclusive, so a
                // reservation planned from the 3rd to the 5th matches the 3rd, 4th and 5th but not
                // the 6th.
                !date.isBefore(startDate) && !date.isAfter(finishDate)
            }

}

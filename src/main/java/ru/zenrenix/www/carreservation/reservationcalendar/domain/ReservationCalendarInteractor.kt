/*
 * Calendar screen contract over ReservationCalendarState: month changes and refreshes start
 * fetches whose results arrive through the observe streams, while a day change only refilters
 * reservations already loaded.
 */
package ru.zenrenix.www.carreservation.reservationcalendar.domain

import io.reactivex.Observable
import java.time.LocalDate
import ru.zenrenix.www.core.domain.Interactor

interface ReservationCalendarInteractor : Interactor<ReservationCalendarState> {

    fun getMonthReservations()
    fun updateMonthReservations()
    fun observeMonthReservations(): Observable<Map<ReservationCalendar, ReservationCalendarCar>>
    fun observeReservationCalendarSettings(): Observable<ReservationCalendarSettings>
    fun setCurrentMonth(currentMonth: LocalDate)
    fun setCurrentDay(currentDay: LocalDate)

}

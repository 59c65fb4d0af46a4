/*
 * Defines how the calendar loads car reservations: getCarReservations only starts a fetch for a
 * date range and returns nothing, so callers see results only by subscribing to the observe
 * streams.
 */
package ru.zenrenix.www.carreservation.reservationcalendar.data

import io.reactivex.Observable
import java.time.LocalDate
import ru.zenrenix.www.carreservation.reservationcalendar.domain.ReservationCalendar
import ru.zenrenix.www.carreservation.reservationcalendar.domain.ReservationCalendarCar
import ru.zenrenix.www.carreservation.reservationcalendar.domain.ReservationCalendarSettings

interface ReservationCalendarRepository {

    fun getCarReservations(minDate: LocalDate, maxDate: LocalDate)
    fun observeCarReservations(): Observable<Map<ReservationCalendar, ReservationCalendarCar>>
    fun observeReservationCalendarSettings(): Observable<ReservationCalendarSettings>

}

/*
 * Contract the calendar screen implements for the presenter: three render calls plus setState from
 * BaseView. @AddToEndSingle makes the view state keep only the newest call of each, replayed when
 * a view attaches.
 */
package ru.zenrenix.www.carreservation.reservationcalendar.presentation

import java.time.LocalDate
import moxy.viewstate.strategy.alias.AddToEndSingle
import ru.zenrenix.www.carreservation.reservationcalendar.domain.ReservationCalendarState
import ru.zenrenix.www.core.presentation.BaseView
import ru.zenrenix.www.core.presentation.listadapter.BaseListItem

interface ReservationCalendarView : BaseView<ReservationCalendarState> {

    /**
     * Days covered by the reservations of the month, from first to last day of each.
     */
    @AddToEndSingle
    fun renderMonthReservations(reservationDays: List<Pair<LocalDate, LocalDate>>)

    @AddToEndSingle
    fun renderDayReservations(list: List<BaseListItem>)

    @AddToEndSingle
    fun renderProgressBar(isVisible: Boolean)
}

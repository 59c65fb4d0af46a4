/*
 * Supplies the view-state object that Moxy places between ReservationCalendarPresenter and its
 * view. getViewState builds a fresh ReservationCalendarView$$State, which queues and forwards the
 * presenter's render calls.
 */
package ru.zenrenix.www.carreservation.reservationcalendar.presentation

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Moxy finds this provider by the presenter's class name; each presenter gets its own view state.
 */
class `ReservationCalendarPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `ReservationCalendarView$$State`()
    }
}

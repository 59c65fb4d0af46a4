/*
 * Sits between the presenter and any attached ReservationCalendarView. Each render method wraps
 * its argument in a command, lets the command queue record it, forwards the call to every attached
 * view, then marks it applied. Every command uses the method name as its tag and the
 * AddToEndSingle strategy, so the queue holds only the newest call per method.
 */
package ru.zenrenix.www.carreservation.reservationcalendar.presentation

import java.time.LocalDate
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import ru.zenrenix.www.carreservation.reservationcalendar.domain.ReservationCalendarState
import ru.zenrenix.www.core.presentation.listadapter.BaseListItem

/**
 * Records each view call as a command before passing it on, so a view that attaches later
 * replays the queued commands and shows the same state.
 */
class `ReservationCalendarView$$State` : MvpViewState<ReservationCalendarView>(), ReservationCalendarView {
    /**
     * Holds the argument so the call can be replayed on a view that attaches later; apply is what
     * the replay invokes.
     */
    inner class RenderMonthReservationsCommand(val reservationDays: List<Pair<LocalDate, LocalDate>>) :
        ViewCommand<ReservationCalendarView>("renderMonthReservations", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: ReservationCalendarView) {
            mvpView.renderMonthReservations(reservationDays)
        }
    }

    override fun renderMonthReservations(reservationDays: List<Pair<LocalDate, LocalDate>>) {
        val command = RenderMonthReservationsCommand(reservationDays)
        // The command is queued before the view check, so a call made while no view is attached is
        // still kept. Under AddToEndSingle an earlier command with the same tag is dropped first.
        // For example, renderProgressBar(true) then renderProgressBar(false) while detached leaves
        // only false to replay.
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.renderMonthReservations(reservationDays)
        }

        // Reached only when views received the call; under this strategy the command stays queued
        // for the next view that attaches.
        viewCommands.afterApply(command)
    }

    inner class RenderDayReservationsCommand(val list: List<BaseListItem>) :
        ViewCommand<ReservationCalendarView>("renderDayReservations", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: ReservationCalendarView) {
            mvpView.renderDayReservations(list)
        }
    }

    override fun renderDayReservations(list: List<BaseListItem>) {
        val command = RenderDayReservationsCommand(list)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.renderDayReservations(list)
        }

        viewCommands.afterApply(command)
    }

    inner class RenderProgressBarCommand(val isVisible: Boolean) :
        ViewCommand<ReservationCalendarView>("renderProgressBar", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: ReservationCalendarView) {
            mvpView.renderProgressBar(isVisible)
        }
    }

    override fun renderProgressBar(isVisible: Boolean) {
        val command = RenderProgressBarCommand(isVisible)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.renderProgressBar(isVisible)
        }

        viewCommands.afterApply(command)
    }

    inner class SetStateCommand(val state: ReservationCalendarState) :
        ViewCommand<ReservationCalendarView>("setState", AddToEndSingleStrategy::class.java) {
        override fun apply(mvpView: ReservationCalendarView) {
            mvpView.setState(state)
        }
    }

    /**
     * Same queue-then-forward sequence, applied to the whole state under the tag setState.
     */
    override fun setState(state: ReservationCalendarState) {
        val command = SetStateCommand(state)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.setState(state)
        }

        viewCommands.afterApply(command)
    }
}

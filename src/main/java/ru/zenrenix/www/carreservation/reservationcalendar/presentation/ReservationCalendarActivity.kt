/*
 * Screen that only forwards calendar events and draws what ReservationCalendarPresenter renders.
 * Day and month changes from the calendar view go to onDayChanged and onMonthChanged. The
 * presenter answers with renderMonthReservations for the dots, renderDayReservations for the list,
 * and renderProgressBar while loading.
 */
package ru.zenrenix.www.carreservation.reservationcalendar.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import java.time.LocalDate
import ru.zenrenix.www.R
import ru.zenrenix.www.carreservation.reservationcalendar.presentation.adapter.ReservationCalendarViewHolderCreator
import ru.zenrenix.www.core.presentation.listadapter.BaseListItem
import ru.zenrenix.www.core.presentation.listadapter.BaseViewHolder
import ru.zenrenix.www.core.presentation.listadapter.MultiHolderAdapter
import ru.zenrenix.www.core.presentation.utils.unsafeLazy
import ru.zenrenix.www.core.presentation.view.dotcalendarview.DotCalendarViewDateChangeListener
import ru.zenrenix.www.databinding.ActivityReservationCalendarBinding

/**
 * Calendar of the driver's car reservations: days with reservations are dotted, and the chosen
 * day's reservations are listed below.
 */
@AndroidEntryPoint
class ReservationCalendarActivity : Hilt_ReservationCalendarActivity(), ReservationCalendarView {

    companion object {
        fun show(context: Context) {
            Intent(context, ReservationCalendarActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            }
                .let(context::startActivity)
        }
    }

    private val adapter by unsafeLazy {
        MultiHolderAdapter<BaseListItem, BaseViewHolder<BaseListItem>>().apply {
            // Only reservation rows are registered, so the list shows a single row kind.
            registerViewHolderCreators(ReservationCalendarViewHolderCreator())
        }
    }

    override fun inflateBinding(): ActivityReservationCalendarBinding =
        ActivityReservationCalendarBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The toolbar arrow runs the normal back handling.
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }

        with(binding.recyclerView) {
            adapter = this@ReservationCalendarActivity.adapter
            layoutManager = LinearLayoutManager(context)
        }

        binding.calendarView.setOnDateChangedListener(DotCalendarViewDateChangeListener { presenter.onDayChanged(it) })
        binding.calendarView.setOnMonthChangedListener(DotCalendarViewDateChangeListener { presenter.onMonthChanged(it) })
    }

    override fun renderMonthReservations(reservationDays: List<Pair<LocalDate, LocalDate>>) {
        // Old dots are cleared first so dots from the previous month do not remain.
        binding.calendarView.removeDots()
        // Each pair is a start and finish day. A reservation from the 10th to the 12th gets dots
        // on the 10th, 11th and 12th, while one from the 10th to the 8th gets a dot on the 10th
        // alone.
        reservationDays.forEach { (startDate, finishDate) ->
            // A reservation ending before it starts is drawn on its start day only.
            binding.calendarView.addDots(startDate, maxOf(startDate, finishDate), R.color.calendar_background_selected)
        }
    }

    override fun renderDayReservations(list: List<BaseListItem>) {
        adapter.submitList(list)
        // The empty-state text is shown exactly when the submitted list has no rows.
        binding.textEmpty.isVisible = list.isEmpty()
    }

    override fun renderProgressBar(isVisible: Boolean) {
        binding.progressBar.isVisible = isVisible
    }
}

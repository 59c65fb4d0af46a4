/*
 * Binds a day-list row. It formats the planned interval, shows the car text and joins the
 * reservation type with a localised status label. The creator below ties the row layout to this
 * holder.
 */
package ru.zenrenix.www.carreservation.reservationcalendar.presentation.adapter

import android.view.View
import android.widget.TextView
import java.time.format.DateTimeFormatter
import ru.zenrenix.www.R
import ru.zenrenix.www.carreservation.reservationcalendar.domain.ReservationCalendarStatus
import ru.zenrenix.www.core.presentation.listadapter.BaseViewHolder
import ru.zenrenix.www.core.presentation.listadapter.BaseViewHolderCreator

class ReservationCalendarViewHolder(itemView: View) : BaseViewHolder<ReservationCalendarItem>(itemView) {

    /**
     * Day, month, hours and minutes with no year, so an interval renders as "dd.MM HH:mm - dd.MM
     * HH:mm".
     */
    private val dateTimeFormatter = DateTimeFormatter.ofPattern("dd.MM HH:mm")

    /**
     * Looked up once when the holder is made, so bind only sets text.
     */
    private val textTime: TextView = itemView.findViewById(R.id.text_reservation_time)
    private val textCar: TextView = itemView.findViewById(R.id.text_reservation_car)
    private val textStatus: TextView = itemView.findViewById(R.id.text_reservation_status)

    override fun bind(listItem: ReservationCalendarItem) {
        textTime.text = listItem.planStartTime.format(dateTimeFormatter) + " - " + listItem.planFinishTime.format(dateTimeFormatter)
        textCar.text = listItem.car
        textStatus.text = listItem.type + ", " + itemView.context.getString(
            when (listItem.status) {
                ReservationCalendarStatus.NEW -> R.string.reservation_status_new
                ReservationCalendarStatus.ACCEPTED -> R.string.reservation_status_accepted
                ReservationCalendarStatus.STARTED -> R.string.reservation_status_started
                ReservationCalendarStatus.FINISHED -> R.string.reservation_status_finished
                ReservationCalendarStatus.CANCELED -> R.string.reservation_status_canceled
            }
        )
    }
}

class ReservationCalendarViewHolderCreator : BaseViewHolderCreator<ReservationCalendarItem, ReservationCalendarViewHolder>(
    0,
    R.layout.reservation_calendar_item
) {
    override fun createViewHolder(itemView: View) = ReservationCalendarViewHolder(itemView)
}

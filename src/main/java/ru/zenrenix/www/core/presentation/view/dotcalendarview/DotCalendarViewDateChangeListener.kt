/*
 * A callback that is handed a date of the calendar as a LocalDate.
 */
package ru.zenrenix.www.core.presentation.view.dotcalendarview

import java.time.LocalDate

fun interface DotCalendarViewDateChangeListener {
    fun onDateChanged(date: LocalDate)
}

/*
 * A calendar decorator whose matching set is the public dates field: shouldDecorate asks whether
 * the day is in it, and decorate adds a dot of the fixed radius and color.
 */
package ru.zenrenix.www.core.presentation.view.dotcalendarview

import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewDecorator
import com.prolificinteractive.materialcalendarview.DayViewFacade
import com.prolificinteractive.materialcalendarview.spans.DotSpan

/**
 * Draws a dot of one color under every day in dates.
 */
class DotDayDecorator(
    private val dotRadiusPx: Float,
    private val dotColor: Int
) : DayViewDecorator {

    /**
     * Membership follows CalendarDay equality, so adding the same day twice still draws one dot.
     */
    val dates: MutableSet<CalendarDay> = mutableSetOf()

    override fun shouldDecorate(day: CalendarDay): Boolean = dates.contains(day)

    override fun decorate(view: DayViewFacade) {
        view.addSpan(DotSpan(dotRadiusPx, dotColor))
    }
}

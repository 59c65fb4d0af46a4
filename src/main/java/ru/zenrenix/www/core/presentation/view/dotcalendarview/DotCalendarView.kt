/*
 * Calendar view built on MaterialCalendarView with fixed tile sizes, styling and a month-year
 * header whose first letter is capitalized; it rings the current day and selects today when
 * created. Dots are managed per color resource: addDots creates one DotDayDecorator per color on
 * first use, keeps it in dotDecorators and appends each day of an inclusive range to it, while
 * removeDots detaches and forgets all of them. Listeners and date accessors convert between
 * LocalDate and the library's CalendarDay.
 */
package ru.zenrenix.www.core.presentation.view.dotcalendarview

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.util.Calendar
import java.util.Locale
import ru.zenrenix.www.core.R
import ru.zenrenix.www.core.presentation.extensions.dpToPixel

class DotCalendarView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet
) : MaterialCalendarView(context, attrs) {

  private val simpleDateFormat = SimpleDateFormat("LLLL yyyy", Locale.getDefault())
  private val dotDecorators: MutableMap<Int, DotDayDecorator?> = mutableMapOf()

  init {
    setTileWidthDp(50)
    setTileHeightDp(40)

    setPadding(
      context.dpToPixel(16),
      0,
      context.dpToPixel(16),
      0
    )

    setTitleAnimationOrientation(1)
    setShowOtherDates(2)
    selectionColor = ContextCompat.getColor(context, R.color.calendar_background_selected)
    background = ContextCompat.getDrawable(context, R.color.calendar_background)
    setHeaderTextAppearance(R.style.UiKitTextAppearanceDotCalendarHeader)
    setWeekDayTextAppearance(R.style.UiKitTextAppearanceDotCalendarWeekDay)
    setDateTextAppearance(R.style.UiKitTextAppearanceDotCalendarDay)
    setLeftArrow(R.drawable.ic_dot_calendar_left_arrow)
    setRightArrow(R.drawable.ic_dot_calendar_right_arrow)

    // The formatter reuses a single Calendar, and the month is reduced by one because Calendar
    // months start at 0, so CalendarDay month 3 becomes index 2.
    val calendar = Calendar.getInstance()
    setTitleFormatter { day ->
      calendar.set(day.year, day.month - 1, day.day)
      simpleDateFormat.format(calendar.time).replaceFirstChar { it.uppercase() }
    }

    ContextCompat.getDrawable(context, R.drawable.ring1)?.let {
      addDecorator(CurrentDayDecorator(it))
    }

    selectedDate = CalendarDay.today()
  }


  @Throws(IllegalArgumentException::class)
  fun addDots(startDate: LocalDate, endDate: LocalDate, @ColorRes dotColorId: Int) {
    if (startDate.isAfter(endDate)) {
      throw IllegalArgumentException("StartDate is after EndDate")
    }

    // Only the first call for a color creates and attaches its decorator; later calls with the
    // same color add dates to that decorator.
    if (!dotDecorators.containsKey(dotColorId)) {
      dotDecorators[dotColorId] = DotDayDecorator(
        dotRadiusPx = context.dpToPixel(4).toFloat(),
        dotColor = ContextCompat.getColor(context, dotColorId)
      )
      addDecorator(dotDecorators[dotColorId])
    }

    // The date starts one day early so the first increment lands on startDate. The loop stops once
    // the date reaches endDate plus one, which makes the range inclusive; when startDate equals
    // endDate, exactly one day is added.
    var currentDate = startDate.minusDays(1)
    while (true) {
      currentDate = currentDate.plusDays(1)
      if (!currentDate.isBefore(endDate.plusDays(1))) {
        break
      }
      dotDecorators[dotColorId]?.dates?.add(currentDate.toCalendarDay())
    }
    invalidateDecorators()
  }


  fun removeDots() {
    dotDecorators.forEach {
      removeDecorator(it.value)
    }
    // Because the map is cleared, the next addDots for any color builds a new decorator.
    dotDecorators.clear()
  }


  fun setOnDateChangedListener(listener: DotCalendarViewDateChangeListener) {
    super.setOnDateChangedListener { widget, date, selected ->
      listener.onDateChanged(date.toLocalDate())
    }
  }

  fun setOnMonthChangedListener(listener: DotCalendarViewDateChangeListener) {
    super.setOnMonthChangedListener { widget, date ->
      listener.onDateChanged(date.toLocalDate())
    }
  }

  fun setSelectDate(date: LocalDate) {
    selectedDate = date.toCalendarDay()
  }

  /**
   * Returns null when no date is selected.
   */
  fun getSelectDate(): LocalDate? {
    return selectedDate?.toLocalDate()
  }

  fun setMinDate(date: LocalDate) {
    state().edit()
      .setMinimumDate(date.toCalendarDay())
      .commit()
  }

}

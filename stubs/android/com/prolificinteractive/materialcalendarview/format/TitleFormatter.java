// Stand-in for com.prolificinteractive.materialcalendarview.format.TitleFormatter (material-calendarview is pre-AndroidX).
package com.prolificinteractive.materialcalendarview.format;

import com.prolificinteractive.materialcalendarview.CalendarDay;

public interface TitleFormatter {
    CharSequence format(CalendarDay day);
}

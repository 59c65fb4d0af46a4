// Stand-in for com.prolificinteractive.materialcalendarview.DayViewFacade (material-calendarview is pre-AndroidX): only the members the app calls.
package com.prolificinteractive.materialcalendarview;

import android.graphics.drawable.Drawable;
import java.util.ArrayList;
import java.util.List;

/**
 * Collects what the decorators set on one day cell.
 */
public class DayViewFacade {
    Drawable backgroundDrawable;
    final List<Object> spans = new ArrayList<>();

    public void setBackgroundDrawable(Drawable drawable) {
        backgroundDrawable = drawable;
    }

    public void addSpan(Object span) {
        spans.add(span);
    }
}

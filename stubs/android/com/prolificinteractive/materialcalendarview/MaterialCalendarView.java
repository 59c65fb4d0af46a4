// Stand-in for com.prolificinteractive.materialcalendarview.MaterialCalendarView (material-calendarview is pre-AndroidX): a plain month view with only the members the app calls.
package com.prolificinteractive.materialcalendarview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prolificinteractive.materialcalendarview.format.TitleFormatter;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Month calendar: a header with arrows and title, a row of week days and six weeks of days starting
 * on Monday. A tap selects a day; the arrows change the month.
 */
public class MaterialCalendarView extends LinearLayout {
    private static final int WEEKS = 6;
    private static final int DAYS_IN_WEEK = 7;

    private final ImageView leftArrow;
    private final ImageView rightArrow;
    private final TextView title;
    private final List<TextView> weekDayViews = new ArrayList<>();
    private final List<TextView> dayViews = new ArrayList<>();
    private final List<DayViewDecorator> decorators = new ArrayList<>();

    private LocalDate currentMonth = LocalDate.now().withDayOfMonth(1);
    private CalendarDay selectedDate;
    private CalendarDay minimumDate;
    /**
     * Starts at 0, a transparent selection, until setSelectionColor is called; the library starts
     * with the theme's accent colour.
     */
    private int selectionColor;
    private int showOtherDates;
    private TitleFormatter titleFormatter;
    private OnDateSelectedListener dateSelectedListener;
    private OnMonthChangedListener monthChangedListener;

    /**
     * The layout's attributes are not read here, while the library's view takes settings such as
     * the selection colour from them.
     */
    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        leftArrow = new ImageView(context);
        rightArrow = new ImageView(context);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        header.addView(leftArrow);
        header.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        header.addView(rightArrow);
        addView(header);
        leftArrow.setOnClickListener(v -> changeMonth(-1));
        rightArrow.setOnClickListener(v -> changeMonth(1));

        LinearLayout weekDays = new LinearLayout(context);
        // Weeks always start on Monday here; the library starts them on the locale's first day of
        // the week unless told otherwise.
        for (int i = 0; i < DAYS_IN_WEEK; i++) {
            TextView view = new TextView(context);
            view.setGravity(Gravity.CENTER);
            view.setText(DayOfWeek.of(i + 1).getDisplayName(TextStyle.SHORT, Locale.getDefault()));
            weekDays.addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            weekDayViews.add(view);
        }
        addView(weekDays);

        for (int week = 0; week < WEEKS; week++) {
            LinearLayout row = new LinearLayout(context);
            for (int i = 0; i < DAYS_IN_WEEK; i++) {
                TextView view = new TextView(context);
                view.setGravity(Gravity.CENTER);
                final int index = week * DAYS_IN_WEEK + i;
                view.setOnClickListener(v -> onDayClick(index));
                row.addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
                dayViews.add(view);
            }
            addView(row);
        }
        render();
    }

    /**
     * The width is ignored here, unlike the library, which gives each day tile that width.
     */
    public void setTileWidthDp(int widthDp) {
        // The days share the width of the view equally.
    }

    public void setTileHeightDp(int heightDp) {
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightDp, getResources().getDisplayMetrics());
        for (TextView view : dayViews) {
            view.setHeight(height);
        }
    }

    /**
     * Ignored here; the library animates the title in that direction when the month changes.
     */
    public void setTitleAnimationOrientation(int orientation) {
        // The title changes without animation.
    }

    /**
     * Any nonzero value here shows the other months' days and lets a tap select them; the library
     * reads the value as flags for other-month, out-of-range and decorated disabled days.
     */
    public void setShowOtherDates(int showOtherDates) {
        this.showOtherDates = showOtherDates;
        render();
    }

    public int getSelectionColor() {
        return selectionColor;
    }

    public void setSelectionColor(int color) {
        selectionColor = color;
        render();
    }

    public void setHeaderTextAppearance(int resourceId) {
        title.setTextAppearance(resourceId);
    }

    public void setWeekDayTextAppearance(int resourceId) {
        for (TextView view : weekDayViews) {
            view.setTextAppearance(resourceId);
        }
    }

    public void setDateTextAppearance(int resourceId) {
        for (TextView view : dayViews) {
            view.setTextAppearance(resourceId);
        }
    }

    public void setLeftArrow(int resourceId) {
        leftArrow.setImageResource(resourceId);
    }

    public void setRightArrow(int resourceId) {
        rightArrow.setImageResource(resourceId);
    }

    public void setTitleFormatter(TitleFormatter titleFormatter) {
        this.titleFormatter = titleFormatter;
        render();
    }

    public void addDecorator(DayViewDecorator decorator) {
        decorators.add(decorator);
        render();
    }

    public void removeDecorator(DayViewDecorator decorator) {
        decorators.remove(decorator);
        render();
    }

    public void invalidateDecorators() {
        render();
    }

    public CalendarDay getSelectedDate() {
        return selectedDate;
    }

    /**
     * Also shows the month of the date.
     */
    public void setSelectedDate(CalendarDay date) {
        selectedDate = date;
        if (date != null) {
            currentMonth = date.getDate().withDayOfMonth(1);
        }
        render();
    }

    public void setOnDateChangedListener(OnDateSelectedListener listener) {
        dateSelectedListener = listener;
    }

    public void setOnMonthChangedListener(OnMonthChangedListener listener) {
        monthChangedListener = listener;
    }

    public State state() {
        return new State();
    }

    public class State {
        public StateBuilder edit() {
            return new StateBuilder();
        }
    }

    public class StateBuilder {
        private CalendarDay minDate = minimumDate;

        public StateBuilder setMinimumDate(CalendarDay date) {
            minDate = date;
            return this;
        }

        public void commit() {
            minimumDate = minDate;
            render();
        }
    }

    private LocalDate firstShownDay() {
        return currentMonth.minusDays(currentMonth.getDayOfWeek().getValue() - 1);
    }

    private boolean isEnabled(LocalDate date) {
        return minimumDate == null || !date.isBefore(minimumDate.getDate());
    }

    /**
     * The arrows here reach any month, even one before the minimum date, and there is no swipe.
     * The library shows months as pages of a pager bounded by its date range.
     */
    private void changeMonth(int months) {
        currentMonth = currentMonth.plusMonths(months);
        render();
        if (monthChangedListener != null) {
            monthChangedListener.onMonthChanged(this, CalendarDay.from(currentMonth));
        }
    }

    private void onDayClick(int index) {
        LocalDate date = firstShownDay().plusDays(index);
        boolean isCurrentMonth = date.getMonth() == currentMonth.getMonth();
        if (!isEnabled(date) || (!isCurrentMonth && showOtherDates == 0)) {
            return;
        }
        selectedDate = CalendarDay.from(date);
        if (!isCurrentMonth) {
            changeMonth(date.getMonthValue() > currentMonth.getMonthValue()
                    || date.getYear() > currentMonth.getYear() ? 1 : -1);
        } else {
            render();
        }
        if (dateSelectedListener != null) {
            dateSelectedListener.onDateSelected(this, selectedDate, true);
        }
    }

    private void render() {
        if (title == null || dayViews.size() < WEEKS * DAYS_IN_WEEK) {
            return;
        }
        CalendarDay month = CalendarDay.from(currentMonth);
        title.setText(titleFormatter != null ? titleFormatter.format(month)
                : currentMonth.getMonth().getDisplayName(TextStyle.FULL_STANDALONE, Locale.getDefault()) + " " + currentMonth.getYear());

        LocalDate date = firstShownDay();
        for (TextView view : dayViews) {
            CalendarDay day = CalendarDay.from(date);
            boolean isCurrentMonth = date.getMonth() == currentMonth.getMonth();
            if (!isCurrentMonth && showOtherDates == 0) {
                view.setText("");
                view.setBackground(null);
            } else {
                DayViewFacade facade = new DayViewFacade();
                for (DayViewDecorator decorator : decorators) {
                    if (decorator != null && decorator.shouldDecorate(day)) {
                        decorator.decorate(facade);
                    }
                }
                SpannableString text = new SpannableString(String.valueOf(date.getDayOfMonth()));
                for (Object span : facade.spans) {
                    text.setSpan(span, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                view.setText(text);
                view.setBackground(day.equals(selectedDate) ? new ColorDrawable(selectionColor) : facade.backgroundDrawable);
                view.setAlpha(isCurrentMonth && isEnabled(date) ? 1f : 0.4f);
            }
            date = date.plusDays(1);
        }
    }
}

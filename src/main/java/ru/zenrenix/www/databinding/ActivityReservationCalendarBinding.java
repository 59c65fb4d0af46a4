/*
 * Binds R.layout.activity_reservation_calendar to six final fields: the ConstraintLayout root, a
 * DotCalendarView, a progress bar, a list, an empty-state text and a toolbar. Both inflate
 * overloads end in bind, which looks the five children up in a fixed order. It throws with the
 * resource name of the first one it cannot find, so a returned binding always has every field set.
 */
package ru.zenrenix.www.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import ru.zenrenix.www.R;
import ru.zenrenix.www.core.presentation.view.dotcalendarview.DotCalendarView;

/**
 * View binding for the car reservation calendar: calendar, reservations of the chosen day and the
 * loading indicator.
 */
public final class ActivityReservationCalendarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as DotCalendarView, so the layout must use that class for the calendar_view id.
   */
  @NonNull
  public final DotCalendarView calendarView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textEmpty;

  @NonNull
  public final MaterialToolbar toolbar;

  private ActivityReservationCalendarBinding(@NonNull ConstraintLayout rootView,
      @NonNull DotCalendarView calendarView, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView, @NonNull TextView textEmpty,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.calendarView = calendarView;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.textEmpty = textEmpty;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReservationCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // A shorthand for a detached root: a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReservationCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent, when given, only shapes the root's layout parameters here; attaching is left to
    // addView so that bind sees the root.
    View root = inflater.inflate(R.layout.activity_reservation_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReservationCalendarBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being looked up, which is what the error after the block reports.
    missingId: {
      id = R.id.calendar_view;
      // A view with this id but of another class fails the implicit cast here with
      // ClassCastException, not with the missing-view error.
      DotCalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.text_empty;
      TextView textEmpty = ViewBindings.findChildViewById(rootView, id);
      if (textEmpty == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all five lookups have returned views; the root must be a
      // ConstraintLayout for this cast.
      return new ActivityReservationCalendarBinding((ConstraintLayout) rootView, calendarView,
          progressBar, recyclerView, textEmpty, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: without a text_empty view, the message ends with the resource name of text_empty,
    // since the earlier lookups succeeded.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

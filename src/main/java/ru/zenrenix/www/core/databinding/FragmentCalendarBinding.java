/*
 * Binds the views of the fragment_calendar layout into typed fields: a LinearLayout root holding a
 * choose button, a DotCalendarView and a title TextView. inflate builds the view tree and hands it
 * to bind. bind looks up each child by id and returns a binding, or throws if any required view is
 * missing.
 */
package ru.zenrenix.www.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zenrenix.www.core.R;
import ru.zenrenix.www.core.presentation.view.dotcalendarview.DotCalendarView;

public final class FragmentCalendarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonChoose;

  @NonNull
  public final DotCalendarView calendarView;

  @NonNull
  public final TextView textTitle;

  private FragmentCalendarBinding(@NonNull LinearLayout rootView, @NonNull Button buttonChoose,
      @NonNull DotCalendarView calendarView, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.buttonChoose = buttonChoose;
    this.calendarView = calendarView;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and the root is added by hand afterwards, so bind always
    // receives the inflated root rather than the parent. If attachToParent is true, parent must
    // not be null, or addView throws.
    View root = inflater.inflate(R.layout.fragment_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCalendarBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view reports its own resource name.
    int id;
    // The labeled block lets any failed lookup skip the constructor and reach one shared error
    // path. Reaching the return means all three views were found.
    missingId: {
      id = R.id.button_choose;
      Button buttonChoose = ViewBindings.findChildViewById(rootView, id);
      if (buttonChoose == null) {
        break missingId;
      }

      id = R.id.calendar_view;
      DotCalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new FragmentCalendarBinding((LinearLayout) rootView, buttonChoose, calendarView,
          textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

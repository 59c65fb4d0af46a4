/*
 * Wraps only the header panel's root LinearLayout. inflate creates the layout and passes it to
 * bind, which checks for null and casts.
 */
package ru.zenrenix.www.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.zenrenix.www.R;

/**
 * Holds the root of available_car_header_panel, the layout included by its parent screen; it binds no child views.
 */
public final class AvailableCarHeaderPanelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private AvailableCarHeaderPanelBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvailableCarHeaderPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root keeps no parent-generated layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvailableCarHeaderPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here the parent, if given, only supplies layout params. addView does the attaching, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.available_car_header_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvailableCarHeaderPanelBinding bind(@NonNull View rootView) {
    // The check runs even though the parameter is marked non-null, so a null from a Java caller
    // fails with the name rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The root must be a LinearLayout or this cast throws ClassCastException.
    return new AvailableCarHeaderPanelBinding((LinearLayout) rootView);
  }
}

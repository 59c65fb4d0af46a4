/*
 * Wraps only the root LinearLayout of the driver profile menu. inflate creates the layout and
 * delegates to bind, which checks for null before the cast.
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
 * Holds the root of menu_driver_profile, the layout included by its parent screen; it binds no child views.
 */
public final class MenuDriverProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private MenuDriverProfileBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuDriverProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuDriverProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. Attaching is done by addView, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.menu_driver_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuDriverProfileBinding bind(@NonNull View rootView) {
    // The check runs despite the annotation, so a null from Java fails with the name rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The root must be a LinearLayout or this cast throws ClassCastException.
    return new MenuDriverProfileBinding((LinearLayout) rootView);
  }
}

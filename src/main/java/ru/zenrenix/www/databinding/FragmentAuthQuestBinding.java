/*
 * Holds typed references to the fragment_auth_quest layout's root ConstraintLayout and its two
 * buttons. Callers either inflate the layout through one of the inflate overloads or pass an
 * already inflated view to bind. Both paths end in bind, which looks up each required child and
 * then builds the instance.
 */
package ru.zenrenix.www.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zenrenix.www.R;

public final class FragmentAuthQuestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonEnter;

  @NonNull
  public final Button buttonRegistry;

  private FragmentAuthQuestBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonEnter, @NonNull Button buttonRegistry) {
    this.rootView = rootView;
    this.buttonEnter = buttonEnter;
    this.buttonRegistry = buttonRegistry;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthQuestBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and stays detached until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthQuestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed while attach is false, so the parent still supplies layout params and
    // inflate returns the inflated root instead of the parent, which bind needs. Attaching is then
    // done by hand, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_auth_quest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthQuestBinding bind(@NonNull View rootView) {
    int id;
    // id holds the last ID tried, so a break leaves it on the view that was not found. For
    // example, a layout without button_registry ends with id equal to R.id.button_registry.
    missingId: {
      id = R.id.button_enter;
      Button buttonEnter = ViewBindings.findChildViewById(rootView, id);
      if (buttonEnter == null) {
        break missingId;
      }

      id = R.id.button_registry;
      Button buttonRegistry = ViewBindings.findChildViewById(rootView, id);
      if (buttonRegistry == null) {
        break missingId;
      }

      return new FragmentAuthQuestBinding((ConstraintLayout) rootView, buttonEnter, buttonRegistry);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its full
    // "package:type/entry" name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

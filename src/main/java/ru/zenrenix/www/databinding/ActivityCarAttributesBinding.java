/*
 * Binds the car-attributes layout to a send button, a LegacyCenteredToolbar and a RecyclerView
 * under a ConstraintLayout root. inflate() creates the view tree and hands it to bind(), which
 * checks the three ids in order. It throws a NullPointerException naming the first absent view, so
 * a returned binding never holds a null view.
 */
package ru.zenrenix.www.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zenrenix.www.R;
import ru.zenrenix.www.core.presentation.view.LegacyCenteredToolbar;

public final class ActivityCarAttributesBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final Button buttonSend;

  /**
   * Typed as LegacyCenteredToolbar, so the view under centered_toolbar in this layout must be that
   * class for the assignment in bind() to succeed.
   */
  public final LegacyCenteredToolbar centeredToolbar;

  public final RecyclerView recyclerview;

  private ActivityCarAttributesBinding(ConstraintLayout rootView,
      Button buttonSend, LegacyCenteredToolbar centeredToolbar,
      RecyclerView recyclerview) {
    this.rootView = rootView;
    this.buttonSend = buttonSend;
    this.centeredToolbar = centeredToolbar;
    this.recyclerview = recyclerview;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityCarAttributesBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityCarAttributesBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_car_attributes, parent, false);
    // Attaching happens after inflation, so a null parent with attachToParent true fails in
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityCarAttributesBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.button_send;
      Button buttonSend = ViewBindings.findChildViewById(rootView, id);
      if (buttonSend == null) {
        break missingId;
      }

      id = R.id.centered_toolbar;
      // This is the same id as the about screen's toolbar, declared here with a different type;
      // each binding searches only within its own root.
      LegacyCenteredToolbar centeredToolbar = ViewBindings.findChildViewById(rootView, id);
      if (centeredToolbar == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      return new ActivityCarAttributesBinding((ConstraintLayout) rootView, buttonSend,
          centeredToolbar, recyclerview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown only for a missing view; a view of the wrong class fails earlier with a
    // ClassCastException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

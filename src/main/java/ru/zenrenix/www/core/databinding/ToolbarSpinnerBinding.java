/*
 * Binds the toolbar_spinner layout, whose root is a MaterialToolbar that contains a Spinner.
 * inflate creates the view and passes it to bind, which finds the spinner by id and throws if it
 * is absent.
 */
package ru.zenrenix.www.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import ru.zenrenix.www.core.R;

public final class ToolbarSpinnerBinding implements ViewBinding {
  @NonNull
  private final MaterialToolbar rootView;

  @NonNull
  public final Spinner spinner;

  /**
   * This is the same object as rootView: the toolbar is the layout's root, so it needs no lookup
   * of its own.
   */
  @NonNull
  public final MaterialToolbar toolbar;

  private ToolbarSpinnerBinding(@NonNull MaterialToolbar rootView, @NonNull Spinner spinner,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.spinner = spinner;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public MaterialToolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added by hand only when attachToParent is true, which is
    // why a null parent works in the one-argument overload.
    View root = inflater.inflate(R.layout.toolbar_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarSpinnerBinding bind(@NonNull View rootView) {
    int id = R.id.spinner;
    Spinner spinner = ViewBindings.findChildViewById(rootView, id);
    if (spinner == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // rootView is passed twice, once as the root and once as toolbar. The cast throws
    // ClassCastException if the root is not a MaterialToolbar.
    return new ToolbarSpinnerBinding((MaterialToolbar) rootView, spinner, (MaterialToolbar) rootView);
  }
}

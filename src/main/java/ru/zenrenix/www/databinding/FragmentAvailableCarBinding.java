/*
 * Holds typed references to the fragment_available_car layout: a search field, a RecyclerView and
 * a nested binding for the header panel. Both inflate overloads go through bind, which checks the
 * three required children in order and throws an exception naming the first one missing. Once the
 * header view is found, it is wrapped by AvailableCarHeaderPanelBinding.bind, so its children are
 * reached through the header field.
 */
package ru.zenrenix.www.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zenrenix.www.R;

public final class FragmentAvailableCarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText editSearchBar;

  /**
   * A binding of the included header panel rather than a raw view; its root is the view found
   * under R.id.header.
   */
  @NonNull
  public final AvailableCarHeaderPanelBinding header;

  @NonNull
  public final RecyclerView recyclerViewCar;

  private FragmentAvailableCarBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText editSearchBar, @NonNull AvailableCarHeaderPanelBinding header,
      @NonNull RecyclerView recyclerViewCar) {
    this.rootView = rootView;
    this.editSearchBar = editSearchBar;
    this.header = header;
    this.recyclerViewCar = recyclerViewCar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAvailableCarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAvailableCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root layout params and returns it for bind;
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_available_car, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAvailableCarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.editSearchBar;
      AppCompatEditText editSearchBar = ViewBindings.findChildViewById(rootView, id);
      if (editSearchBar == null) {
        break missingId;
      }

      id = R.id.header;
      // Looked up as a plain View, because only the nested binding works with its children.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Runs before recyclerViewCar is checked, so the header's own bind executes even when the
      // later lookup fails.
      AvailableCarHeaderPanelBinding binding_header = AvailableCarHeaderPanelBinding.bind(header);

      id = R.id.recyclerViewCar;
      RecyclerView recyclerViewCar = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewCar == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; another root type throws
      // ClassCastException.
      return new FragmentAvailableCarBinding((ConstraintLayout) rootView, editSearchBar,
          binding_header, recyclerViewCar);
    }
    // Reached only through a break, with id still on the view that was missing, such as
    // R.id.recyclerViewCar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

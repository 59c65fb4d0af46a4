/*
 * Binds the balance layout, a LinearLayout root, to typed fields for its main list, an optional
 * accounts list and a nested toolbar binding. Both inflate overloads read the layout and pass the
 * root to bind. bind looks each child up by ID and keeps the last ID tried in id, so a failure can
 * name that child.
 */
package ru.zenrenix.www.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zenrenix.www.account.R;
import ru.zenrenix.www.core.databinding.ToolbarSpinnerBinding;

public final class FragmentBalanceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Null when the inflated layout has no recycler_view_accounts child; bind never rejects its
   * absence, so callers must check before use.
   */
  @Nullable
  public final RecyclerView recyclerViewAccounts;

  @NonNull
  public final ToolbarSpinnerBinding toolbarSpinner;

  private FragmentBalanceBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @Nullable RecyclerView recyclerViewAccounts,
      @NonNull ToolbarSpinnerBinding toolbarSpinner) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.recyclerViewAccounts = recyclerViewAccounts;
    this.toolbarSpinner = toolbarSpinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBalanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the returned view is the layout root, not the parent;
    // attaching is then done by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_balance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBalanceBinding bind(@NonNull View rootView) {
    // On the first missing required view, break out and report its ID.
    int id;
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.recycler_view_accounts;
      // No null check here: id still changes, but it is overwritten before the next check, so an
      // error always names a required view.
      RecyclerView recyclerViewAccounts = ViewBindings.findChildViewById(rootView, id);

      id = R.id.toolbar_spinner;
      View toolbarSpinner = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSpinner == null) {
        break missingId;
      }
      // The toolbar child is wrapped by ToolbarSpinnerBinding.bind, nesting that binding inside
      // this one.
      ToolbarSpinnerBinding binding_toolbarSpinner = ToolbarSpinnerBinding.bind(toolbarSpinner);

      return new FragmentBalanceBinding((LinearLayout) rootView, recyclerView, recyclerViewAccounts,
          binding_toolbarSpinner);
    }
    // Turns the ID into a full resource name of the form package:id/toolbar_spinner for the
    // exception message; getResourceName itself throws Resources.NotFoundException if the ID is
    // unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

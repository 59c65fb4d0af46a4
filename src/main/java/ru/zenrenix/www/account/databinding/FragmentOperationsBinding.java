/*
 * Binds the operations layout, a LinearLayout root, to two nested chip bindings, a progress bar,
 * the main list, an optional accounts list and a nested toolbar binding. Either inflate overload
 * reads the layout and hands the root to bind. bind resolves children in a fixed order and stops
 * at the first required one that is missing. Each nested binding's own bind runs as soon as its
 * container is found, so an error from inside one can surface before later children here are
 * checked.
 */
package ru.zenrenix.www.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zenrenix.www.account.R;
import ru.zenrenix.www.core.databinding.ToolbarSpinnerBinding;

public final class FragmentOperationsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ItemOperationChipsBinding operationChips;

  @NonNull
  public final ItemOperationChipsScrolledBinding operationChipsScrolled;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Null when the layout lacks recycler_view_accounts; it is the only child that bind does not
   * require.
   */
  @Nullable
  public final RecyclerView recyclerViewAccounts;

  @NonNull
  public final ToolbarSpinnerBinding toolbarSpinner;

  private FragmentOperationsBinding(@NonNull LinearLayout rootView,
      @NonNull ItemOperationChipsBinding operationChips,
      @NonNull ItemOperationChipsScrolledBinding operationChipsScrolled,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView,
      @Nullable RecyclerView recyclerViewAccounts, @NonNull ToolbarSpinnerBinding toolbarSpinner) {
    this.rootView = rootView;
    this.operationChips = operationChips;
    this.operationChipsScrolled = operationChipsScrolled;
    this.progressBar = progressBar;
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
  public static FragmentOperationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOperationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so bind gets the layout root; with
    // attachToParent true, a null parent makes addView throw.
    View root = inflater.inflate(R.layout.fragment_operations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOperationsBinding bind(@NonNull View rootView) {
    // On the first missing required view, break out and report its ID.
    int id;
    missingId: {
      id = R.id.operation_chips;
      View operationChips = ViewBindings.findChildViewById(rootView, id);
      if (operationChips == null) {
        break missingId;
      }
      // Binds the chips container right away; if that nested bind throws, the later lookups in
      // this method never run.
      ItemOperationChipsBinding binding_operationChips = ItemOperationChipsBinding.bind(operationChips);

      id = R.id.operation_chips_scrolled;
      View operationChipsScrolled = ViewBindings.findChildViewById(rootView, id);
      if (operationChipsScrolled == null) {
        break missingId;
      }
      ItemOperationChipsScrolledBinding binding_operationChipsScrolled = ItemOperationChipsScrolledBinding.bind(operationChipsScrolled);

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

      id = R.id.recycler_view_accounts;
      // Optional lookup: id is updated but reassigned at the next step before any check, so the
      // error message never names this view.
      RecyclerView recyclerViewAccounts = ViewBindings.findChildViewById(rootView, id);

      id = R.id.toolbar_spinner;
      View toolbarSpinner = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSpinner == null) {
        break missingId;
      }
      ToolbarSpinnerBinding binding_toolbarSpinner = ToolbarSpinnerBinding.bind(toolbarSpinner);

      // The cast requires the root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new FragmentOperationsBinding((LinearLayout) rootView, binding_operationChips,
          binding_operationChipsScrolled, progressBar, recyclerView, recyclerViewAccounts,
          binding_toolbarSpinner);
    }
    // id holds the ID of the lookup that failed, for example R.id.progress_bar when
    // operation_chips and operation_chips_scrolled were found but the progress bar was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

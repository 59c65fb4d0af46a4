/*
 * Binds the item_operation_chips layout: five TextView chips for date, filter, operation type,
 * sort type and reset, under a LinearLayout root. The inflate overloads inflate without attaching,
 * add to the parent only on request, and delegate to bind. bind checks the chips in field order
 * and reports the first missing ID by name. On success every chip field is non-null.
 * R.id.chip_date is also used by ItemOperationChipsScrolledBinding. Each bind only searches its
 * own rootView, so the same ID in both layouts does not clash.
 */
package ru.zenrenix.www.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zenrenix.www.account.R;

/**
 * Binds the chips of the operations screen: date, filter, active filter and sort, reset.
 */
public final class ItemOperationChipsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found under R.id.chip_date, the same ID the scrolled chip layout uses.
   */
  @NonNull
  public final TextView chipDate;

  @NonNull
  public final TextView chipFilter;

  @NonNull
  public final TextView chipOperationType;

  @NonNull
  public final TextView chipSortType;

  @NonNull
  public final TextView chipResetToDefault;

  /**
   * Private, so instances exist only once bind has found all five chips.
   */
  private ItemOperationChipsBinding(@NonNull LinearLayout rootView, @NonNull TextView chipDate, @NonNull TextView chipFilter, @NonNull TextView chipOperationType, @NonNull TextView chipSortType, @NonNull TextView chipResetToDefault) {
    this.rootView = rootView;
    this.chipDate = chipDate;
    this.chipFilter = chipFilter;
    this.chipOperationType = chipOperationType;
    this.chipSortType = chipSortType;
    this.chipResetToDefault = chipResetToDefault;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOperationChipsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached and no container layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOperationChipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps attaching under the explicit flag below.
    View root = inflater.inflate(R.layout.item_operation_chips, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOperationChipsBinding bind(@NonNull View rootView) {
    // On the first missing required view, break out and report its ID.
    int id;
    // Lookup order is date, filter, operation type, sort type, reset. For example, if both
    // chip_filter and chip_sort_type are absent, the message names chip_filter.
    missingId: {
      id = R.id.chip_date;
      TextView chipDate = ViewBindings.findChildViewById(rootView, id);
      if (chipDate == null) {
        break missingId;
      }

      id = R.id.chip_filter;
      TextView chipFilter = ViewBindings.findChildViewById(rootView, id);
      if (chipFilter == null) {
        break missingId;
      }

      id = R.id.chip_operation_type;
      TextView chipOperationType = ViewBindings.findChildViewById(rootView, id);
      if (chipOperationType == null) {
        break missingId;
      }

      id = R.id.chip_sort_type;
      TextView chipSortType = ViewBindings.findChildViewById(rootView, id);
      if (chipSortType == null) {
        break missingId;
      }

      id = R.id.chip_reset_to_default;
      TextView chipResetToDefault = ViewBindings.findChildViewById(rootView, id);
      if (chipResetToDefault == null) {
        break missingId;
      }

      // The root cast to LinearLayout is the final check before the instance is built.
      return new ItemOperationChipsBinding((LinearLayout) rootView, chipDate, chipFilter, chipOperationType, chipSortType, chipResetToDefault);
    }
    // Turns the ID stored in id at the failed step into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

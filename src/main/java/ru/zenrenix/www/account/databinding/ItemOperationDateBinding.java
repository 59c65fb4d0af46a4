/*
 * Binds the item_operation_date layout, a LinearLayout with a date text and a total sum text. The
 * inflate overloads inflate without attaching, add the root to the parent only on request, and
 * hand it to bind. bind requires text_date first and then text_total_sum, and throws with the
 * first missing ID's resource name. On success both fields are non-null.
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
 * Binds the day header of the operations list.
 */
public final class ItemOperationDateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found under R.id.text_date. Filling it with a date is left to callers.
   */
  @NonNull
  public final TextView textDate;

  /**
   * Found under R.id.text_total_sum. Its value is set by callers, since this class only locates
   * the view.
   */
  @NonNull
  public final TextView textTotalSum;

  private ItemOperationDateBinding(@NonNull LinearLayout rootView, @NonNull TextView textDate, @NonNull TextView textTotalSum) {
    this.rootView = rootView;
    this.textDate = textDate;
    this.textTotalSum = textTotalSum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOperationDateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOperationDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even with a parent, and attaching is handled separately.
    View root = inflater.inflate(R.layout.item_operation_date, parent, false);
    if (attachToParent) {
      // A true flag needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOperationDateBinding bind(@NonNull View rootView) {
    // On the first missing required view, break out and report its ID.
    int id;
    // The date text is checked first, so a layout missing both views reports text_date.
    missingId: {
      id = R.id.text_date;
      TextView textDate = ViewBindings.findChildViewById(rootView, id);
      if (textDate == null) {
        break missingId;
      }

      id = R.id.text_total_sum;
      TextView textTotalSum = ViewBindings.findChildViewById(rootView, id);
      if (textTotalSum == null) {
        break missingId;
      }

      // Both texts are found by here. The cast to LinearLayout can still fail if the root has
      // another type.
      return new ItemOperationDateBinding((LinearLayout) rootView, textDate, textTotalSum);
    }
    // id holds the failed ID, and getResourceName turns it into the name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

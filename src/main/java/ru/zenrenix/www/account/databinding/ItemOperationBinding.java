/*
 * Binds one item_operation row: time, name, sum, order and comment TextViews under a LinearLayout
 * root. The inflate overloads inflate without attaching, attach to the parent only on request, and
 * hand the root to bind. bind requires all five texts in field order and stops at the first absent
 * one with a NullPointerException naming its resource. Callers can therefore fill any field
 * without null checks.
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
 * Binds an operation row.
 */
public final class ItemOperationBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so the row's layout must use one at the top.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textTime;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textSum;

  @NonNull
  public final TextView textOrder;

  @NonNull
  public final TextView textComment;

  private ItemOperationBinding(@NonNull LinearLayout rootView, @NonNull TextView textTime, @NonNull TextView textName, @NonNull TextView textSum, @NonNull TextView textOrder, @NonNull TextView textComment) {
    this.rootView = rootView;
    this.textTime = textTime;
    this.textName = textName;
    this.textSum = textSum;
    this.textOrder = textOrder;
    this.textComment = textComment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOperationBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the row root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent given and attachToRoot false, the row gets the parent's layout params without
    // being added to it.
    View root = inflater.inflate(R.layout.item_operation, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOperationBinding bind(@NonNull View rootView) {
    // On the first missing required view, break out and report its ID.
    int id;
    // Lookup order is time, name, sum, order, then comment. For example, a row missing only
    // text_order and text_comment reports text_order.
    missingId: {
      id = R.id.text_time;
      TextView textTime = ViewBindings.findChildViewById(rootView, id);
      if (textTime == null) {
        break missingId;
      }

      id = R.id.text_name;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.text_sum;
      TextView textSum = ViewBindings.findChildViewById(rootView, id);
      if (textSum == null) {
        break missingId;
      }

      id = R.id.text_order;
      TextView textOrder = ViewBindings.findChildViewById(rootView, id);
      if (textOrder == null) {
        break missingId;
      }

      id = R.id.text_comment;
      TextView textComment = ViewBindings.findChildViewById(rootView, id);
      if (textComment == null) {
        break missingId;
      }

      // All five views are found by here. The cast to LinearLayout can still throw if the row root
      // is another type.
      return new ItemOperationBinding((LinearLayout) rootView, textTime, textName, textSum, textOrder, textComment);
    }
    // id is the ID of the failed lookup, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

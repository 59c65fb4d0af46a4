/*
 * Gives the withdrawal limits row typed access to its minimum sum, maximum sum and information
 * text views. The inflate overloads create the row and pass it to bind, which checks the three IDs
 * in a fixed order. The first one it fails to find stops the lookup and is reported in the
 * exception, so a returned binding never holds a null view.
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
 * Binds the limits row of the withdrawal list.
 */
public final class ItemWithdrawalDescriptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textMinSum;

  @NonNull
  public final TextView textMaxSum;

  @NonNull
  public final TextView textInformation;

  private ItemWithdrawalDescriptionBinding(@NonNull LinearLayout rootView, @NonNull TextView textMinSum, @NonNull TextView textMaxSum, @NonNull TextView textInformation) {
    this.rootView = rootView;
    this.textMinSum = textMinSum;
    this.textMaxSum = textMaxSum;
    this.textInformation = textInformation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWithdrawalDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWithdrawalDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives correct layout params, and the explicit
    // addView below attaches the row only when the caller asks for it.
    View root = inflater.inflate(R.layout.item_withdrawal_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWithdrawalDescriptionBinding bind(@NonNull View rootView) {
    // On the first missing required view, break out and report its ID.
    int id;
    // The order of checks decides which ID is reported: if text_min_sum and text_max_sum are
    // present but text_information is missing, id holds R.id.text_information when the block
    // breaks, and that resource name goes into the message.
    missingId: {
      id = R.id.text_min_sum;
      TextView textMinSum = ViewBindings.findChildViewById(rootView, id);
      if (textMinSum == null) {
        break missingId;
      }

      id = R.id.text_max_sum;
      TextView textMaxSum = ViewBindings.findChildViewById(rootView, id);
      if (textMaxSum == null) {
        break missingId;
      }

      id = R.id.text_information;
      TextView textInformation = ViewBindings.findChildViewById(rootView, id);
      if (textInformation == null) {
        break missingId;
      }

      // Only the path where all three views were found reaches here, and the cast needs the root
      // to be a LinearLayout.
      return new ItemWithdrawalDescriptionBinding((LinearLayout) rootView, textMinSum, textMaxSum, textInformation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the item_life_pay_account layout, a LinearLayout with a name TextView and a sum TextView.
 * FragmentLifePayReplenishBinding.bind calls this class's bind on the view it finds under
 * R.id.layout_account. A failure here therefore stops the outer bind with this class's message. It
 * can also be inflated standalone through the usual inflate overloads, which end in the same bind.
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
 * Binds the account row of the LifePay screen: name and balance.
 */
public final class ItemLifePayAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the account name text, found under R.id.account_name.
   */
  @NonNull
  public final TextView accountName;

  /**
   * Holds the account balance text, found under R.id.account_sum.
   */
  @NonNull
  public final TextView accountSum;

  private ItemLifePayAccountBinding(@NonNull LinearLayout rootView, @NonNull TextView accountName, @NonNull TextView accountSum) {
    this.rootView = rootView;
    this.accountName = accountName;
    this.accountSum = accountSum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLifePayAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLifePayAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches while inflating. The flag below decides attachment.
    View root = inflater.inflate(R.layout.item_life_pay_account, parent, false);
    if (attachToParent) {
      // A true flag with a null parent cannot succeed, so the two must agree.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLifePayAccountBinding bind(@NonNull View rootView) {
    // On the first missing required view, break out and report its ID.
    int id;
    // The name is checked before the sum. When used as the nested row, the exception names the
    // inner ID, not layout_account.
    missingId: {
      id = R.id.account_name;
      TextView accountName = ViewBindings.findChildViewById(rootView, id);
      if (accountName == null) {
        break missingId;
      }

      id = R.id.account_sum;
      TextView accountSum = ViewBindings.findChildViewById(rootView, id);
      if (accountSum == null) {
        break missingId;
      }

      // The cast means the included row's root must be a LinearLayout too, both when used
      // standalone and when nested.
      return new ItemLifePayAccountBinding((LinearLayout) rootView, accountName, accountSum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

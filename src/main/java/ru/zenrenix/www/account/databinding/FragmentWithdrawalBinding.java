/*
 * Typed access to the fragment_withdrawal layout: toolbar, list, add-card button, sum field and
 * withdrawal button. The inflate overloads inflate without attaching, optionally add the root to a
 * parent, and delegate to bind. bind checks the five IDs in field order and breaks out of the
 * labeled block at the first one not found. It then throws with that ID's resource name. Success
 * yields an instance whose final fields are all non-null.
 */
package ru.zenrenix.www.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import ru.zenrenix.www.account.R;

/**
 * Binds the withdrawal screen: limits and cards, the sum and the buttons.
 */
public final class FragmentWithdrawalBinding implements ViewBinding {
  /**
   * Must be a LinearLayout, because bind casts the root to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Button buttonAddBankCard;

  @NonNull
  public final EditText editTextSum;

  @NonNull
  public final Button buttonWithdrawal;

  /**
   * Private, so every instance comes from bind with views already checked.
   */
  private FragmentWithdrawalBinding(@NonNull LinearLayout rootView, @NonNull MaterialToolbar toolbar, @NonNull RecyclerView recyclerView, @NonNull Button buttonAddBankCard, @NonNull EditText editTextSum, @NonNull Button buttonWithdrawal) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.recyclerView = recyclerView;
    this.buttonAddBankCard = buttonAddBankCard;
    this.editTextSum = editTextSum;
    this.buttonWithdrawal = buttonWithdrawal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWithdrawalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWithdrawalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Whether the root joins the parent depends only on
    // attachToParent.
    View root = inflater.inflate(R.layout.fragment_withdrawal, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when the flag is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWithdrawalBinding bind(@NonNull View rootView) {
    // On the first missing required view, break out and report its ID.
    int id;
    // The check order is toolbar, list, add-card button, sum, withdrawal button. For example, if
    // both the sum field and the withdrawal button are missing, the message names edit_text_sum.
    missingId: {
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.button_add_bank_card;
      Button buttonAddBankCard = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddBankCard == null) {
        break missingId;
      }

      id = R.id.edit_text_sum;
      EditText editTextSum = ViewBindings.findChildViewById(rootView, id);
      if (editTextSum == null) {
        break missingId;
      }

      id = R.id.button_withdrawal;
      Button buttonWithdrawal = ViewBindings.findChildViewById(rootView, id);
      if (buttonWithdrawal == null) {
        break missingId;
      }

      // The cast to LinearLayout is the last point at which building can fail.
      return new FragmentWithdrawalBinding((LinearLayout) rootView, toolbar, recyclerView, buttonAddBankCard, editTextSum, buttonWithdrawal);
    }
    // id still names the failed lookup, so getResourceName turns it into text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

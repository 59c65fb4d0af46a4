/*
 * Typed access to the fragment_replenish layout: toolbar, progress bar, list, add-card button, sum
 * field and replenish button. The short inflate overload delegates with no parent. The long one
 * inflates the layout, attaches it only if asked, then calls bind. bind resolves the six IDs in
 * field order and stops at the first miss with a NullPointerException naming that resource. Any
 * instance it returns therefore has all views set.
 */
package ru.zenrenix.www.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import ru.zenrenix.www.account.R;

/**
 * Binds the replenish screen: terms and cards, the sum and the buttons.
 */
public final class FragmentReplenishBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so the layout's top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Button buttonAddBankCard;

  @NonNull
  public final EditText editTextSum;

  @NonNull
  public final Button buttonReplenish;

  private FragmentReplenishBinding(@NonNull LinearLayout rootView, @NonNull MaterialToolbar toolbar, @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView, @NonNull Button buttonAddBankCard, @NonNull EditText editTextSum, @NonNull Button buttonReplenish) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.buttonAddBankCard = buttonAddBankCard;
    this.editTextSum = editTextSum;
    this.buttonReplenish = buttonReplenish;
  }

  /**
   * Narrowed return type, so no cast is needed to reach LinearLayout methods on the root.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReplenishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReplenishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so that the parent, when present, only shapes the root's layout
    // params. Adding happens separately.
    View root = inflater.inflate(R.layout.fragment_replenish, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent cannot reach addView, so callers must pair them.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReplenishBinding bind(@NonNull View rootView) {
    // On the first missing required view, break out and report its ID.
    int id;
    // The lookup order decides which ID is reported when several views are missing. For example,
    // with both the progress bar and the list absent, only progress_bar appears in the message.
    missingId: {
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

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

      id = R.id.button_replenish;
      Button buttonReplenish = ViewBindings.findChildViewById(rootView, id);
      if (buttonReplenish == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, even when every
      // child was found.
      return new FragmentReplenishBinding((LinearLayout) rootView, toolbar, progressBar, recyclerView, buttonAddBankCard, editTextSum, buttonReplenish);
    }
    // Turns the numeric ID kept in id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

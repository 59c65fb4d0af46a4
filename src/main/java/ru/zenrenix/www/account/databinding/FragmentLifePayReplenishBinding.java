/*
 * Wraps the views of the fragment_life_pay_replenish layout in typed final fields: the toolbar,
 * the sum field, the two card reader texts, the replenish button and a nested binding for the
 * account row. Both inflate overloads end in bind. bind looks up each required ID in a fixed order
 * and builds an instance only when every view is present. The account row is passed through
 * ItemLifePayAccountBinding.bind, so its own child views are checked before this binding exists. A
 * returned instance therefore never holds a null view.
 */
package ru.zenrenix.www.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import ru.zenrenix.www.account.R;

/**
 * Binds the LifePay replenishment screen.
 */
public final class FragmentLifePayReplenishBinding implements ViewBinding {
  /**
   * Root of the tree. bind casts it to LinearLayout, so a layout whose top element is another type
   * fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * This field holds the nested binding, not the raw included view. Callers reach the account name
   * and sum through it, for example layoutAccount.accountSum.
   */
  @NonNull
  public final ItemLifePayAccountBinding layoutAccount;

  @NonNull
  public final EditText editTextSum;

  @NonNull
  public final TextView textCardReaderSettings;

  @NonNull
  public final TextView textCardReaderBluetooth;

  @NonNull
  public final Button buttonReplenish;

  /**
   * Private, so bind is the only way in, and it passes the constructor only views it has already
   * checked.
   */
  private FragmentLifePayReplenishBinding(@NonNull LinearLayout rootView, @NonNull MaterialToolbar toolbar, @NonNull ItemLifePayAccountBinding layoutAccount, @NonNull EditText editTextSum, @NonNull TextView textCardReaderSettings, @NonNull TextView textCardReaderBluetooth, @NonNull Button buttonReplenish) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.layoutAccount = layoutAccount;
    this.editTextSum = editTextSum;
    this.textCardReaderSettings = textCardReaderSettings;
    this.textCardReaderBluetooth = textCardReaderBluetooth;
    this.buttonReplenish = buttonReplenish;
  }

  /**
   * Returns the LinearLayout type, which is narrower than ViewBinding requires, so callers need no
   * cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLifePayReplenishBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLifePayReplenishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false. A given parent then only supplies layout params,
    // and attaching is done by hand just below.
    View root = inflater.inflate(R.layout.fragment_life_pay_replenish, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and that case needs a non-null parent or addView
      // cannot be called.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLifePayReplenishBinding bind(@NonNull View rootView) {
    // On the first missing required view, break out and report its ID.
    int id;
    missingId: {
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.layout_account;
      // Found as a plain View because it is only handed on to the nested bind below.
      View layoutAccount = ViewBindings.findChildViewById(rootView, id);
      if (layoutAccount == null) {
        break missingId;
      }
      // Throws from inside the nested bind if the row lacks its own views, naming that inner ID,
      // so the later lookups never run.
      ItemLifePayAccountBinding binding_layoutAccount = ItemLifePayAccountBinding.bind(layoutAccount);

      id = R.id.edit_text_sum;
      EditText editTextSum = ViewBindings.findChildViewById(rootView, id);
      if (editTextSum == null) {
        break missingId;
      }

      id = R.id.text_card_reader_settings;
      TextView textCardReaderSettings = ViewBindings.findChildViewById(rootView, id);
      if (textCardReaderSettings == null) {
        break missingId;
      }

      id = R.id.text_card_reader_bluetooth;
      TextView textCardReaderBluetooth = ViewBindings.findChildViewById(rootView, id);
      if (textCardReaderBluetooth == null) {
        break missingId;
      }

      id = R.id.button_replenish;
      Button buttonReplenish = ViewBindings.findChildViewById(rootView, id);
      if (buttonReplenish == null) {
        break missingId;
      }

      // Reached only after all six lookups succeeded. The root cast is the last check that can
      // fail.
      return new FragmentLifePayReplenishBinding((LinearLayout) rootView, toolbar, binding_layoutAccount, editTextSum, textCardReaderSettings, textCardReaderBluetooth, buttonReplenish);
    }
    // id still holds the ID of the lookup that broke out. If the sum field is absent, id is
    // R.id.edit_text_sum and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

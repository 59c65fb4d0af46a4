/*
 * Binds one item_bank_card row, made of a RadioButton for the card and an ImageView used as the
 * remove control. The inflate overloads inflate without attaching, attach only on request, and
 * call bind. bind requires the radio button first and the remove icon second, and throws naming
 * the first that is absent. The row root must be a LinearLayout for the final cast to succeed.
 */
package ru.zenrenix.www.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zenrenix.www.account.R;

/**
 * Binds a bank card row: the card as a radio button and its remove icon.
 */
public final class ItemBankCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton radioButtonBankCard;

  /**
   * Declared as an ImageView despite its button name, so any click handling is set up by callers
   * on a plain image.
   */
  @NonNull
  public final ImageView buttonRemoveBankCard;

  private ItemBankCardBinding(@NonNull LinearLayout rootView, @NonNull RadioButton radioButtonBankCard, @NonNull ImageView buttonRemoveBankCard) {
    this.rootView = rootView;
    this.radioButtonBankCard = radioButtonBankCard;
    this.buttonRemoveBankCard = buttonRemoveBankCard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBankCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBankCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the row proper layout params without adding
    // it.
    View root = inflater.inflate(R.layout.item_bank_card, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBankCardBinding bind(@NonNull View rootView) {
    // On the first missing required view, break out and report its ID.
    int id;
    missingId: {
      // Looked up first, so a row missing both views reports radio_button_bank_card.
      id = R.id.radio_button_bank_card;
      RadioButton radioButtonBankCard = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonBankCard == null) {
        break missingId;
      }

      id = R.id.button_remove_bank_card;
      ImageView buttonRemoveBankCard = ViewBindings.findChildViewById(rootView, id);
      if (buttonRemoveBankCard == null) {
        break missingId;
      }

      return new ItemBankCardBinding((LinearLayout) rootView, radioButtonBankCard, buttonRemoveBankCard);
    }
    // Converts the failed ID kept in id into its resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

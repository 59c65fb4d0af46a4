/*
 * Binds the replenish-type item, a LinearLayout root holding a radio group and two radio buttons,
 * all required. The inflate overloads read the layout and pass its root to bind, and
 * FragmentVirtualAccountBinding also calls bind on its layout_replenish_type container. bind looks
 * up the buttons before the group and throws on the first one missing, so the order of lookups
 * decides which ID the error names.
 */
package ru.zenrenix.www.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zenrenix.www.account.R;

public final class ItemVirtualAccountReplenishTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton radioButtonReplenishToAccount;

  @NonNull
  public final RadioButton radioButtonReplenishToLiteCard;

  /**
   * Held apart from the two buttons; bind finds each by its own ID and does not check that the
   * buttons sit inside this group.
   */
  @NonNull
  public final RadioGroup radioGroupReplenishType;

  private ItemVirtualAccountReplenishTypeBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton radioButtonReplenishToAccount,
      @NonNull RadioButton radioButtonReplenishToLiteCard,
      @NonNull RadioGroup radioGroupReplenishType) {
    this.rootView = rootView;
    this.radioButtonReplenishToAccount = radioButtonReplenishToAccount;
    this.radioButtonReplenishToLiteCard = radioButtonReplenishToLiteCard;
    this.radioGroupReplenishType = radioGroupReplenishType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVirtualAccountReplenishTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVirtualAccountReplenishTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind sees the item root; a true attachToParent with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.item_virtual_account_replenish_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVirtualAccountReplenishTypeBinding bind(@NonNull View rootView) {
    // On the first missing required view, break out and report its ID.
    int id;
    missingId: {
      id = R.id.radio_button_replenish_to_account;
      RadioButton radioButtonReplenishToAccount = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonReplenishToAccount == null) {
        break missingId;
      }

      id = R.id.radio_button_replenish_to_lite_card;
      RadioButton radioButtonReplenishToLiteCard = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonReplenishToLiteCard == null) {
        break missingId;
      }

      // Checked last: if both buttons and the group are missing, the error names
      // radio_button_replenish_to_account, not the group.
      id = R.id.radio_group_replenish_type;
      RadioGroup radioGroupReplenishType = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupReplenishType == null) {
        break missingId;
      }

      return new ItemVirtualAccountReplenishTypeBinding((LinearLayout) rootView,
          radioButtonReplenishToAccount, radioButtonReplenishToLiteCard, radioGroupReplenishType);
    }
    // getResourceName expands id into the full resource name for the message, throwing
    // Resources.NotFoundException if the ID is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

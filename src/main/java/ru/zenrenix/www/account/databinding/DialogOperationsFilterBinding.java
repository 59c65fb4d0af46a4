/*
 * Binds the operations filter dialog layout to typed fields: two radio groups, their buttons and
 * the apply button. inflate builds the layout and hands the root to bind, which looks up each view
 * by id in a fixed order and throws on the first one missing. The fields are final and set once in
 * the private constructor, so a binding either holds every view or is never made.
 */
package ru.zenrenix.www.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zenrenix.www.account.R;

/**
 * Binds the filter and sort dialog of the operations.
 */
public final class DialogOperationsFilterBinding implements ViewBinding {
  /**
   * bind casts the view it is given to LinearLayout, so a layout with another root type fails with
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * bind finds the three operation-type buttons by id under the root, not through this group, so
   * each button is located on its own.
   */
  @NonNull
  public final RadioGroup radioGroupOperationType;

  @NonNull
  public final RadioButton radioButtonAll;

  @NonNull
  public final RadioButton radioButtonReplenish;

  @NonNull
  public final RadioButton radioButtonWithdrawal;

  /**
   * As with the operation group, the two sort buttons are found by id under the root,
   * independently of this group.
   */
  @NonNull
  public final RadioGroup radioGroupSort;

  @NonNull
  public final RadioButton radioButtonNewFirst;

  @NonNull
  public final RadioButton radioButtonOldFirst;

  @NonNull
  public final Button buttonApply;

  /**
   * Private: instances come only from bind, after every view has been found.
   */
  private DialogOperationsFilterBinding(@NonNull LinearLayout rootView, @NonNull RadioGroup radioGroupOperationType, @NonNull RadioButton radioButtonAll, @NonNull RadioButton radioButtonReplenish, @NonNull RadioButton radioButtonWithdrawal, @NonNull RadioGroup radioGroupSort, @NonNull RadioButton radioButtonNewFirst, @NonNull RadioButton radioButtonOldFirst, @NonNull Button buttonApply) {
    this.rootView = rootView;
    this.radioGroupOperationType = radioGroupOperationType;
    this.radioButtonAll = radioButtonAll;
    this.radioButtonReplenish = radioButtonReplenish;
    this.radioButtonWithdrawal = radioButtonWithdrawal;
    this.radioGroupSort = radioGroupSort;
    this.radioButtonNewFirst = radioButtonNewFirst;
    this.radioButtonOldFirst = radioButtonOldFirst;
    this.buttonApply = buttonApply;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOperationsFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout params from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOperationsFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to inflate, so bind always gets the layout root itself and
    // never the parent.
    View root = inflater.inflate(R.layout.dialog_operations_filter, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null when attachToParent is true, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOperationsFilterBinding bind(@NonNull View rootView) {
    // On the first missing required view, break out and report its ID.
    int id;
    missingId: {
      // id is set before each lookup, so after a break it still names the view that was missing.
      id = R.id.radio_group_operation_type;
      RadioGroup radioGroupOperationType = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupOperationType == null) {
        break missingId;
      }

      id = R.id.radio_button_all;
      RadioButton radioButtonAll = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonAll == null) {
        break missingId;
      }

      id = R.id.radio_button_replenish;
      RadioButton radioButtonReplenish = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonReplenish == null) {
        break missingId;
      }

      id = R.id.radio_button_withdrawal;
      RadioButton radioButtonWithdrawal = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonWithdrawal == null) {
        break missingId;
      }

      id = R.id.radio_group_sort;
      RadioGroup radioGroupSort = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupSort == null) {
        break missingId;
      }

      id = R.id.radio_button_new_first;
      RadioButton radioButtonNewFirst = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonNewFirst == null) {
        break missingId;
      }

      id = R.id.radio_button_old_first;
      RadioButton radioButtonOldFirst = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonOldFirst == null) {
        break missingId;
      }

      id = R.id.button_apply;
      Button buttonApply = ViewBindings.findChildViewById(rootView, id);
      if (buttonApply == null) {
        break missingId;
      }

      // Reached only when all eight views were found.
      return new DialogOperationsFilterBinding((LinearLayout) rootView, radioGroupOperationType, radioButtonAll, radioButtonReplenish, radioButtonWithdrawal, radioGroupSort, radioButtonNewFirst, radioButtonOldFirst, buttonApply);
    }
    // Example: if radio_group_sort is absent, id still holds R.id.radio_group_sort, and
    // getResourceName turns it into the package:id/radio_group_sort form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The method throws instead of returning null, so callers never get a half-filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

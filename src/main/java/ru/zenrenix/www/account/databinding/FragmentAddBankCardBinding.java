/*
 * Binds the add-card form: toolbar, contact and card fields, the agreement check box and its text,
 * and the add button. inflate makes the layout and passes its root to bind, which fetches ten
 * views by id in a fixed order and throws, naming the first absent one. Every field is final and
 * non-null once built, so code using the form can read any of them without checks.
 */
package ru.zenrenix.www.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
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
 * Binds the add card form.
 */
public final class FragmentAddBankCardBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so the layout must keep that root type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final EditText editTextPhone;

  @NonNull
  public final EditText editTextEmail;

  @NonNull
  public final EditText editTextCardNumber;

  @NonNull
  public final EditText editTextCardOwner;

  @NonNull
  public final EditText editTextCardExpiryDate;

  @NonNull
  public final EditText editTextCardCvv;

  /**
   * The check box and textAgreement are found independently; nothing in this binding links the
   * text to the box.
   */
  @NonNull
  public final CheckBox checkBoxAgreement;

  @NonNull
  public final TextView textAgreement;

  @NonNull
  public final Button buttonAddBankCard;

  /**
   * Six arguments share the EditText type, so swapping two in the call at the end of bind still
   * compiles but binds the wrong fields; keep the order in step with the parameters.
   */
  private FragmentAddBankCardBinding(@NonNull LinearLayout rootView, @NonNull MaterialToolbar toolbar, @NonNull EditText editTextPhone, @NonNull EditText editTextEmail, @NonNull EditText editTextCardNumber, @NonNull EditText editTextCardOwner, @NonNull EditText editTextCardExpiryDate, @NonNull EditText editTextCardCvv, @NonNull CheckBox checkBoxAgreement, @NonNull TextView textAgreement, @NonNull Button buttonAddBankCard) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.editTextPhone = editTextPhone;
    this.editTextEmail = editTextEmail;
    this.editTextCardNumber = editTextCardNumber;
    this.editTextCardOwner = editTextCardOwner;
    this.editTextCardExpiryDate = editTextCardExpiryDate;
    this.editTextCardCvv = editTextCardCvv;
    this.checkBoxAgreement = checkBoxAgreement;
    this.textAgreement = textAgreement;
    this.buttonAddBankCard = buttonAddBankCard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddBankCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's XML layout params are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddBankCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to inflate, so bind gets the layout root rather than the parent
    // it would otherwise return.
    View root = inflater.inflate(R.layout.fragment_add_bank_card, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddBankCardBinding bind(@NonNull View rootView) {
    // On the first missing required view, break out and report its ID.
    int id;
    missingId: {
      // Each id is assigned before its lookup, so the failure path can name it.
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.edit_text_phone;
      EditText editTextPhone = ViewBindings.findChildViewById(rootView, id);
      if (editTextPhone == null) {
        break missingId;
      }

      id = R.id.edit_text_email;
      EditText editTextEmail = ViewBindings.findChildViewById(rootView, id);
      if (editTextEmail == null) {
        break missingId;
      }

      id = R.id.edit_text_card_number;
      EditText editTextCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (editTextCardNumber == null) {
        break missingId;
      }

      id = R.id.edit_text_card_owner;
      EditText editTextCardOwner = ViewBindings.findChildViewById(rootView, id);
      if (editTextCardOwner == null) {
        break missingId;
      }

      id = R.id.edit_text_card_expiry_date;
      EditText editTextCardExpiryDate = ViewBindings.findChildViewById(rootView, id);
      if (editTextCardExpiryDate == null) {
        break missingId;
      }

      id = R.id.edit_text_card_cvv;
      EditText editTextCardCvv = ViewBindings.findChildViewById(rootView, id);
      if (editTextCardCvv == null) {
        break missingId;
      }

      // Example: a layout without check_box_agreement breaks out here after seven successful
      // lookups, and the exception names that id, not text_agreement or the button after it.
      id = R.id.check_box_agreement;
      CheckBox checkBoxAgreement = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxAgreement == null) {
        break missingId;
      }

      id = R.id.text_agreement;
      TextView textAgreement = ViewBindings.findChildViewById(rootView, id);
      if (textAgreement == null) {
        break missingId;
      }

      id = R.id.button_add_bank_card;
      Button buttonAddBankCard = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddBankCard == null) {
        break missingId;
      }

      // Reached only once all ten views are found.
      return new FragmentAddBankCardBinding((LinearLayout) rootView, toolbar, editTextPhone, editTextEmail, editTextCardNumber, editTextCardOwner, editTextCardExpiryDate, editTextCardCvv, checkBoxAgreement, textAgreement, buttonAddBankCard);
    }
    // getResourceName turns the int id into a readable package:id/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

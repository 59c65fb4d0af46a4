/*
 * Binds the item_number_attribute layout: a LinearLayout row with the attribute's name, a minus
 * ImageButton, a TextInputLayout wrapping a TextInputEditText, and a plus ImageButton. inflate
 * creates the views and always finishes in bind, which looks up the five children in that order
 * and throws on the first missing one. A binding therefore either has all five views or is never
 * built. The fields are public and final; click handling and value checks belong to whoever holds
 * the binding.
 */
package ru.zenrenix.www.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.zenrenix.www.core.R;

/**
 * Row of a number attribute: name, minus button, value field with its error layout, and plus button.
 */
public final class ItemNumberAttributeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textNumberAttributeName;

  @NonNull
  public final ImageButton buttonNumberAttributeMinus;

  /**
   * This is the outer TextInputLayout. editTextNumberAttribute is a separate field, reached
   * through its own ID rather than through this layout.
   */
  @NonNull
  public final TextInputLayout inputLayoutNumberAttribute;

  @NonNull
  public final TextInputEditText editTextNumberAttribute;

  @NonNull
  public final ImageButton buttonNumberAttributePlus;

  /**
   * Private, taking all six views; only bind calls it, after every lookup has succeeded.
   */
  private ItemNumberAttributeBinding(@NonNull LinearLayout rootView, @NonNull TextView textNumberAttributeName, @NonNull ImageButton buttonNumberAttributeMinus, @NonNull TextInputLayout inputLayoutNumberAttribute, @NonNull TextInputEditText editTextNumberAttribute, @NonNull ImageButton buttonNumberAttributePlus) {
    this.rootView = rootView;
    this.textNumberAttributeName = textNumberAttributeName;
    this.buttonNumberAttributeMinus = buttonNumberAttributeMinus;
    this.inputLayoutNumberAttribute = inputLayoutNumberAttribute;
    this.editTextNumberAttribute = editTextNumberAttribute;
    this.buttonNumberAttributePlus = buttonNumberAttributePlus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNumberAttributeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNumberAttributeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the layout root as the value handed to bind. Attaching, if asked
    // for, is done by addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_number_attribute, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNumberAttributeBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still holding its ID. For example, if the name, minus
    // button and input layout are found but edit_text_number_attribute is missing, the exception
    // names that fourth ID and the plus button is never searched.
    missingId: {
      id = R.id.text_number_attribute_name;
      TextView textNumberAttributeName = ViewBindings.findChildViewById(rootView, id);
      if (textNumberAttributeName == null) {
        break missingId;
      }

      id = R.id.button_number_attribute_minus;
      ImageButton buttonNumberAttributeMinus = ViewBindings.findChildViewById(rootView, id);
      if (buttonNumberAttributeMinus == null) {
        break missingId;
      }

      id = R.id.input_layout_number_attribute;
      TextInputLayout inputLayoutNumberAttribute = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutNumberAttribute == null) {
        break missingId;
      }

      id = R.id.edit_text_number_attribute;
      TextInputEditText editTextNumberAttribute = ViewBindings.findChildViewById(rootView, id);
      if (editTextNumberAttribute == null) {
        break missingId;
      }

      id = R.id.button_number_attribute_plus;
      ImageButton buttonNumberAttributePlus = ViewBindings.findChildViewById(rootView, id);
      if (buttonNumberAttributePlus == null) {
        break missingId;
      }

      // Needs a LinearLayout root; any other root type throws ClassCastException here.
      return new ItemNumberAttributeBinding((LinearLayout) rootView, textNumberAttributeName, buttonNumberAttributeMinus, inputLayoutNumberAttribute, editTextNumberAttribute, buttonNumberAttributePlus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of the fragment_edit_text_dialog layout. Both inflate overloads
 * end in bind, which finds the input layout and its edit text below the root and throws if either
 * is absent, so every instance holds non-null views. getRoot returns the LinearLayout that serves
 * as the dialog's content.
 */
package ru.zenrenix.www.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.zenrenix.www.core.R;

/**
 * Content of the edit text dialog: one input field with its hint layout.
 */
public final class FragmentEditTextDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputLayout inputLayoutDialogValue;

  @NonNull
  public final TextInputEditText editTextDialogValue;

  private FragmentEditTextDialogBinding(@NonNull LinearLayout rootView, @NonNull TextInputLayout inputLayoutDialogValue, @NonNull TextInputEditText editTextDialogValue) {
    this.rootView = rootView;
    this.inputLayoutDialogValue = inputLayoutDialogValue;
    this.editTextDialogValue = editTextDialogValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditTextDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout params; they stay
    // unused until a parent adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditTextDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and then added by hand, so parent still supplies layout
    // params. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_edit_text_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditTextDialogBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last looked-up ID, so the throw below names the first missing view. For
    // example, if only the input layout is found, the message names edit_text_dialog_value.
    missingId: {
      id = R.id.input_layout_dialog_value;
      TextInputLayout inputLayoutDialogValue = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutDialogValue == null) {
        break missingId;
      }

      id = R.id.edit_text_dialog_value;
      TextInputEditText editTextDialogValue = ViewBindings.findChildViewById(rootView, id);
      if (editTextDialogValue == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException.
      return new FragmentEditTextDialogBinding((LinearLayout) rootView, inputLayoutDialogValue, editTextDialogValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

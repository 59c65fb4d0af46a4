/*
 * Binds the item_string_attribute layout: a LinearLayout root with a TextInputLayout and the
 * TextInputEditText inside it. inflate builds the views, and bind finds both below the root and
 * throws naming the first absent ID. The two public fields are therefore non-null for the
 * binding's life.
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
 * Row of a text attribute: input field with its hint layout.
 */
public final class ItemStringAttributeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up by its own ID, independently of the edit text, so each must be present in the
   * layout.
   */
  @NonNull
  public final TextInputLayout inputLayoutStringAttribute;

  @NonNull
  public final TextInputEditText editTextStringAttribute;

  private ItemStringAttributeBinding(@NonNull LinearLayout rootView, @NonNull TextInputLayout inputLayoutStringAttribute, @NonNull TextInputEditText editTextStringAttribute) {
    this.rootView = rootView;
    this.inputLayoutStringAttribute = inputLayoutStringAttribute;
    this.editTextStringAttribute = editTextStringAttribute;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStringAttributeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStringAttributeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the row root, which bind expects. Attaching is
    // done by addView afterwards.
    View root = inflater.inflate(R.layout.item_string_attribute, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStringAttributeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The layout is searched before the edit text; if both are absent, the error names
      // input_layout_string_attribute.
      id = R.id.input_layout_string_attribute;
      TextInputLayout inputLayoutStringAttribute = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutStringAttribute == null) {
        break missingId;
      }

      id = R.id.edit_text_string_attribute;
      TextInputEditText editTextStringAttribute = ViewBindings.findChildViewById(rootView, id);
      if (editTextStringAttribute == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; otherwise it throws ClassCastException.
      return new ItemStringAttributeBinding((LinearLayout) rootView, inputLayoutStringAttribute, editTextStringAttribute);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the item_boolean_attribute layout, a FrameLayout root with a single CheckBox. inflate
 * builds the views and hands them to bind. bind requires the checkbox below the root and otherwise
 * throws NullPointerException naming its ID, so checkboxBooleanAttribute is never null once a
 * binding exists.
 */
package ru.zenrenix.www.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zenrenix.www.core.R;

/**
 * Row of a yes/no attribute.
 */
public final class ItemBooleanAttributeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CheckBox checkboxBooleanAttribute;

  private ItemBooleanAttributeBinding(@NonNull FrameLayout rootView, @NonNull CheckBox checkboxBooleanAttribute) {
    this.rootView = rootView;
    this.checkboxBooleanAttribute = checkboxBooleanAttribute;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBooleanAttributeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBooleanAttributeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params at inflation. Attaching is done by addView below, so
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_boolean_attribute, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBooleanAttributeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With one required view, the error can only name checkbox_boolean_attribute.
      id = R.id.checkbox_boolean_attribute;
      CheckBox checkboxBooleanAttribute = ViewBindings.findChildViewById(rootView, id);
      if (checkboxBooleanAttribute == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a different root type throws ClassCastException.
      return new ItemBooleanAttributeBinding((FrameLayout) rootView, checkboxBooleanAttribute);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

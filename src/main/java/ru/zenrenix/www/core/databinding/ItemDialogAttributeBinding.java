/*
 * Binds the item_dialog_attribute layout: a LinearLayout root with one TextView for the attribute
 * name and one for its value. Both inflate paths run through bind, which finds the two TextViews
 * below the root in that order and throws on the first one absent. The resulting object only holds
 * the found views and adds no behaviour of its own.
 */
package ru.zenrenix.www.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zenrenix.www.core.R;

/**
 * Row of an attribute whose value is picked in a dialog: name and current value.
 */
public final class ItemDialogAttributeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textDialogAttributeName;

  @NonNull
  public final TextView textDialogAttributeValue;

  private ItemDialogAttributeBinding(@NonNull LinearLayout rootView, @NonNull TextView textDialogAttributeName, @NonNull TextView textDialogAttributeValue) {
    this.rootView = rootView;
    this.textDialogAttributeName = textDialogAttributeName;
    this.textDialogAttributeValue = textDialogAttributeValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDialogAttributeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDialogAttributeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root. With true, the inflater
    // would return parent and bind would search the wrong view, hence the separate addView.
    View root = inflater.inflate(R.layout.item_dialog_attribute, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDialogAttributeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The name is looked up before the value, so with both missing the message names
      // text_dialog_attribute_name.
      id = R.id.text_dialog_attribute_name;
      TextView textDialogAttributeName = ViewBindings.findChildViewById(rootView, id);
      if (textDialogAttributeName == null) {
        break missingId;
      }

      id = R.id.text_dialog_attribute_value;
      TextView textDialogAttributeValue = ViewBindings.findChildViewById(rootView, id);
      if (textDialogAttributeValue == null) {
        break missingId;
      }

      return new ItemDialogAttributeBinding((LinearLayout) rootView, textDialogAttributeName, textDialogAttributeValue);
    }
    // getResourceName turns the int ID into its package:type/entry name for the message. It throws
    // Resources.NotFoundException if the ID has no resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

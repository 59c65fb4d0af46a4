/*
 * Gives typed access to an attribute row's root and to its name and value text views. Both inflate
 * overloads lead into bind. bind finds the two children by ID, name first, and throws if either is
 * absent.
 */
package ru.zenrenix.www.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zenrenix.www.R;

/**
 * View binding for a car attribute row: the attribute name and its value as text.
 */
public final class CarAttributeStringItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textAttributeName;

  @NonNull
  public final TextView textAttributeValue;

  private CarAttributeStringItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textAttributeName, @NonNull TextView textAttributeValue) {
    this.rootView = rootView;
    this.textAttributeName = textAttributeName;
    this.textAttributeValue = textAttributeValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CarAttributeStringItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CarAttributeStringItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here. Attaching is left to addView, which needs parent
    // to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.car_attribute_string_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CarAttributeStringItemBinding bind(@NonNull View rootView) {
    // id tracks the current lookup. When both views are absent, the error names
    // text_attribute_name, the first one tried.
    int id;
    missingId: {
      id = R.id.text_attribute_name;
      TextView textAttributeName = ViewBindings.findChildViewById(rootView, id);
      if (textAttributeName == null) {
        break missingId;
      }

      id = R.id.text_attribute_value;
      TextView textAttributeValue = ViewBindings.findChildViewById(rootView, id);
      if (textAttributeValue == null) {
        break missingId;
      }

      // The root is cast unchecked, so a root that is not a LinearLayout throws
      // ClassCastException.
      return new CarAttributeStringItemBinding((LinearLayout) rootView, textAttributeName,
          textAttributeValue);
    }
    // getResourceName turns the int ID into its resource name for the message. It throws
    // Resources.NotFoundException if these resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

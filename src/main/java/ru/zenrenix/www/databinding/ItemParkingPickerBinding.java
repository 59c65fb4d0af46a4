/*
 * Binds one row of the parking picker: a root LinearLayout holding a single CheckedTextView that
 * shows the parking's name. inflate creates the row and passes it to bind, which fails when
 * text_name is absent.
 */
package ru.zenrenix.www.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zenrenix.www.R;

/**
 * View binding for one parking of the parking picker.
 */
public final class ItemParkingPickerBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final CheckedTextView textName;

  private ItemParkingPickerBinding(LinearLayout rootView, CheckedTextView textName) {
    this.rootView = rootView;
    this.textName = textName;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemParkingPickerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, since addView is called on it. With
   * false passed to the inflater, the parent only supplies layout params.
   */
  public static ItemParkingPickerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_parking_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemParkingPickerBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.text_name;
      CheckedTextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      // An unchecked cast; a root of another type throws ClassCastException.
      return new ItemParkingPickerBinding((LinearLayout) rootView, textName);
    }
    // Reached only when text_name is absent; its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds one row of the address list: a LinearLayout root with a single required TextView for the
 * address. The row layout is inflated here, or an existing row view is passed to bind, which finds
 * the address text by ID and throws naming it if absent.
 */
package ru.zenrenix.www.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zenrenix.www.map.R;

/**
 * View binding for one found address of the map point picker.
 */
public final class ItemMapPointPickerBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * Non-null once bind returns.
   */
  public final TextView textAddress;

  private ItemMapPointPickerBinding(LinearLayout rootView, TextView textAddress) {
    this.rootView = rootView;
    this.textAddress = textAddress;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemMapPointPickerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies layout params during inflate; the row is added to it only when attachToParent
   * is true.
   */
  public static ItemMapPointPickerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_map_point_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemMapPointPickerBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.text_address;
      TextView textAddress = ViewBindings.findChildViewById(rootView, id);
      if (textAddress == null) {
        break missingId;
      }

      return new ItemMapPointPickerBinding((LinearLayout) rootView, textAddress);
    }
    // Only one lookup exists, so id here is always R.id.text_address.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

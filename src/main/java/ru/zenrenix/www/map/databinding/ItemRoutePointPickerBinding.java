/*
 * Binds one route point row: a LinearLayout root holding three TextViews for address, icon and
 * title. bind resolves them in that order and either builds the binding with all three or throws
 * NullPointerException naming the first missing ID, so the fields are never null.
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
 * View binding for one route point of the route point picker: icon, title and address.
 */
public final class ItemRoutePointPickerBinding implements ViewBinding {
  /**
   * Root of the row, returned by getRoot; bind needs the given view to be a LinearLayout.
   */
  private final LinearLayout rootView;

  public final TextView textAddress;

  public final TextView textIcon;

  public final TextView textTitle;

  private ItemRoutePointPickerBinding(LinearLayout rootView, TextView textAddress, TextView textIcon, TextView textTitle) {
    this.rootView = rootView;
    this.textAddress = textAddress;
    this.textIcon = textIcon;
    this.textTitle = textTitle;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout params are not resolved against a container.
   */
  public static ItemRoutePointPickerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemRoutePointPickerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_route_point_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: a row lacking R.id.text_icon passes the address lookup and leaves id at
   * R.id.text_icon, and the message carries that resource name.
   */
  public static ItemRoutePointPickerBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.text_address;
      TextView textAddress = ViewBindings.findChildViewById(rootView, id);
      if (textAddress == null) {
        break missingId;
      }

      id = R.id.text_icon;
      TextView textIcon = ViewBindings.findChildViewById(rootView, id);
      if (textIcon == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      return new ItemRoutePointPickerBinding((LinearLayout) rootView, textAddress, textIcon, textTitle);
    }
    // The message is the fixed prefix followed by the resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds one route point row of the navigator picker: a LinearLayout root with map and route Chips
 * and address, icon and title TextViews. bind looks up all five by ID in the order map chip, route
 * chip, address, icon, title. The first null lookup ends the search with an exception naming that
 * ID. Only a complete set reaches the private constructor, so every public field is non-null.
 */
package ru.zenrenix.www.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.chip.Chip;

import ru.zenrenix.www.map.R;

/**
 * View binding for one route point of the navigator picker: icon, title, address and the route and map chips.
 */
public final class ItemTmRoutePointPickerBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * A view with this ID but of another class than Chip fails the cast in bind.
   */
  public final Chip chipMap;

  public final Chip chipRoute;

  public final TextView textAddress;

  public final TextView textIcon;

  public final TextView textTitle;

  private ItemTmRoutePointPickerBinding(LinearLayout rootView, Chip chipMap, Chip chipRoute, TextView textAddress, TextView textIcon, TextView textTitle) {
    this.rootView = rootView;
    this.chipMap = chipMap;
    this.chipRoute = chipRoute;
    this.textAddress = textAddress;
    this.textIcon = textIcon;
    this.textTitle = textTitle;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemTmRoutePointPickerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, so the layout root is what gets returned; it is then added to
   * parent when asked, which needs a non-null parent.
   */
  public static ItemTmRoutePointPickerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_tm_route_point_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemTmRoutePointPickerBinding bind(View rootView) {
    int id;
    // id is overwritten before each lookup; after a break it holds the ID that was not found.
    missingId: {
      id = R.id.chip_map;
      Chip chipMap = ViewBindings.findChildViewById(rootView, id);
      if (chipMap == null) {
        break missingId;
      }

      id = R.id.chip_route;
      Chip chipRoute = ViewBindings.findChildViewById(rootView, id);
      if (chipRoute == null) {
        break missingId;
      }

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

      return new ItemTmRoutePointPickerBinding((LinearLayout) rootView, chipMap, chipRoute, textAddress, textIcon, textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds one attribute row of the road event viewer: a LinearLayout root with a name TextView and a
 * value TextView. bind looks them up by ID, name first and then value, and stops at the first one
 * missing by throwing with its resource name; otherwise both fields are set.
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
 * View binding for one attribute row of the road event viewer.
 */
public final class ItemRoadEventViewerBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView textAttributeName;

  public final TextView textAttributeValue;

  /**
   * Called only from bind, once both text views are found.
   */
  private ItemRoadEventViewerBinding(LinearLayout rootView, TextView textAttributeName, TextView textAttributeValue) {
    this.rootView = rootView;
    this.textAttributeName = textAttributeName;
    this.textAttributeValue = textAttributeValue;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemRoadEventViewerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent gives the root its layout params; attachToParent true also adds the root, and then
   * parent must not be null.
   */
  public static ItemRoadEventViewerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_road_event_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemRoadEventViewerBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.text_attribute_name;
      TextView textAttributeName = ViewBindings.findChildViewById(rootView, id);
      if (textAttributeName == null) {
        break missingId;
      }

      // Reached only when the name view exists; id now points at the value view for the error
      // path.
      id = R.id.text_attribute_value;
      TextView textAttributeValue = ViewBindings.findChildViewById(rootView, id);
      if (textAttributeValue == null) {
        break missingId;
      }

      return new ItemRoadEventViewerBinding((LinearLayout) rootView, textAttributeName, textAttributeValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

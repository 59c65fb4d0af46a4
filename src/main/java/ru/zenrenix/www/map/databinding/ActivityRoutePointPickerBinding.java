/*
 * Binding for a layout whose root FrameLayout has no child views bound by id. bind only checks the
 * root for null and casts it; inflate inflates the layout and optionally attaches it to a parent.
 */
package ru.zenrenix.www.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import ru.zenrenix.www.map.R;

/**
 * View binding for the route point picker activity, an empty host of the picker sheet.
 */
public final class ActivityRoutePointPickerBinding implements ViewBinding {
  private final FrameLayout rootView;

  private ActivityRoutePointPickerBinding(FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ActivityRoutePointPickerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityRoutePointPickerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached, then added by addView only when asked, so parent may be null when
    // attachToParent is false.
    View root = inflater.inflate(R.layout.activity_route_point_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityRoutePointPickerBinding bind(View rootView) {
    // Explicit null check, since no child lookup runs that would otherwise fail first.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The cast requires the layout's root element to be a FrameLayout; any other root throws
    // ClassCastException.
    return new ActivityRoutePointPickerBinding((FrameLayout) rootView);
  }
}

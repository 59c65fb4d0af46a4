/*
 * Binds the navigator screen layout, rooted in a ConstraintLayout, to three required children: the
 * route button, its progress bar and the MapViewWrapper. inflate builds the tree, and bind
 * resolves each child by ID in the order button, progress bar, map. The first missing one aborts
 * with an exception naming it.
 */
package ru.zenrenix.www.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;

import ru.zenrenix.www.core.presentation.view.mapview.MapViewWrapper;
import ru.zenrenix.www.map.R;

/**
 * View binding for the navigator screen: the map and the route button with its progress bar.
 */
public final class FragmentTmNavigatorBinding implements ViewBinding {
  /**
   * getRoot returns this; a root that is not a ConstraintLayout fails the cast in bind.
   */
  private final ConstraintLayout rootView;

  public final MaterialButton buttonDrawRoute;

  public final ProgressBar buttonDrawRouteProgressBar;

  /**
   * Custom map view; a layout entry with this ID but of another class fails with
   * ClassCastException when bind assigns it.
   */
  public final MapViewWrapper mapViewWrapper;

  private FragmentTmNavigatorBinding(ConstraintLayout rootView, MaterialButton buttonDrawRoute, ProgressBar buttonDrawRouteProgressBar, MapViewWrapper mapViewWrapper) {
    this.rootView = rootView;
    this.buttonDrawRoute = buttonDrawRoute;
    this.buttonDrawRouteProgressBar = buttonDrawRouteProgressBar;
    this.mapViewWrapper = mapViewWrapper;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no container, so the root is not attached anywhere.
   */
  public static FragmentTmNavigatorBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentTmNavigatorBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_tm_navigator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentTmNavigatorBinding bind(View rootView) {
    // If every lookup succeeds the block returns; otherwise id keeps the ID whose lookup gave
    // null.
    int id;
    missingId: {
      id = R.id.button_draw_route;
      MaterialButton buttonDrawRoute = ViewBindings.findChildViewById(rootView, id);
      if (buttonDrawRoute == null) {
        break missingId;
      }

      id = R.id.button_draw_route_progress_bar;
      ProgressBar buttonDrawRouteProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (buttonDrawRouteProgressBar == null) {
        break missingId;
      }

      id = R.id.map_view_wrapper;
      MapViewWrapper mapViewWrapper = ViewBindings.findChildViewById(rootView, id);
      if (mapViewWrapper == null) {
        break missingId;
      }

      return new FragmentTmNavigatorBinding((ConstraintLayout) rootView, buttonDrawRoute, buttonDrawRouteProgressBar, mapViewWrapper);
    }
    // Example: with no view R.id.map_view_wrapper, the first two lookups succeed, id is left at
    // that ID, and its resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the route point picker layout, whose only required child is its RecyclerView. inflate
 * creates the tree and passes it to bind, which finds the list by ID or throws naming the missing
 * ID.
 */
package ru.zenrenix.www.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zenrenix.www.map.R;

/**
 * View binding for the route point picker sheet: only its list.
 */
public final class FragmentRoutePointPickerBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the root view to LinearLayout.
   */
  private final LinearLayout rootView;

  public final RecyclerView recyclerView;

  private FragmentRoutePointPickerBinding(LinearLayout rootView, RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentRoutePointPickerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is added to parent only after inflating, and parent may be null only when
   * attachToParent is false.
   */
  public static FragmentRoutePointPickerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_route_point_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentRoutePointPickerBinding bind(View rootView) {
    int id;
    // A null lookup breaks out of this block to the exception below; success returns from inside
    // it.
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new FragmentRoutePointPickerBinding((LinearLayout) rootView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

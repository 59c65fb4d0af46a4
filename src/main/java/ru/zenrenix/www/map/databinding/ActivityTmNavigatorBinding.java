/*
 * Binding for the navigator activity layout. bind looks up the single required
 * FragmentContainerView by id and casts the root to ConstraintLayout. If the container is missing,
 * bind throws a NullPointerException naming its resource.
 */
package ru.zenrenix.www.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zenrenix.www.map.R;

/**
 * View binding for the navigator activity: only the container of the navigator fragment.
 */
public final class ActivityTmNavigatorBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * The container that hosts the navigator fragment; bind fails when it is absent.
   */
  public final FragmentContainerView fragmentContainerView;

  private ActivityTmNavigatorBinding(ConstraintLayout rootView, FragmentContainerView fragmentContainerView) {
    this.rootView = rootView;
    this.fragmentContainerView = fragmentContainerView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityTmNavigatorBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityTmNavigatorBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToParent false makes inflate return the root; attaching happens afterwards and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_tm_navigator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityTmNavigatorBinding bind(View rootView) {
    int id;
    // A labelled block that the missing-view case breaks out of; success returns from inside.
    missingId: {
      id = R.id.fragment_container_view;
      // Searches the root's descendants and yields null, not an exception, when the id is absent.
      FragmentContainerView fragmentContainerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerView == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ActivityTmNavigatorBinding((ConstraintLayout) rootView, fragmentContainerView);
    }
    // id still holds the looked-up id, so the message names the missing resource by its
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

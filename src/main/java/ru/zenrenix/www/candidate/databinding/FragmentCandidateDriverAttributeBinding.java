/*
 * Binds the fragment_candidate_driver_attribute layout: a ConstraintLayout root with one required
 * RecyclerView, recycler_attributes, the same view ID the car attribute binding uses. inflate
 * builds the layout and calls bind. bind returns a new binding holding the root and the list, or
 * throws a NullPointerException naming the ID when the list is missing.
 */
package ru.zenrenix.www.candidate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zenrenix.www.candidate.R;

public final class FragmentCandidateDriverAttributeBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final RecyclerView recyclerAttributes;

  private FragmentCandidateDriverAttributeBinding(ConstraintLayout rootView,
      RecyclerView recyclerAttributes) {
    this.rootView = rootView;
    this.recyclerAttributes = recyclerAttributes;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentCandidateDriverAttributeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentCandidateDriverAttributeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The view is never attached during inflation. A parent only provides layout parameters, and
    // addView attaches the view when asked to, failing with a NullPointerException if parent is
    // null.
    View root = inflater.inflate(R.layout.fragment_candidate_driver_attribute, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentCandidateDriverAttributeBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.recycler_attributes;
      RecyclerView recyclerAttributes = ViewBindings.findChildViewById(rootView, id);
      if (recyclerAttributes == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout with another root type throws a
      // ClassCastException instead of being bound.
      return new FragmentCandidateDriverAttributeBinding((ConstraintLayout) rootView,
          recyclerAttributes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

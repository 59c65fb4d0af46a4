/*
 * Binds the fragment_candidate_car_attribute layout, whose root is a ConstraintLayout holding one
 * required RecyclerView with the ID recycler_attributes. inflate creates the layout and hands the
 * root to bind. bind looks up that list and either wraps it with the root in a new binding or
 * throws an exception naming the missing ID.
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

public final class FragmentCandidateCarAttributeBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final RecyclerView recyclerAttributes;

  private FragmentCandidateCarAttributeBinding(ConstraintLayout rootView,
      RecyclerView recyclerAttributes) {
    this.rootView = rootView;
    this.recyclerAttributes = recyclerAttributes;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentCandidateCarAttributeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentCandidateCarAttributeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the binding attaches the view itself. attachToParent set to
    // true with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_candidate_car_attribute, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentCandidateCarAttributeBinding bind(View rootView) {
    int id;
    // Only one lookup sits inside the labelled block, so a break always means recycler_attributes
    // is absent. The cast below still requires a ConstraintLayout root.
    missingId: {
      id = R.id.recycler_attributes;
      RecyclerView recyclerAttributes = ViewBindings.findChildViewById(rootView, id);
      if (recyclerAttributes == null) {
        break missingId;
      }

      return new FragmentCandidateCarAttributeBinding((ConstraintLayout) rootView,
          recyclerAttributes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

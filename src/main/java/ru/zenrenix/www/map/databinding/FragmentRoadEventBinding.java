/*
 * Binding for the road event sheet layout. bind finds five required child views in a fixed order
 * and casts the root to LinearLayout. The first missing view stops the lookup and is named in a
 * NullPointerException, so the layout must keep all five ids.
 */
package ru.zenrenix.www.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;

import ru.zenrenix.www.map.R;

/**
 * View binding for the road event sheet: types, attributes, comment and the create button.
 */
public final class FragmentRoadEventBinding implements ViewBinding {
  /**
   * The inflated root, returned by getRoot.
   */
  private final LinearLayout rootView;

  public final MaterialButton buttonCreate;

  public final ChipGroup chipGroupRoadEventTypes;

  public final EditText editTextComment;

  public final ProgressBar progressBar;

  public final RecyclerView recyclerViewRoadEventAttributes;

  private FragmentRoadEventBinding(LinearLayout rootView, MaterialButton buttonCreate, ChipGroup chipGroupRoadEventTypes, EditText editTextComment, ProgressBar progressBar, RecyclerView recyclerViewRoadEventAttributes) {
    this.rootView = rootView;
    this.buttonCreate = buttonCreate;
    this.chipGroupRoadEventTypes = chipGroupRoadEventTypes;
    this.editTextComment = editTextComment;
    this.progressBar = progressBar;
    this.recyclerViewRoadEventAttributes = recyclerViewRoadEventAttributes;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentRoadEventBinding inflate(LayoutInflater inflater) {
    // No parent is given, so the root's layout params from the layout are not applied.
    return inflate(inflater, null, false);
  }

  public static FragmentRoadEventBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so the root comes back. When attachToParent is true, parent must be
    // non-null for addView.
    View root = inflater.inflate(R.layout.fragment_road_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentRoadEventBinding bind(View rootView) {
    // After a break, id is the one whose view was not found, and it feeds the message below.
    int id;
    // A labelled block: each missing view breaks to the throw, and a complete set returns from
    // inside.
    missingId: {
      id = R.id.button_create;
      // Looks among the root's descendants and returns null rather than throwing when nothing
      // matches.
      MaterialButton buttonCreate = ViewBindings.findChildViewById(rootView, id);
      if (buttonCreate == null) {
        break missingId;
      }

      id = R.id.chip_group_road_event_types;
      ChipGroup chipGroupRoadEventTypes = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupRoadEventTypes == null) {
        break missingId;
      }

      id = R.id.edit_text_comment;
      EditText editTextComment = ViewBindings.findChildViewById(rootView, id);
      if (editTextComment == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recycler_view_road_event_attributes;
      RecyclerView recyclerViewRoadEventAttributes = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewRoadEventAttributes == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new FragmentRoadEventBinding((LinearLayout) rootView, buttonCreate, chipGroupRoadEventTypes, editTextComment, progressBar, recyclerViewRoadEventAttributes);
    }
    // getResourceName gives the package:type/entry form of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

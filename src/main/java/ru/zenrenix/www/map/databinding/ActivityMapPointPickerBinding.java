/*
 * View binding for the map point picker layout. inflate inflates the layout and calls bind, which
 * looks up six required child views by id and keeps them as public final fields, with the root
 * cast to ConstraintLayout. A missing view makes bind throw a NullPointerException that names the
 * resource, so the layout and this class must list the same ids.
 */
package ru.zenrenix.www.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import ru.zenrenix.www.core.presentation.view.mapview.MapViewWrapper;
import ru.zenrenix.www.map.R;

/**
 * View binding for the map point picker: toolbar, address search with its list, the map and the select button.
 */
public final class ActivityMapPointPickerBinding implements ViewBinding {
  /**
   * The root of the inflated layout, returned by getRoot and passed in by bind.
   */
  private final ConstraintLayout rootView;

  public final MaterialButton buttonSelect;

  public final EditText editTextAddress;

  public final MapViewWrapper mapViewWrapper;

  public final ProgressBar progressBar;

  public final RecyclerView recyclerViewAddress;

  public final MaterialToolbar toolbar;

  private ActivityMapPointPickerBinding(ConstraintLayout rootView, MaterialButton buttonSelect, EditText editTextAddress, MapViewWrapper mapViewWrapper, ProgressBar progressBar, RecyclerView recyclerViewAddress, MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.buttonSelect = buttonSelect;
    this.editTextAddress = editTextAddress;
    this.mapViewWrapper = mapViewWrapper;
    this.progressBar = progressBar;
    this.recyclerViewAddress = recyclerViewAddress;
    this.toolbar = toolbar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityMapPointPickerBinding inflate(LayoutInflater inflater) {
    // With no parent, the layout params declared on the layout's root element are not applied.
    return inflate(inflater, null, false);
  }

  public static ActivityMapPointPickerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attachToParent false so the root itself is returned rather than the parent.
    // Attaching is done by addView below, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_map_point_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityMapPointPickerBinding bind(View rootView) {
    // Holds the id being looked up, so after a break it names the view that was missing.
    int id;
    // A labelled block: any missing view breaks out to the error below, and finishing every lookup
    // returns from inside it.
    missingId: {
      id = R.id.button_select;
      // Searches the root's descendants, not the root itself, and returns null instead of throwing
      // when nothing matches.
      MaterialButton buttonSelect = ViewBindings.findChildViewById(rootView, id);
      if (buttonSelect == null) {
        break missingId;
      }

      id = R.id.edit_text_address;
      EditText editTextAddress = ViewBindings.findChildViewById(rootView, id);
      if (editTextAddress == null) {
        break missingId;
      }

      id = R.id.map_view_wrapper;
      MapViewWrapper mapViewWrapper = ViewBindings.findChildViewById(rootView, id);
      if (mapViewWrapper == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recycler_view_address;
      RecyclerView recyclerViewAddress = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewAddress == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout; any other root throws
      // ClassCastException.
      return new ActivityMapPointPickerBinding((ConstraintLayout) rootView, buttonSelect, editTextAddress, mapViewWrapper, progressBar, recyclerViewAddress, toolbar);
    }
    // getResourceName turns the int id into its package:type/entry name for the message. It throws
    // Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

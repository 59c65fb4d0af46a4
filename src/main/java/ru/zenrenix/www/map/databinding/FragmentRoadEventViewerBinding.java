/*
 * Holds typed references to the views of the road event viewer layout. inflate builds the view
 * tree from the layout and hands it to bind, which looks up each required child by ID and fails at
 * once if one is absent, so a binding never holds a null view. Callers create the binding first
 * and then read the public fields and getRoot.
 */
package ru.zenrenix.www.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;

import ru.zenrenix.www.map.R;

/**
 * View binding for the road event viewer sheet: type, comment, attributes and the close button.
 */
public final class FragmentRoadEventViewerBinding implements ViewBinding {
  /**
   * Layout root; bind casts the given view to LinearLayout, so a root of another type fails with
   * ClassCastException.
   */
  private final LinearLayout rootView;

  public final MaterialButton buttonClose;

  public final ProgressBar progressBar;

  public final RecyclerView recyclerViewRoadEventAttributes;

  public final TextView textRoadEventComment;

  public final TextView textRoadEventType;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private FragmentRoadEventViewerBinding(LinearLayout rootView, MaterialButton buttonClose, ProgressBar progressBar, RecyclerView recyclerViewRoadEventAttributes, TextView textRoadEventComment, TextView textRoadEventType) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.progressBar = progressBar;
    this.recyclerViewRoadEventAttributes = recyclerViewRoadEventAttributes;
    this.textRoadEventComment = textRoadEventComment;
    this.textRoadEventType = textRoadEventType;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root is inflated detached and gets no layout params from a container.
   */
  public static FragmentRoadEventViewerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates without attaching and then adds the root to parent itself, so the returned
   * binding wraps the layout root and not parent; parent must be non-null when attachToParent is
   * true.
   */
  public static FragmentRoadEventViewerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_road_event_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentRoadEventViewerBinding bind(View rootView) {
    // Holds the ID of the last lookup, so when the block is left early it names the missing view.
    int id;
    missingId: {
      id = R.id.button_close;
      MaterialButton buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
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

      id = R.id.text_road_event_comment;
      TextView textRoadEventComment = ViewBindings.findChildViewById(rootView, id);
      if (textRoadEventComment == null) {
        break missingId;
      }

      id = R.id.text_road_event_type;
      TextView textRoadEventType = ViewBindings.findChildViewById(rootView, id);
      if (textRoadEventType == null) {
        break missingId;
      }

      return new FragmentRoadEventViewerBinding((LinearLayout) rootView, buttonClose, progressBar, recyclerViewRoadEventAttributes, textRoadEventComment, textRoadEventType);
    }
    // Reached only through a break; turns the failing ID into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of the centered toolbar spinner item layout. inflate loads
 * the layout and passes its root to bind. bind finds the title and subtitle TextViews by id and
 * wraps them together with the root LinearLayout. bind also works on a view that was inflated
 * elsewhere.
 */
package ru.zenrenix.www.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zenrenix.www.core.R;

/**
 * Row of the centered toolbar spinner: title and subtitle.
 */
public final class CenteredToolbarSpinnerItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView textSubtitle;

  private CenteredToolbarSpinnerItemBinding(@NonNull LinearLayout rootView, @NonNull TextView textTitle, @NonNull TextView textSubtitle) {
    this.rootView = rootView;
    this.textTitle = textTitle;
    this.textSubtitle = textSubtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CenteredToolbarSpinnerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CenteredToolbarSpinnerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false even when attaching, so that the layout's own root comes
    // back instead of the parent and bind can cast it to LinearLayout.
    View root = inflater.inflate(R.layout.centered_toolbar_spinner_item, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true; inflate(inflater) passes null
      // together with false, so it never reaches this line.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CenteredToolbarSpinnerItemBinding bind(@NonNull View rootView) {
    int id;
    // A labelled block: each missing view breaks out with id set to that view's id, so the
    // exception below names the first view not found.
    missingId: {
      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.text_subtitle;
      TextView textSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textSubtitle == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException.
      return new CenteredToolbarSpinnerItemBinding((LinearLayout) rootView, textTitle, textSubtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the toolbar_spinner_item layout: a LinearLayout with a title TextView, a subtitle TextView
 * and a plain View used as a divider. inflate builds the views and hands them to bind, which
 * checks the three children in order and builds the object only when all are found. itemDivider is
 * typed as a plain View, so only View methods such as setVisibility apply to it.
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
 * Dropdown row of the toolbar spinner, with a divider under it.
 */
public final class ToolbarSpinnerItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView textSubtitle;

  @NonNull
  public final View itemDivider;

  private ToolbarSpinnerItemBinding(@NonNull LinearLayout rootView, @NonNull TextView textTitle, @NonNull TextView textSubtitle, @NonNull View itemDivider) {
    this.rootView = rootView;
    this.textTitle = textTitle;
    this.textSubtitle = textSubtitle;
    this.itemDivider = itemDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarSpinnerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarSpinnerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the returned view is the layout root. A parent, when given,
    // still supplies layout params, and addView below attaches the view.
    View root = inflater.inflate(R.layout.toolbar_spinner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarSpinnerItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // text_title and text_subtitle are searched only below this root, so other layouts that
      // reuse these IDs, such as the selected-item layout, do not interfere.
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

      id = R.id.item_divider;
      View itemDivider = ViewBindings.findChildViewById(rootView, id);
      if (itemDivider == null) {
        break missingId;
      }

      // A root other than a LinearLayout throws ClassCastException.
      return new ToolbarSpinnerItemBinding((LinearLayout) rootView, textTitle, textSubtitle, itemDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

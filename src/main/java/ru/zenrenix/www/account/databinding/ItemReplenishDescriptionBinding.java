/*
 * Holds direct references to the two text views of a replenish terms row, so list code can set
 * their text without searching the view tree each time. Both inflate overloads end in bind, which
 * looks up every required view by its ID and throws at once if one is absent, so a binding that is
 * returned always has all of its fields set.
 */
package ru.zenrenix.www.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zenrenix.www.account.R;

/**
 * Binds the terms row of the replenish list.
 */
public final class ItemReplenishDescriptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textMinSum;

  @NonNull
  public final TextView textComment;

  private ItemReplenishDescriptionBinding(@NonNull LinearLayout rootView, @NonNull TextView textMinSum, @NonNull TextView textComment) {
    this.rootView = rootView;
    this.textMinSum = textMinSum;
    this.textComment = textComment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReplenishDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReplenishDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the layout takes its params from the
    // parent, while the add itself happens only in the branch below.
    View root = inflater.inflate(R.layout.item_replenish_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReplenishDescriptionBinding bind(@NonNull View rootView) {
    // On the first missing required view, break out and report its ID.
    int id;
    // The ID is set before each lookup, so after a break it names the view that was missing: with
    // text_min_sum found but text_comment absent, the message carries text_comment's resource
    // name.
    missingId: {
      id = R.id.text_min_sum;
      TextView textMinSum = ViewBindings.findChildViewById(rootView, id);
      if (textMinSum == null) {
        break missingId;
      }

      id = R.id.text_comment;
      TextView textComment = ViewBindings.findChildViewById(rootView, id);
      if (textComment == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with a ClassCastException rather than
      // the missing-view message.
      return new ItemReplenishDescriptionBinding((LinearLayout) rootView, textMinSum, textComment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

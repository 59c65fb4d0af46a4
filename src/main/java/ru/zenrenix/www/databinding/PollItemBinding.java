/*
 * Binds one poll variant row: a radio button for the variant's name and a text view for its
 * comment, under a root LinearLayout. inflate delegates to bind, which requires both children and
 * throws with the resource name of the first one it cannot find.
 */
package ru.zenrenix.www.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.zenrenix.www.R;

public final class PollItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The name sits on a RadioButton, so the row itself carries a checked state.
   */
  @NonNull
  public final RadioButton buttonVariantName;

  @NonNull
  public final TextView textVariantComment;

  private PollItemBinding(@NonNull LinearLayout rootView, @NonNull RadioButton buttonVariantName, @NonNull TextView textVariantComment) {
    this.rootView = rootView;
    this.buttonVariantName = buttonVariantName;
    this.textVariantComment = textVariantComment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PollItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PollItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params only; addView attaches when asked, so parent must be non-null
    // then.
    View root = inflater.inflate(R.layout.poll_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PollItemBinding bind(@NonNull View rootView) {
    // If both children are absent, the message names button_variant_name, since it is looked up
    // first.
    int id;
    missingId: {
      id = R.id.button_variant_name;
      RadioButton buttonVariantName = ViewBindings.findChildViewById(rootView, id);
      if (buttonVariantName == null) {
        break missingId;
      }

      id = R.id.text_variant_comment;
      TextView textVariantComment = ViewBindings.findChildViewById(rootView, id);
      if (textVariantComment == null) {
        break missingId;
      }

      // The cast is unchecked; a root of another type throws ClassCastException.
      return new PollItemBinding((LinearLayout) rootView, buttonVariantName, textVariantComment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

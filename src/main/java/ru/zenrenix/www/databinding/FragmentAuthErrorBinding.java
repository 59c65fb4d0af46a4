/*
 * Binds the fragment_auth_error layout: a ConstraintLayout with close and repeat Buttons, a
 * warning ImageView, hint and title TextViews, and two Guidelines. bind, reached directly or
 * through either inflate overload, requires the five non-guideline children and throws with the
 * name of the first one missing. It accepts the guidelines when they are absent and stores null
 * for them. Callers must therefore null-check guidelineEnd and guidelineStart before use, while
 * the other fields are always set.
 */
package ru.zenrenix.www.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zenrenix.www.R;

public final class FragmentAuthErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonClose;

  @NonNull
  public final Button buttonRepeat;

  /**
   * Null when bind found no view with id guidelineEnd below the root; that absence is not treated
   * as an error.
   */
  @Nullable
  public final Guideline guidelineEnd;

  @Nullable
  public final Guideline guidelineStart;

  @NonNull
  public final ImageView imageWarning;

  @NonNull
  public final TextView textHint;

  @NonNull
  public final TextView title;

  private FragmentAuthErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonClose, @NonNull Button buttonRepeat, @Nullable Guideline guidelineEnd,
      @Nullable Guideline guidelineStart, @NonNull ImageView imageWarning,
      @NonNull TextView textHint, @NonNull TextView title) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.buttonRepeat = buttonRepeat;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.imageWarning = imageWarning;
    this.textHint = textHint;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_auth_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthErrorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button_close;
      Button buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.button_repeat;
      Button buttonRepeat = ViewBindings.findChildViewById(rootView, id);
      if (buttonRepeat == null) {
        break missingId;
      }

      // Guidelines are optional in this layout
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, R.id.guidelineEnd);

      // Like guidelineEnd, this lookup bypasses id, so the error path never names a guideline, and
      // id still holds R.id.button_repeat until the next required check reassigns it.
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, R.id.guidelineStart);

      // Required checks resume here; because id is reassigned before the lookup, a missing
      // image_warning is reported as itself rather than as the last button.
      id = R.id.image_warning;
      ImageView imageWarning = ViewBindings.findChildViewById(rootView, id);
      if (imageWarning == null) {
        break missingId;
      }

      id = R.id.text_hint;
      TextView textHint = ViewBindings.findChildViewById(rootView, id);
      if (textHint == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The constructor receives the guidelines as found, possibly null, alongside the five
      // verified views.
      return new FragmentAuthErrorBinding((ConstraintLayout) rootView, buttonClose, buttonRepeat,
          guidelineEnd, guidelineStart, imageWarning, textHint, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

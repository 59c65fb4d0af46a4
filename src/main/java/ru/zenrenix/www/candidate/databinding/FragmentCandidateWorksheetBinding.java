/*
 * Binds fragment_candidate_worksheet: three ImageView fields, three LinearLayout fields and one
 * TextView, all found under a ConstraintLayout root. inflate() creates the tree and delegates to
 * bind(), which looks the seven ids up in turn. bind() builds a binding that never changes once
 * all are found; the first failed lookup ends the search with an exception naming that id.
 */
package ru.zenrenix.www.candidate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zenrenix.www.candidate.R;

/**
 * View binding for fragment_candidate_worksheet; every field is required and non-null once bind() returns.
 */
public final class FragmentCandidateWorksheetBinding implements ViewBinding {
  /**
   * Reached by callers only through getRoot().
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageCarState;

  @NonNull
  public final ImageView imageDriverState;

  @NonNull
  public final ImageView imagePhotoState;

  @NonNull
  public final LinearLayout layoutCarCard;

  @NonNull
  public final LinearLayout layoutDriverCard;

  @NonNull
  public final LinearLayout layoutPhotoCard;

  @NonNull
  public final TextView textStatus;

  /**
   * Private; bind() is the only caller and has already ensured no argument is null.
   */
  private FragmentCandidateWorksheetBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageCarState, @NonNull ImageView imageDriverState, @NonNull ImageView imagePhotoState, @NonNull LinearLayout layoutCarCard, @NonNull LinearLayout layoutDriverCard, @NonNull LinearLayout layoutPhotoCard, @NonNull TextView textStatus) {
    this.rootView = rootView;
    this.imageCarState = imageCarState;
    this.imageDriverState = imageDriverState;
    this.imagePhotoState = imagePhotoState;
    this.layoutCarCard = layoutCarCard;
    this.layoutDriverCard = layoutDriverCard;
    this.layoutPhotoCard = layoutPhotoCard;
    this.textStatus = textStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCandidateWorksheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false, giving a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCandidateWorksheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached during inflation, so the value handed to bind() is always the
    // layout's own root, not the parent.
    View root = inflater.inflate(R.layout.fragment_candidate_worksheet, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent fails here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCandidateWorksheetBinding bind(@NonNull View rootView) {
    // id holds the lookup in progress, so the error names the missing view.
    int id;
    // Any null lookup breaks to the throw below; the return in this block runs only when all seven
    // views are present.
    missingId: {
      // Order matters for the message: image views first, then the card layouts, then text_status.
      // So with image_photo_state and text_status both absent, the error names image_photo_state.
      id = R.id.image_car_state;
      ImageView imageCarState = ViewBindings.findChildViewById(rootView, id);
      if (imageCarState == null) {
        break missingId;
      }

      id = R.id.image_driver_state;
      ImageView imageDriverState = ViewBindings.findChildViewById(rootView, id);
      if (imageDriverState == null) {
        break missingId;
      }

      id = R.id.image_photo_state;
      ImageView imagePhotoState = ViewBindings.findChildViewById(rootView, id);
      if (imagePhotoState == null) {
        break missingId;
      }

      id = R.id.layout_car_card;
      LinearLayout layoutCarCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutCarCard == null) {
        break missingId;
      }

      id = R.id.layout_driver_card;
      LinearLayout layoutDriverCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutDriverCard == null) {
        break missingId;
      }

      id = R.id.layout_photo_card;
      LinearLayout layoutPhotoCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutPhotoCard == null) {
        break missingId;
      }

      id = R.id.text_status;
      TextView textStatus = ViewBindings.findChildViewById(rootView, id);
      if (textStatus == null) {
        break missingId;
      }

      // Throws ClassCastException instead if the root view is not a ConstraintLayout.
      return new FragmentCandidateWorksheetBinding((ConstraintLayout) rootView, imageCarState, imageDriverState, imagePhotoState, layoutCarCard, layoutDriverCard, layoutPhotoCard, textStatus);
    }
    // The resource name replaces the bare integer id in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds photo_inspection_candidate_item, a ConstraintLayout holding two TextView fields and one
 * ImageView. The inflate overloads build the tree unattached, optionally add it to a parent, then
 * call bind(). bind() checks each id in turn and throws on the first absent one instead of
 * returning a partial binding.
 */
package ru.zenrenix.www.candidate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zenrenix.www.candidate.R;

/**
 * View binding for photo_inspection_candidate_item; every field is required and non-null once bind() returns.
 */
public final class PhotoInspectionCandidateItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cameraAngle;

  @NonNull
  public final ImageView photo;

  @NonNull
  public final TextView textError;

  /**
   * Called only by bind(), after all three lookups succeed.
   */
  private PhotoInspectionCandidateItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cameraAngle, @NonNull ImageView photo, @NonNull TextView textError) {
    this.rootView = rootView;
    this.cameraAngle = cameraAngle;
    this.photo = photo;
    this.textError = textError;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoInspectionCandidateItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoInspectionCandidateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned root is the item view itself; a non-null parent
    // lends its layout params.
    View root = inflater.inflate(R.layout.photo_inspection_candidate_item, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoInspectionCandidateItemBinding bind(@NonNull View rootView) {
    // id holds the lookup in progress, so the error names the missing view.
    int id;
    // If camera_angle and text_error are both absent, camera_angle is reported, since lookups stop
    // at the first failure.
    missingId: {
      id = R.id.camera_angle;
      TextView cameraAngle = ViewBindings.findChildViewById(rootView, id);
      if (cameraAngle == null) {
        break missingId;
      }

      id = R.id.photo;
      ImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.text_error;
      TextView textError = ViewBindings.findChildViewById(rootView, id);
      if (textError == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new PhotoInspectionCandidateItemBinding((ConstraintLayout) rootView, cameraAngle, photo, textError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as NullPointerException carrying the full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

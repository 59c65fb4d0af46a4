/*
 * Binds the four child views of the photo_inspection_item layout to typed fields, so callers skip
 * findViewById. inflate always inflates without attaching and then binds; bind checks each
 * required id in turn and fails on the first one missing.
 */
package ru.zenrenix.www.photoinspection.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zenrenix.www.photoinspection.R;

/**
 * Typed handles to the views of photo_inspection_item: the photo, its camera angle and the upload
 * status with its progress.
 */
public final class PhotoInspectionItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cameraAngle;

  @NonNull
  public final ImageView photo;

  @NonNull
  public final ProgressBar sendProgress;

  @NonNull
  public final TextView sendStatus;

  private PhotoInspectionItemBinding(@NonNull LinearLayout rootView, @NonNull TextView cameraAngle,
      @NonNull ImageView photo, @NonNull ProgressBar sendProgress, @NonNull TextView sendStatus) {
    this.rootView = rootView;
    this.cameraAngle = cameraAngle;
    this.photo = photo;
    this.sendProgress = sendProgress;
    this.sendStatus = sendStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoInspectionItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not taken from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoInspectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached, so bind receives the item root itself; the root is added to the
    // parent afterwards, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.photo_inspection_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoInspectionItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so breaking out leaves id set to the view that
    // was not found.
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

      id = R.id.send_progress;
      ProgressBar sendProgress = ViewBindings.findChildViewById(rootView, id);
      if (sendProgress == null) {
        break missingId;
      }

      id = R.id.send_status;
      TextView sendStatus = ViewBindings.findChildViewById(rootView, id);
      if (sendStatus == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so the layout's root must be one.
      return new PhotoInspectionItemBinding((LinearLayout) rootView, cameraAngle, photo,
          sendProgress, sendStatus);
    }
    // Turns the missing id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

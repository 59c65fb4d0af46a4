/*
 * Typed access to the dialog_photo_preview views: inflate builds the tree, bind finds each
 * required child by id, and the private constructor is reached only when all are found.
 */
package ru.zenrenix.www.candidate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zenrenix.www.candidate.R;

/**
 * View binding for dialog_photo_preview; every field is required and non-null once bind() returns.
 */
public final class DialogPhotoPreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonRetake;

  @NonNull
  public final ImageView imagePhoto;

  private DialogPhotoPreviewBinding(@NonNull LinearLayout rootView, @NonNull Button buttonRetake, @NonNull ImageView imagePhoto) {
    this.rootView = rootView;
    this.buttonRetake = buttonRetake;
    this.imagePhoto = imagePhoto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPhotoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPhotoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and then added by hand, so the returned root is always the layout's
    // root; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_photo_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPhotoPreviewBinding bind(@NonNull View rootView) {
    // id holds the lookup in progress, so the error names the missing view.
    int id;
    // Labeled block: any failed lookup breaks out past the return to the throw, so only a full set
    // of views reaches the constructor.
    missingId: {
      id = R.id.button_retake;
      Button buttonRetake = ViewBindings.findChildViewById(rootView, id);
      if (buttonRetake == null) {
        break missingId;
      }

      id = R.id.image_photo;
      ImageView imagePhoto = ViewBindings.findChildViewById(rootView, id);
      if (imagePhoto == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a view of another type throws
      // ClassCastException.
      return new DialogPhotoPreviewBinding((LinearLayout) rootView, buttonRetake, imagePhoto);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

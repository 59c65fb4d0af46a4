/*
 * Binds one driver release row: an image for the release type plus a title text and a description
 * text. Both inflate overloads end in bind. bind requires all three children and builds the
 * binding only when each is found; otherwise it throws with the first absent view's resource name.
 */
package ru.zenrenix.www.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.zenrenix.www.R;

/**
 * View binding of item_driver_release.xml.
 */
public final class ItemDriverReleaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageReleaseType;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView textDescription;

  private ItemDriverReleaseBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageReleaseType, @NonNull TextView textTitle, @NonNull TextView textDescription) {
    this.rootView = rootView;
    this.imageReleaseType = imageReleaseType;
    this.textTitle = textTitle;
    this.textDescription = textDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDriverReleaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDriverReleaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params without being attached to. When attachToParent is true the
    // root is added to the parent, so the parent must not be null.
    View root = inflater.inflate(R.layout.item_driver_release, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDriverReleaseBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so after a break it holds the ID that was not found.
    // For example, an absent text_title leaves id at R.id.text_title.
    int id;
    missingId: {
      id = R.id.image_release_type;
      ImageView imageReleaseType = ViewBindings.findChildViewById(rootView, id);
      if (imageReleaseType == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.text_description;
      TextView textDescription = ViewBindings.findChildViewById(rootView, id);
      if (textDescription == null) {
        break missingId;
      }

      // The root is cast to LinearLayout without a check, so any other root type throws
      // ClassCastException.
      return new ItemDriverReleaseBinding((LinearLayout) rootView, imageReleaseType, textTitle, textDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds fragment_candidate_photo, whose only required child is a RecyclerView. inflate() builds
 * the layout and bind() looks that child up by id. bind() returns a binding of the root and the
 * list, or throws when the list is absent.
 */
package ru.zenrenix.www.candidate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zenrenix.www.candidate.R;

/**
 * View binding for fragment_candidate_photo; every field is required and non-null once bind() returns.
 */
public final class FragmentCandidatePhotoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerPhoto;

  private FragmentCandidatePhotoBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView recyclerPhoto) {
    this.rootView = rootView;
    this.recyclerPhoto = recyclerPhoto;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCandidatePhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCandidatePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached; attaching, when requested, is a later addView on a parent that
    // must then be non-null.
    View root = inflater.inflate(R.layout.fragment_candidate_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCandidatePhotoBinding bind(@NonNull View rootView) {
    // id holds the lookup in progress, so the error names the missing view.
    int id;
    // With a single lookup, a failure here always reports recycler_photo.
    missingId: {
      id = R.id.recycler_photo;
      RecyclerView recyclerPhoto = ViewBindings.findChildViewById(rootView, id);
      if (recyclerPhoto == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout; another root type fails this cast.
      return new FragmentCandidatePhotoBinding((ConstraintLayout) rootView, recyclerPhoto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

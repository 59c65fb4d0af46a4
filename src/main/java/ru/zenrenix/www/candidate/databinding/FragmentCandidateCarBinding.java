/*
 * Binds the car form layout to typed fields. inflate() builds the view tree from
 * fragment_candidate_car and passes its root to bind(). bind() looks up each required child by id
 * and either returns one binding holding all eleven views or throws. Instances hold only these
 * final view references and never change after construction.
 */
package ru.zenrenix.www.candidate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.zenrenix.www.candidate.R;

/**
 * View binding for fragment_candidate_car; every field is required and non-null once bind() returns.
 */
public final class FragmentCandidateCarBinding implements ViewBinding {
  /**
   * Private, so callers reach it only through getRoot(), which returns it already typed as
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AutoCompleteTextView editColor;

  @NonNull
  public final AutoCompleteTextView editMark;

  @NonNull
  public final AutoCompleteTextView editModel;

  @NonNull
  public final TextInputEditText editNumber;

  @NonNull
  public final TextInputEditText editYear;

  @NonNull
  public final TextInputLayout layoutColor;

  @NonNull
  public final TextInputLayout layoutMark;

  @NonNull
  public final TextInputLayout layoutModel;

  @NonNull
  public final TextInputLayout layoutNumber;

  @NonNull
  public final TextInputLayout layoutYear;

  /**
   * Private: instances come only from bind(), which has checked every argument for null before
   * calling it.
   */
  private FragmentCandidateCarBinding(@NonNull ConstraintLayout rootView, @NonNull AutoCompleteTextView editColor, @NonNull AutoCompleteTextView editMark, @NonNull AutoCompleteTextView editModel, @NonNull TextInputEditText editNumber, @NonNull TextInputEditText editYear, @NonNull TextInputLayout layoutColor, @NonNull TextInputLayout layoutMark, @NonNull TextInputLayout layoutModel, @NonNull TextInputLayout layoutNumber, @NonNull TextInputLayout layoutYear) {
    this.rootView = rootView;
    this.editColor = editColor;
    this.editMark = editMark;
    this.editModel = editModel;
    this.editNumber = editNumber;
    this.editYear = editYear;
    this.layoutColor = layoutColor;
    this.layoutMark = layoutMark;
    this.layoutModel = layoutModel;
    this.layoutNumber = layoutNumber;
    this.layoutYear = layoutYear;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCandidateCarBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCandidateCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here and attaching is done by hand below, so the returned view
    // is the layout's own root, never the parent. The parent is still passed so it can generate
    // layout params.
    View root = inflater.inflate(R.layout.fragment_candidate_car, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCandidateCarBinding bind(@NonNull View rootView) {
    // id holds the lookup in progress, so the error names the missing view.
    int id;
    // A failed lookup breaks out of this block to the throw after it; the return inside runs only
    // when all ten lookups succeed.
    missingId: {
      id = R.id.edit_color;
      // Lookups run in this fixed order, so if edit_year and layout_color are both absent the
      // error names edit_year, the first one reached.
      AutoCompleteTextView editColor = ViewBindings.findChildViewById(rootView, id);
      if (editColor == null) {
        break missingId;
      }

      id = R.id.edit_mark;
      AutoCompleteTextView editMark = ViewBindings.findChildViewById(rootView, id);
      if (editMark == null) {
        break missingId;
      }

      id = R.id.edit_model;
      AutoCompleteTextView editModel = ViewBindings.findChildViewById(rootView, id);
      if (editModel == null) {
        break missingId;
      }

      id = R.id.edit_number;
      TextInputEditText editNumber = ViewBindings.findChildViewById(rootView, id);
      if (editNumber == null) {
        break missingId;
      }

      id = R.id.edit_year;
      TextInputEditText editYear = ViewBindings.findChildViewById(rootView, id);
      if (editYear == null) {
        break missingId;
      }

      id = R.id.layout_color;
      TextInputLayout layoutColor = ViewBindings.findChildViewById(rootView, id);
      if (layoutColor == null) {
        break missingId;
      }

      id = R.id.layout_mark;
      TextInputLayout layoutMark = ViewBindings.findChildViewById(rootView, id);
      if (layoutMark == null) {
        break missingId;
      }

      id = R.id.layout_model;
      TextInputLayout layoutModel = ViewBindings.findChildViewById(rootView, id);
      if (layoutModel == null) {
        break missingId;
      }

      id = R.id.layout_number;
      TextInputLayout layoutNumber = ViewBindings.findChildViewById(rootView, id);
      if (layoutNumber == null) {
        break missingId;
      }

      id = R.id.layout_year;
      TextInputLayout layoutYear = ViewBindings.findChildViewById(rootView, id);
      if (layoutYear == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout; another root type fails this cast with
      // ClassCastException, not with the missing-view error.
      return new FragmentCandidateCarBinding((ConstraintLayout) rootView, editColor, editMark, editModel, editNumber, editYear, layoutColor, layoutMark, layoutModel, layoutNumber, layoutYear);
    }
    // getResourceName returns the full package:type/entry form, so a missing edit_mark is reported
    // with a name ending in id/edit_mark.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds fragment_candidate_driver_license, whose fields are one AutoCompleteTextView, two
 * TextInputEditText views and three TextInputLayout views. Both inflate overloads end in bind(),
 * the only path to a constructed instance. bind() checks every id in a fixed order and either
 * returns a complete binding or throws naming the first id it could not find.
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
 * View binding for fragment_candidate_driver_license; every field is required and non-null once bind() returns.
 */
public final class FragmentCandidateDriverLicenseBinding implements ViewBinding {
  /**
   * Exposed only through getRoot(), typed as ConstraintLayout rather than plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AutoCompleteTextView editCategory;

  @NonNull
  public final TextInputEditText editLicenseExpireDate;

  @NonNull
  public final TextInputEditText editLicenseNumber;

  @NonNull
  public final TextInputLayout layoutCategory;

  @NonNull
  public final TextInputLayout layoutLicenseExpireDate;

  @NonNull
  public final TextInputLayout layoutLicenseNumber;

  /**
   * Every parameter is already non-null when this runs, since bind() is its sole caller.
   */
  private FragmentCandidateDriverLicenseBinding(@NonNull ConstraintLayout rootView, @NonNull AutoCompleteTextView editCategory, @NonNull TextInputEditText editLicenseExpireDate, @NonNull TextInputEditText editLicenseNumber, @NonNull TextInputLayout layoutCategory, @NonNull TextInputLayout layoutLicenseExpireDate, @NonNull TextInputLayout layoutLicenseNumber) {
    this.rootView = rootView;
    this.editCategory = editCategory;
    this.editLicenseExpireDate = editLicenseExpireDate;
    this.editLicenseNumber = editLicenseNumber;
    this.layoutCategory = layoutCategory;
    this.layoutLicenseExpireDate = layoutLicenseExpireDate;
    this.layoutLicenseNumber = layoutLicenseNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCandidateDriverLicenseBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): nothing is attached and no container supplies layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCandidateDriverLicenseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and calling addView afterwards means the return value is always the inflated
    // root, whatever attachToParent says.
    View root = inflater.inflate(R.layout.fragment_candidate_driver_license, parent, false);
    // With attachToParent true, a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCandidateDriverLicenseBinding bind(@NonNull View rootView) {
    // id holds the lookup in progress, so the error names the missing view.
    int id;
    // The labelled block gives one exit for every failed lookup; falling out of it always leads to
    // the throw.
    missingId: {
      // editCategory is looked up first, so a layout missing every view reports edit_category.
      id = R.id.edit_category;
      AutoCompleteTextView editCategory = ViewBindings.findChildViewById(rootView, id);
      if (editCategory == null) {
        break missingId;
      }

      id = R.id.edit_license_expire_date;
      TextInputEditText editLicenseExpireDate = ViewBindings.findChildViewById(rootView, id);
      if (editLicenseExpireDate == null) {
        break missingId;
      }

      id = R.id.edit_license_number;
      TextInputEditText editLicenseNumber = ViewBindings.findChildViewById(rootView, id);
      if (editLicenseNumber == null) {
        break missingId;
      }

      id = R.id.layout_category;
      TextInputLayout layoutCategory = ViewBindings.findChildViewById(rootView, id);
      if (layoutCategory == null) {
        break missingId;
      }

      id = R.id.layout_license_expire_date;
      TextInputLayout layoutLicenseExpireDate = ViewBindings.findChildViewById(rootView, id);
      if (layoutLicenseExpireDate == null) {
        break missingId;
      }

      id = R.id.layout_license_number;
      TextInputLayout layoutLicenseNumber = ViewBindings.findChildViewById(rootView, id);
      if (layoutLicenseNumber == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentCandidateDriverLicenseBinding((ConstraintLayout) rootView, editCategory, editLicenseExpireDate, editLicenseNumber, layoutCategory, layoutLicenseExpireDate, layoutLicenseNumber);
    }
    // Turns the numeric id into its resource name, so the message shows a readable name instead of
    // a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds fragment_candidate_passport to three TextInputEditText fields and three TextInputLayout
 * fields. A caller inflates through one of the inflate overloads, or binds an already inflated
 * view with bind(). Either way bind() resolves all six children and returns a binding whose
 * references never change, or throws naming the absent view.
 */
package ru.zenrenix.www.candidate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.zenrenix.www.candidate.R;

/**
 * View binding for fragment_candidate_passport; every field is required and non-null once bind() returns.
 */
public final class FragmentCandidatePassportBinding implements ViewBinding {
  /**
   * Kept private behind getRoot(), which returns it as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText editPassDate;

  @NonNull
  public final TextInputEditText editPassIssue;

  @NonNull
  public final TextInputEditText editPassNumber;

  @NonNull
  public final TextInputLayout layoutPassDate;

  @NonNull
  public final TextInputLayout layoutPassIssue;

  @NonNull
  public final TextInputLayout layoutPassNumber;

  /**
   * Only bind() calls this, passing views it has already checked for null.
   */
  private FragmentCandidatePassportBinding(@NonNull ConstraintLayout rootView, @NonNull TextInputEditText editPassDate, @NonNull TextInputEditText editPassIssue, @NonNull TextInputEditText editPassNumber, @NonNull TextInputLayout layoutPassDate, @NonNull TextInputLayout layoutPassIssue, @NonNull TextInputLayout layoutPassNumber) {
    this.rootView = rootView;
    this.editPassDate = editPassDate;
    this.editPassIssue = editPassIssue;
    this.editPassNumber = editPassNumber;
    this.layoutPassDate = layoutPassDate;
    this.layoutPassIssue = layoutPassIssue;
    this.layoutPassNumber = layoutPassNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCandidatePassportBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCandidatePassportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; adding to it is a separate step, so the
    // layout's root is what gets bound and returned.
    View root = inflater.inflate(R.layout.fragment_candidate_passport, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCandidatePassportBinding bind(@NonNull View rootView) {
    // id holds the lookup in progress, so the error names the missing view.
    int id;
    // Leaving this block by break skips the return and reaches the throw with id still holding the
    // failed lookup.
    missingId: {
      // Checked in order from edit_pass_date to layout_pass_number, and only the first missing id
      // in that order is reported. For example, edit_pass_issue is named when it and
      // layout_pass_date are both absent.
      id = R.id.edit_pass_date;
      TextInputEditText editPassDate = ViewBindings.findChildViewById(rootView, id);
      if (editPassDate == null) {
        break missingId;
      }

      id = R.id.edit_pass_issue;
      TextInputEditText editPassIssue = ViewBindings.findChildViewById(rootView, id);
      if (editPassIssue == null) {
        break missingId;
      }

      id = R.id.edit_pass_number;
      TextInputEditText editPassNumber = ViewBindings.findChildViewById(rootView, id);
      if (editPassNumber == null) {
        break missingId;
      }

      id = R.id.layout_pass_date;
      TextInputLayout layoutPassDate = ViewBindings.findChildViewById(rootView, id);
      if (layoutPassDate == null) {
        break missingId;
      }

      id = R.id.layout_pass_issue;
      TextInputLayout layoutPassIssue = ViewBindings.findChildViewById(rootView, id);
      if (layoutPassIssue == null) {
        break missingId;
      }

      id = R.id.layout_pass_number;
      TextInputLayout layoutPassNumber = ViewBindings.findChildViewById(rootView, id);
      if (layoutPassNumber == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root; any other type throws ClassCastException here.
      return new FragmentCandidatePassportBinding((ConstraintLayout) rootView, editPassDate, editPassIssue, editPassNumber, layoutPassDate, layoutPassIssue, layoutPassNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views surface as NullPointerException at bind time, not later when a field is read.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

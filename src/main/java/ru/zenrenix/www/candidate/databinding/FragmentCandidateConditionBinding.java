/*
 * Binds fragment_candidate_condition: a button, a progress bar and two text views. The inflate
 * overloads build the tree and delegate to bind(). bind() resolves the four views in order and
 * fails on the first one absent; the resulting object never changes.
 */
package ru.zenrenix.www.candidate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zenrenix.www.candidate.R;

/**
 * View binding for fragment_candidate_condition; every field is required and non-null once bind() returns.
 */
public final class FragmentCandidateConditionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonContinue;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView textAgreement;

  @NonNull
  public final TextView textCondition;

  /**
   * Reached only from bind(), after all four views were found.
   */
  private FragmentCandidateConditionBinding(@NonNull ConstraintLayout rootView, @NonNull Button buttonContinue, @NonNull ProgressBar progressBar, @NonNull TextView textAgreement, @NonNull TextView textCondition) {
    this.rootView = rootView;
    this.buttonContinue = buttonContinue;
    this.progressBar = progressBar;
    this.textAgreement = textAgreement;
    this.textCondition = textCondition;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCandidateConditionBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is inflated detached and with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCandidateConditionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches; when asked, the root is added to parent afterwards, and
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_candidate_condition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCandidateConditionBinding bind(@NonNull View rootView) {
    // id holds the lookup in progress, so the error names the missing view.
    int id;
    // Each null result jumps past the return to the throw, with id holding the lookup that failed.
    // For example, a layout lacking text_agreement reports that id even if text_condition is
    // missing too.
    missingId: {
      id = R.id.button_continue;
      Button buttonContinue = ViewBindings.findChildViewById(rootView, id);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.text_agreement;
      TextView textAgreement = ViewBindings.findChildViewById(rootView, id);
      if (textAgreement == null) {
        break missingId;
      }

      id = R.id.text_condition;
      TextView textCondition = ViewBindings.findChildViewById(rootView, id);
      if (textCondition == null) {
        break missingId;
      }

      // Casting the root assumes the layout's top view is a ConstraintLayout; otherwise this
      // throws ClassCastException.
      return new FragmentCandidateConditionBinding((ConstraintLayout) rootView, buttonContinue, progressBar, textAgreement, textCondition);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces here, at bind time, as a NullPointerException carrying its resource
    // name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

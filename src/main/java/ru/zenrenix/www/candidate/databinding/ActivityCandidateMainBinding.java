/*
 * Binds the views of the activity_candidate_main layout to typed fields so callers avoid repeated
 * lookups. inflate builds the layout and passes its root to bind. bind finds nine required child
 * views by ID, fails on the first one that is absent, and otherwise wraps them with the root in a
 * new binding. The root must be a ConstraintLayout, and getRoot returns it. The fields are set
 * once in the private constructor and never change.
 */
package ru.zenrenix.www.candidate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zenrenix.www.candidate.R;
import ru.zenrenix.www.core.presentation.view.CenteredToolbar;

public final class ActivityCandidateMainBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final Button buttonNext;

  public final Button buttonSendCandidate;

  public final Button buttonStartWork;

  public final CenteredToolbar centeredToolbar;

  public final FrameLayout fragmentContainer;

  public final ConstraintLayout layoutBottom;

  public final ProgressBar progressBarWorksheet;

  public final NestedScrollView scrollFragment;

  public final TextView textNextStep;

  private ActivityCandidateMainBinding(ConstraintLayout rootView,
      Button buttonNext, Button buttonSendCandidate,
      Button buttonStartWork, CenteredToolbar centeredToolbar,
      FrameLayout fragmentContainer, ConstraintLayout layoutBottom,
      ProgressBar progressBarWorksheet, NestedScrollView scrollFragment,
      TextView textNextStep) {
    this.rootView = rootView;
    this.buttonNext = buttonNext;
    this.buttonSendCandidate = buttonSendCandidate;
    this.buttonStartWork = buttonStartWork;
    this.centeredToolbar = centeredToolbar;
    this.fragmentContainer = fragmentContainer;
    this.layoutBottom = layoutBottom;
    this.progressBarWorksheet = progressBarWorksheet;
    this.scrollFragment = scrollFragment;
    this.textNextStep = textNextStep;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityCandidateMainBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent, so the layout root gets no parent layout parameters and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  public static ActivityCandidateMainBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view directly. When a parent is given it only supplies layout
    // parameters, and attaching is done below by addView. A null parent with attachToParent set to
    // true reaches parent.addView and throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_candidate_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityCandidateMainBinding bind(View rootView) {
    int id;
    // The labelled block lets every missing view jump to one error path. id always holds the ID
    // being checked, so after a break it names the view that was not found.
    missingId: {
      id = R.id.button_next;
      // Views are checked in this fixed order, and the first absent one stops the search. For
      // example, if button_next exists but button_send_candidate does not, id equals
      // R.id.button_send_candidate when the block is left, and the error names that view.
      Button buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.button_send_candidate;
      Button buttonSendCandidate = ViewBindings.findChildViewById(rootView, id);
      if (buttonSendCandidate == null) {
        break missingId;
      }

      id = R.id.button_start_work;
      Button buttonStartWork = ViewBindings.findChildViewById(rootView, id);
      if (buttonStartWork == null) {
        break missingId;
      }

      id = R.id.centered_toolbar;
      CenteredToolbar centeredToolbar = ViewBindings.findChildViewById(rootView, id);
      if (centeredToolbar == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      ConstraintLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.progress_bar_worksheet;
      ProgressBar progressBarWorksheet = ViewBindings.findChildViewById(rootView, id);
      if (progressBarWorksheet == null) {
        break missingId;
      }

      id = R.id.scroll_fragment;
      NestedScrollView scrollFragment = ViewBindings.findChildViewById(rootView, id);
      if (scrollFragment == null) {
        break missingId;
      }

      id = R.id.text_next_step;
      TextView textNextStep = ViewBindings.findChildViewById(rootView, id);
      if (textNextStep == null) {
        break missingId;
      }

      // The cast needs the layout root to be a ConstraintLayout; any other root type throws a
      // ClassCastException here.
      return new ActivityCandidateMainBinding((ConstraintLayout) rootView, buttonNext,
          buttonSendCandidate, buttonStartWork, centeredToolbar, fragmentContainer, layoutBottom,
          progressBarWorksheet, scrollFragment, textNextStep);
    }
    // getResourceName turns the numeric ID into its resource name so that the exception message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

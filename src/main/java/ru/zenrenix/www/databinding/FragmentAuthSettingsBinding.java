/*
 * Holds typed references to the fragment_auth_settings layout: address and port inputs with their
 * TextInputLayout wrappers, a next button, a progress bar, a hint, a title and two guidelines.
 * Either inflate overload builds the view tree and hands it to bind. bind checks each required
 * child in a fixed order and throws on the first one that is absent. Only the two guideline fields
 * can be null; the others are non-null whenever construction succeeds.
 */
package ru.zenrenix.www.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.zenrenix.www.R;

public final class FragmentAuthSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonNext;

  @NonNull
  public final TextInputEditText editAddress;

  @NonNull
  public final TextInputEditText editPort;

  /**
   * Null when the inflated layout has no guidelineEnd, so code that reads it must check first;
   * guidelineStart below follows the same rule.
   */
  @Nullable
  public final Guideline guidelineEnd;

  @Nullable
  public final Guideline guidelineStart;

  @NonNull
  public final TextInputLayout layoutAddress;

  @NonNull
  public final TextInputLayout layoutPort;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView textHint;

  @NonNull
  public final TextView title;

  private FragmentAuthSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonNext, @NonNull TextInputEditText editAddress,
      @NonNull TextInputEditText editPort, @Nullable Guideline guidelineEnd,
      @Nullable Guideline guidelineStart, @NonNull TextInputLayout layoutAddress,
      @NonNull TextInputLayout layoutPort, @NonNull ProgressBar progressBar,
      @NonNull TextView textHint, @NonNull TextView title) {
    this.rootView = rootView;
    this.buttonNext = buttonNext;
    this.editAddress = editAddress;
    this.editPort = editPort;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.layoutAddress = layoutAddress;
    this.layoutPort = layoutPort;
    this.progressBar = progressBar;
    this.textHint = textHint;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no parent layout params and stays detached until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the parent generate layout params and makes inflate
    // return the inflated root, not the parent, which bind needs. attachToParent true then
    // dereferences parent, so parent must not be null in that case.
    View root = inflater.inflate(R.layout.fragment_auth_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthSettingsBinding bind(@NonNull View rootView) {
    // id is reassigned before every required lookup, so after a break it still names the failed
    // view. For example, a missing edit_port leaves id equal to R.id.edit_port.
    int id;
    missingId: {
      id = R.id.button_next;
      Button buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.edit_address;
      TextInputEditText editAddress = ViewBindings.findChildViewById(rootView, id);
      if (editAddress == null) {
        break missingId;
      }

      id = R.id.edit_port;
      TextInputEditText editPort = ViewBindings.findChildViewById(rootView, id);
      if (editPort == null) {
        break missingId;
      }

      // Guidelines are optional in this layout
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, R.id.guidelineEnd);

      // Neither guideline lookup sets id or breaks, so their absence never reaches the error path,
      // and id keeps edit_port until layout_address replaces it.
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, R.id.guidelineStart);

      id = R.id.layout_address;
      TextInputLayout layoutAddress = ViewBindings.findChildViewById(rootView, id);
      if (layoutAddress == null) {
        break missingId;
      }

      id = R.id.layout_port;
      TextInputLayout layoutPort = ViewBindings.findChildViewById(rootView, id);
      if (layoutPort == null) {
        break missingId;
      }

      // A view under this ID that is not a ProgressBar fails the implicit cast at assignment with
      // ClassCastException rather than taking the missing-view path.
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.text_hint;
      TextView textHint = ViewBindings.findChildViewById(rootView, id);
      if (textHint == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast expects the layout root to be a ConstraintLayout; any other root type fails here
      // with ClassCastException.
      return new FragmentAuthSettingsBinding((ConstraintLayout) rootView, buttonNext, editAddress,
          editPort, guidelineEnd, guidelineStart, layoutAddress, layoutPort, progressBar, textHint,
          title);
    }
    // Reached only through a break; getResourceName expands the numeric ID into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fragment_auth layout, a ConstraintLayout with three TextInputLayout and
 * TextInputEditText pairs for login, password and car id, an enter Button, two ProgressBars and
 * four TextViews. The inflate overloads create the tree and delegate to bind. bind resolves all
 * thirteen children by id in a fixed sequence and returns an immutable holder only when every one
 * exists. A layout change that removes or renames any of these ids makes bind throw at runtime,
 * naming the first id it fails to find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.zenrenix.www.R;

public final class FragmentAuthBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonEnter;

  /**
   * editCarId, editLogin and editPassword are the inner edit fields; their wrapping
   * TextInputLayout fields are separate references, looked up by their own ids.
   */
  @NonNull
  public final TextInputEditText editCarId;

  @NonNull
  public final TextInputEditText editLogin;

  @NonNull
  public final TextInputEditText editPassword;

  @NonNull
  public final TextView forgotPassword;

  @NonNull
  public final TextInputLayout layoutCarId;

  @NonNull
  public final TextInputLayout layoutLogin;

  @NonNull
  public final TextInputLayout layoutPassword;

  /**
   * progressBar and progressBarLoad are separate views resolved from different ids, so showing or
   * hiding one has no effect on the other.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ProgressBar progressBarLoad;

  @NonNull
  public final TextView textAgreement;

  @NonNull
  public final TextView textHint;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances come only from bind, which has confirmed that each argument was found
   * non-null before the call.
   */
  private FragmentAuthBinding(@NonNull ConstraintLayout rootView, @NonNull Button buttonEnter,
      @NonNull TextInputEditText editCarId, @NonNull TextInputEditText editLogin,
      @NonNull TextInputEditText editPassword, @NonNull TextView forgotPassword,
      @NonNull TextInputLayout layoutCarId, @NonNull TextInputLayout layoutLogin,
      @NonNull TextInputLayout layoutPassword, @NonNull ProgressBar progressBar,
      @NonNull ProgressBar progressBarLoad, @NonNull TextView textAgreement,
      @NonNull TextView textHint, @NonNull TextView title) {
    this.rootView = rootView;
    this.buttonEnter = buttonEnter;
    this.editCarId = editCarId;
    this.editLogin = editLogin;
    this.editPassword = editPassword;
    this.forgotPassword = forgotPassword;
    this.layoutCarId = layoutCarId;
    this.layoutLogin = layoutLogin;
    this.layoutPassword = layoutPassword;
    this.progressBar = progressBar;
    this.progressBarLoad = progressBarLoad;
    this.textAgreement = textAgreement;
    this.textHint = textHint;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only to build layout params and never attaches, so attaching
    // happens once, through addView, and only when asked.
    View root = inflater.inflate(R.layout.fragment_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow field order, and each assigns id first; if both edit_login and title were
    // absent, the block breaks at edit_login and the message names that id, never title.
    missingId: {
      id = R.id.button_enter;
      Button buttonEnter = ViewBindings.findChildViewById(rootView, id);
      if (buttonEnter == null) {
        break missingId;
      }

      id = R.id.edit_car_id;
      TextInputEditText editCarId = ViewBindings.findChildViewById(rootView, id);
      if (editCarId == null) {
        break missingId;
      }

      id = R.id.edit_login;
      TextInputEditText editLogin = ViewBindings.findChildViewById(rootView, id);
      if (editLogin == null) {
        break missingId;
      }

      id = R.id.edit_password;
      TextInputEditText editPassword = ViewBindings.findChildViewById(rootView, id);
      if (editPassword == null) {
        break missingId;
      }

      id = R.id.forgot_password;
      TextView forgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (forgotPassword == null) {
        break missingId;
      }

      id = R.id.layout_car_id;
      TextInputLayout layoutCarId = ViewBindings.findChildViewById(rootView, id);
      if (layoutCarId == null) {
        break missingId;
      }

      id = R.id.layout_login;
      TextInputLayout layoutLogin = ViewBindings.findChildViewById(rootView, id);
      if (layoutLogin == null) {
        break missingId;
      }

      id = R.id.layout_password;
      TextInputLayout layoutPassword = ViewBindings.findChildViewById(rootView, id);
      if (layoutPassword == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_bar_load;
      ProgressBar progressBarLoad = ViewBindings.findChildViewById(rootView, id);
      if (progressBarLoad == null) {
        break missingId;
      }

      id = R.id.text_agreement;
      TextView textAgreement = ViewBindings.findChildViewById(rootView, id);
      if (textAgreement == null) {
        break missingId;
      }

      id = R.id.text_hint;
      TextView textHint = ViewBindings.findChildViewById(rootView, id);
      if (textHint == null) {
        break missingId;
      }

      // R.id.title is the last check; only when it passes does control reach the constructor, with
      // all thirteen references non-null.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new FragmentAuthBinding((ConstraintLayout) rootView, buttonEnter, editCarId, editLogin,
          editPassword, forgotPassword, layoutCarId, layoutLogin, layoutPassword, progressBar,
          progressBarLoad, textAgreement, textHint, title);
    }
    // getResourceName converts the numeric id into its full resource name, e.g.
    // ru.zenrenix.www:id/text_hint, so the exception text identifies the view rather than giving a
    // bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

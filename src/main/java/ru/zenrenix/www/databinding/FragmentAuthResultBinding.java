/*
 * Holds typed references to the fragment_auth_result layout: an OK button, login and password
 * inputs with their TextInputLayout wrappers, a warning image, a hint, a title and two guidelines.
 * Both inflate overloads lead to bind, which checks each required child in turn. It either builds
 * the binding or throws an exception naming the first missing view. The two guideline fields may
 * be null because bind accepts their absence. Every other field is set only when its view was
 * found.
 */
package ru.zenrenix.www.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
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

public final class FragmentAuthResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonOk;

  @NonNull
  public final TextInputEditText editLogin;

  @NonNull
  public final TextInputEditText editPassword;

  /**
   * Null when the inflated layout has no guidelineEnd, so callers must check before using it;
   * guidelineStart below follows the same rule.
   */
  @Nullable
  public final Guideline guidelineEnd;

  @Nullable
  public final Guideline guidelineStart;

  @NonNull
  public final ImageView imageWarning;

  @NonNull
  public final TextInputLayout layoutLogin;

  @NonNull
  public final TextInputLayout layoutPassword;

  @NonNull
  public final TextView textHint;

  @NonNull
  public final TextView title;

  private FragmentAuthResultBinding(@NonNull ConstraintLayout rootView, @NonNull Button buttonOk,
      @NonNull TextInputEditText editLogin, @NonNull TextInputEditText editPassword,
      @Nullable Guideline guidelineEnd, @Nullable Guideline guidelineStart,
      @NonNull ImageView imageWarning, @NonNull TextInputLayout layoutLogin,
      @NonNull TextInputLayout layoutPassword, @NonNull TextView textHint, @NonNull TextView title) {
    this.rootView = rootView;
    this.buttonOk = buttonOk;
    this.editLogin = editLogin;
    this.editPassword = editPassword;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.imageWarning = imageWarning;
    this.layoutLogin = layoutLogin;
    this.layoutPassword = layoutPassword;
    this.textHint = textHint;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attachment; the caller must add the returned root to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root the parent's layout params and returns the
    // root itself for bind. attachToParent true then calls parent.addView, so parent must not be
    // null in that case.
    View root = inflater.inflate(R.layout.fragment_auth_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthResultBinding bind(@NonNull View rootView) {
    // id is overwritten before each required lookup, so after a break it still holds the ID that
    // failed. For example, a missing edit_password leaves id equal to R.id.edit_password.
    int id;
    missingId: {
      id = R.id.button_ok;
      Button buttonOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonOk == null) {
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

      // Guidelines are optional in this layout
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, R.id.guidelineEnd);

      // Neither guideline lookup assigns id or breaks, so a missing guideline never reaches the
      // error path. id keeps edit_password until image_warning overwrites it.
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, R.id.guidelineStart);

      id = R.id.image_warning;
      ImageView imageWarning = ViewBindings.findChildViewById(rootView, id);
      if (imageWarning == null) {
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

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException instead of the missing-view error.
      return new FragmentAuthResultBinding((ConstraintLayout) rootView, buttonOk, editLogin,
          editPassword, guidelineEnd, guidelineStart, imageWarning, layoutLogin, layoutPassword,
          textHint, title);
    }
    // getResourceName converts the integer ID into its full resource name, so a missing title view
    // gives a message ending in "id/title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

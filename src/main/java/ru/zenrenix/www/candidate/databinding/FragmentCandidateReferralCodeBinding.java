/*
 * Binds the referral-code fragment layout to typed view fields. inflate builds the tree from
 * R.layout.fragment_candidate_referral_code and passes its root to bind. bind resolves two
 * buttons, the code input and its surrounding layout as required views, and one plain view with id
 * view as optional. A missing required view aborts with a NullPointerException naming its
 * resource, while the optional one is stored as null.
 */
package ru.zenrenix.www.candidate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.zenrenix.www.candidate.R;

public final class FragmentCandidateReferralCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonCheckCode;

  @NonNull
  public final Button buttonSkip;

  @NonNull
  public final TextInputEditText editReferralCode;

  @NonNull
  public final TextInputLayout layoutReferralCode;

  /**
   * The only nullable field: bind stores null here when the layout has no view with this id, so
   * callers must check it before use.
   */
  @Nullable
  public final View view;

  /**
   * Private so that instances are created only by bind, after the four required views are known to
   * be non-null.
   */
  private FragmentCandidateReferralCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonCheckCode, @NonNull Button buttonSkip,
      @NonNull TextInputEditText editReferralCode, @NonNull TextInputLayout layoutReferralCode,
      @Nullable View view) {
    this.rootView = rootView;
    this.buttonCheckCode = buttonCheckCode;
    this.buttonSkip = buttonSkip;
    this.editReferralCode = editReferralCode;
    this.layoutReferralCode = layoutReferralCode;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCandidateReferralCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCandidateReferralCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand below rather than by the inflater, so bind always receives the
    // layout root and not the parent.
    View root = inflater.inflate(R.layout.fragment_candidate_referral_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCandidateReferralCodeBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out with its id for the error message.
    int id;
    // Only the four required lookups write id, so the error message can only ever name one of
    // them, the first that is absent.
    missingId: {
      id = R.id.button_check_code;
      Button buttonCheckCode = ViewBindings.findChildViewById(rootView, id);
      if (buttonCheckCode == null) {
        break missingId;
      }

      id = R.id.button_skip;
      Button buttonSkip = ViewBindings.findChildViewById(rootView, id);
      if (buttonSkip == null) {
        break missingId;
      }

      id = R.id.edit_referral_code;
      TextInputEditText editReferralCode = ViewBindings.findChildViewById(rootView, id);
      if (editReferralCode == null) {
        break missingId;
      }

      id = R.id.layout_referral_code;
      TextInputLayout layoutReferralCode = ViewBindings.findChildViewById(rootView, id);
      if (layoutReferralCode == null) {
        break missingId;
      }

      // Optional view, may be absent in some layout variants.
      View view = ViewBindings.findChildViewById(rootView, R.id.view);

      // A null optional view does not break out, so this line is reached whenever the four
      // required ids are found.
      return new FragmentCandidateReferralCodeBinding((ConstraintLayout) rootView, buttonCheckCode,
          buttonSkip, editReferralCode, layoutReferralCode, view);
    }
    // getResourceName yields a package:type/entry string, e.g. one ending in id/button_skip when
    // that button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

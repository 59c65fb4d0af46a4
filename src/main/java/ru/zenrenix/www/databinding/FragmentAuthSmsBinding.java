/*
 * Holds typed references to the fragment_auth_sms layout: a PinEntryEditText code field inside a
 * TextInputLayout, a confirm button, hint and title texts, resend and resend-timer texts, a
 * wrong-number text and three guidelines. The inflate overloads create the tree and pass it to
 * bind. bind checks the required children one by one and throws an exception naming the first one
 * missing. Unlike the other auth bindings, the start and end guidelines are required here, and
 * only guidelineCenter may be null.
 */
package ru.zenrenix.www.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import ru.zenrenix.www.R;
import ru.zenrenix.www.view.PinEntryEditText;

public final class FragmentAuthSmsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonConfirm;

  @NonNull
  public final PinEntryEditText editCode;

  /**
   * May be null when the inflated layout has no center guideline, because bind does not reject
   * that case.
   */
  @Nullable
  public final Guideline guidelineCenter;

  /**
   * Required: bind throws if guidelineEnd is absent, so this field and guidelineStart are non-null
   * after construction.
   */
  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final TextInputLayout layoutCode;

  @NonNull
  public final TextView textHint;

  @NonNull
  public final TextView textSendAgain;

  @NonNull
  public final TextView textSendAgainTimer;

  @NonNull
  public final TextView textWrongNumber;

  @NonNull
  public final TextView title;

  private FragmentAuthSmsBinding(@NonNull ConstraintLayout rootView, @NonNull Button buttonConfirm,
      @NonNull PinEntryEditText editCode, @Nullable Guideline guidelineCenter,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
      @NonNull TextInputLayout layoutCode, @NonNull TextView textHint,
      @NonNull TextView textSendAgain, @NonNull TextView textSendAgainTimer,
      @NonNull TextView textWrongNumber, @NonNull TextView title) {
    this.rootView = rootView;
    this.buttonConfirm = buttonConfirm;
    this.editCode = editCode;
    this.guidelineCenter = guidelineCenter;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.layoutCode = layoutCode;
    this.textHint = textHint;
    this.textSendAgain = textSendAgain;
    this.textSendAgainTimer = textSendAgainTimer;
    this.textWrongNumber = textWrongNumber;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthSmsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attachment; the caller must place the returned root in a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthSmsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false supplies layout params and returns the inflated root for
    // bind. attachToParent true then calls parent.addView, so parent must be non-null in that
    // case.
    View root = inflater.inflate(R.layout.fragment_auth_sms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthSmsBinding bind(@NonNull View rootView) {
    // id tracks the last required ID tried, so a break leaves it on the view that was not found.
    int id;
    missingId: {
      id = R.id.button_confirm;
      Button buttonConfirm = ViewBindings.findChildViewById(rootView, id);
      if (buttonConfirm == null) {
        break missingId;
      }

      id = R.id.edit_code;
      // The generic result is cast to PinEntryEditText at assignment, so a view with this ID of
      // another type throws ClassCastException instead of breaking out.
      PinEntryEditText editCode = ViewBindings.findChildViewById(rootView, id);
      if (editCode == null) {
        break missingId;
      }

      // The center guideline is optional in this layout
      Guideline guidelineCenter = ViewBindings.findChildViewById(rootView, R.id.guidelineCenter);

      // Setting id before the end and start guideline lookups is what makes their absence
      // reportable, while the center lookup above skips id entirely. For example, a layout without
      // guidelineStart produces a message naming guidelineStart.
      id = R.id.guidelineEnd;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guidelineStart;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.layout_code;
      TextInputLayout layoutCode = ViewBindings.findChildViewById(rootView, id);
      if (layoutCode == null) {
        break missingId;
      }

      id = R.id.text_hint;
      TextView textHint = ViewBindings.findChildViewById(rootView, id);
      if (textHint == null) {
        break missingId;
      }

      id = R.id.text_send_again;
      TextView textSendAgain = ViewBindings.findChildViewById(rootView, id);
      if (textSendAgain == null) {
        break missingId;
      }

      // The resend text and its timer are separate required views, so a layout that drops either
      // one fails here, even though they are neighbours.
      id = R.id.text_send_again_timer;
      TextView textSendAgainTimer = ViewBindings.findChildViewById(rootView, id);
      if (textSendAgainTimer == null) {
        break missingId;
      }

      id = R.id.text_wrong_number;
      TextView textWrongNumber = ViewBindings.findChildViewById(rootView, id);
      if (textWrongNumber == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; another root type throws
      // ClassCastException.
      return new FragmentAuthSmsBinding((ConstraintLayout) rootView, buttonConfirm, editCode,
          guidelineCenter, guidelineEnd, guidelineStart, layoutCode, textHint, textSendAgain,
          textSendAgainTimer, textWrongNumber, title);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

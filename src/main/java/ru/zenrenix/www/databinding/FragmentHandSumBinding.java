/*
 * Connects the views of the fragment_hand_sum layout to typed fields. The fields cover four groups
 * of a row and two texts, a text editor, a caption, buttons, image buttons and container layouts.
 * Callers either inflate the layout through one of the inflate methods, which then calls bind, or
 * pass an already inflated root straight to bind. bind checks twenty-three children one after
 * another and builds the binding only when every one is found. The first one that is missing ends
 * the process with an exception naming its ID. Every field is final and set once by the private
 * constructor.
 */
package ru.zenrenix.www.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zenrenix.www.R;
import ru.zenrenix.www.view.AnimLongClickView;
import ru.zenrenix.www.view.SimpleButton;

/**
 * The root is a ConstraintLayout, and getRoot returns it with that type, so callers can use
 * constraint-specific APIs without a cast.
 */
public final class FragmentHandSumBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bankcard, bonus, cash and cashless each come as a LinearLayout row plus two TextViews. bind
   * requires all three members of each group, so none of them may be left out of the layout.
   */
  @NonNull
  public final TextView bankCardAmntText;

  @NonNull
  public final LinearLayout bankcardRow;

  @NonNull
  public final TextView bankcardText;

  @NonNull
  public final TextView bonusAmntText;

  @NonNull
  public final LinearLayout bonusRow;

  @NonNull
  public final TextView bonusText;

  @NonNull
  public final ImageView btnMap;

  @NonNull
  public final ImageView btnMore;

  @NonNull
  public final ImageView btnOrderInfo;

  /**
   * btnRelease and calcBtn are SimpleButton, while btnMap, btnMore and btnOrderInfo are plain
   * ImageViews. The layout element type must match the field type for each of them.
   */
  @NonNull
  public final SimpleButton btnRelease;

  @NonNull
  public final SimpleButton calcBtn;

  @NonNull
  public final TextView cashAmntText;

  @NonNull
  public final LinearLayout cashRow;

  @NonNull
  public final TextView cashText;

  @NonNull
  public final TextView cashlessAmntText;

  @NonNull
  public final LinearLayout cashlessRow;

  @NonNull
  public final TextView cashlessText;

  @NonNull
  public final TextView editCaptionText;

  /**
   * layoutBtnInfo and linearLayoutButtons are both typed as ConstraintLayout, whatever their names
   * suggest. The lookup result is assigned to that type, so a different element type in the layout
   * throws ClassCastException inside bind.
   */
  @NonNull
  public final ConstraintLayout layoutBtnInfo;

  @NonNull
  public final ConstraintLayout linearLayoutButtons;

  @NonNull
  public final LinearLayout linearLayoutValue;

  /**
   * Typed as AppCompatEditText, so the layout element must be that class or a subclass of it for
   * the assignment in bind to succeed.
   */
  @NonNull
  public final AppCompatEditText textSumEdit;

  /**
   * topmostView is an AnimLongClickView, and the layout must declare it with that class for bind
   * to accept it.
   */
  @NonNull
  public final AnimLongClickView topmostView;

  /**
   * Arguments arrive in the same order bind looks them up, and every one is non-null by the time
   * bind calls this.
   */
  private FragmentHandSumBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bankCardAmntText, @NonNull LinearLayout bankcardRow,
      @NonNull TextView bankcardText, @NonNull TextView bonusAmntText,
      @NonNull LinearLayout bonusRow, @NonNull TextView bonusText, @NonNull ImageView btnMap,
      @NonNull ImageView btnMore, @NonNull ImageView btnOrderInfo,
      @NonNull SimpleButton btnRelease, @NonNull SimpleButton calcBtn,
      @NonNull TextView cashAmntText, @NonNull LinearLayout cashRow, @NonNull TextView cashText,
      @NonNull TextView cashlessAmntText, @NonNull LinearLayout cashlessRow,
      @NonNull TextView cashlessText, @NonNull TextView editCaptionText,
      @NonNull ConstraintLayout layoutBtnInfo, @NonNull ConstraintLayout linearLayoutButtons,
      @NonNull LinearLayout linearLayoutValue, @NonNull AppCompatEditText textSumEdit,
      @NonNull AnimLongClickView topmostView) {
    this.rootView = rootView;
    this.bankCardAmntText = bankCardAmntText;
    this.bankcardRow = bankcardRow;
    this.bankcardText = bankcardText;
    this.bonusAmntText = bonusAmntText;
    this.bonusRow = bonusRow;
    this.bonusText = bonusText;
    this.btnMap = btnMap;
    this.btnMore = btnMore;
    this.btnOrderInfo = btnOrderInfo;
    this.btnRelease = btnRelease;
    this.calcBtn = calcBtn;
    this.cashAmntText = cashAmntText;
    this.cashRow = cashRow;
    this.cashText = cashText;
    this.cashlessAmntText = cashlessAmntText;
    this.cashlessRow = cashlessRow;
    this.cashlessText = cashlessText;
    this.editCaptionText = editCaptionText;
    this.layoutBtnInfo = layoutBtnInfo;
    this.linearLayoutButtons = linearLayoutButtons;
    this.linearLayoutValue = linearLayoutValue;
    this.textSumEdit = textSumEdit;
    this.topmostView = topmostView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHandSumBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root has no container layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHandSumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so the returned view is the layout root. The parent only
    // supplies layout parameters when it is non-null.
    View root = inflater.inflate(R.layout.fragment_hand_sum, parent, false);
    // A true attachToParent with a null parent reaches addView on null. Callers that attach must
    // pass a container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHandSumBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID kept for the error message.
    int id;
    // The twenty-three checks run top to bottom, and each one that passes sets id before the next
    // lookup. After a break, id names the first absent child, and the later lookups are skipped.
    missingId: {
      // The lookup searches the children of the root, and the result is assigned to the declared
      // type.
      id = R.id.bankCardAmntText;
      TextView bankCardAmntText = ViewBindings.findChildViewById(rootView, id);
      if (bankCardAmntText == null) {
        break missingId;
      }

      id = R.id.bankcardRow;
      LinearLayout bankcardRow = ViewBindings.findChildViewById(rootView, id);
      if (bankcardRow == null) {
        break missingId;
      }

      id = R.id.bankcardText;
      TextView bankcardText = ViewBindings.findChildViewById(rootView, id);
      if (bankcardText == null) {
        break missingId;
      }

      id = R.id.bonusAmntText;
      TextView bonusAmntText = ViewBindings.findChildViewById(rootView, id);
      if (bonusAmntText == null) {
        break missingId;
      }

      id = R.id.bonusRow;
      LinearLayout bonusRow = ViewBindings.findChildViewById(rootView, id);
      if (bonusRow == null) {
        break missingId;
      }

      id = R.id.bonusText;
      TextView bonusText = ViewBindings.findChildViewById(rootView, id);
      if (bonusText == null) {
        break missingId;
      }

      id = R.id.btn_map;
      ImageView btnMap = ViewBindings.findChildViewById(rootView, id);
      if (btnMap == null) {
        break missingId;
      }

      id = R.id.btn_more;
      ImageView btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.btn_order_info;
      ImageView btnOrderInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnOrderInfo == null) {
        break missingId;
      }

      id = R.id.btn_release;
      SimpleButton btnRelease = ViewBindings.findChildViewById(rootView, id);
      if (btnRelease == null) {
        break missingId;
      }

      id = R.id.calcBtn;
      SimpleButton calcBtn = ViewBindings.findChildViewById(rootView, id);
      if (calcBtn == null) {
        break missingId;
      }

      id = R.id.cashAmntText;
      TextView cashAmntText = ViewBindings.findChildViewById(rootView, id);
      if (cashAmntText == null) {
        break missingId;
      }

      id = R.id.cashRow;
      LinearLayout cashRow = ViewBindings.findChildViewById(rootView, id);
      if (cashRow == null) {
        break missingId;
      }

      id = R.id.cashText;
      TextView cashText = ViewBindings.findChildViewById(rootView, id);
      if (cashText == null) {
        break missingId;
      }

      id = R.id.cashlessAmntText;
      TextView cashlessAmntText = ViewBindings.findChildViewById(rootView, id);
      if (cashlessAmntText == null) {
        break missingId;
      }

      id = R.id.cashlessRow;
      LinearLayout cashlessRow = ViewBindings.findChildViewById(rootView, id);
      if (cashlessRow == null) {
        break missingId;
      }

      id = R.id.cashlessText;
      TextView cashlessText = ViewBindings.findChildViewById(rootView, id);
      if (cashlessText == null) {
        break missingId;
      }

      id = R.id.editCaptionText;
      TextView editCaptionText = ViewBindings.findChildViewById(rootView, id);
      if (editCaptionText == null) {
        break missingId;
      }

      id = R.id.layoutBtnInfo;
      ConstraintLayout layoutBtnInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutBtnInfo == null) {
        break missingId;
      }

      id = R.id.linearLayoutButtons;
      ConstraintLayout linearLayoutButtons = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutButtons == null) {
        break missingId;
      }

      id = R.id.linearLayoutValue;
      LinearLayout linearLayoutValue = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutValue == null) {
        break missingId;
      }

      id = R.id.textSumEdit;
      AppCompatEditText textSumEdit = ViewBindings.findChildViewById(rootView, id);
      if (textSumEdit == null) {
        break missingId;
      }

      id = R.id.topmostView;
      AnimLongClickView topmostView = ViewBindings.findChildViewById(rootView, id);
      if (topmostView == null) {
        break missingId;
      }

      // Every lookup passed, so this is the only exit that returns a binding. The cast needs the
      // layout root to be a ConstraintLayout.
      return new FragmentHandSumBinding((ConstraintLayout) rootView, bankCardAmntText, bankcardRow,
          bankcardText, bonusAmntText, bonusRow, bonusText, btnMap, btnMore, btnOrderInfo,
          btnRelease, calcBtn, cashAmntText, cashRow, cashText, cashlessAmntText, cashlessRow,
          cashlessText, editCaptionText, layoutBtnInfo, linearLayoutButtons, linearLayoutValue,
          textSumEdit, topmostView);
    }
    // getResourceName turns the numeric ID into its full resource name, so the exception message
    // reads as the package, type and entry name of the missing child rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

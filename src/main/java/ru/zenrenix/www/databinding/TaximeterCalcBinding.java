/*
 * Binds the taximeter_calc layout's views to typed fields: four SimpleButtons, several
 * ConstraintLayout containers, text fields, a generic View and an AnimLongClickView. The inflate
 * overloads create the layout and pass its root to bind, and a caller can also pass an existing
 * root to bind directly. bind checks each required id in a fixed order and throws on the first one
 * that is absent. One container, constraintLayoutSum, is looked up without that check, so it is
 * the only field that can be null.
 */
package ru.zenrenix.www.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zenrenix.www.R;
import ru.zenrenix.www.view.AnimLongClickView;
import ru.zenrenix.www.view.SimpleButton;

public final class TaximeterCalcBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleButton btnCalc;

  @NonNull
  public final SimpleButton btnMap;

  @NonNull
  public final SimpleButton btnService;

  @NonNull
  public final SimpleButton btnStartOrStopping;

  @Nullable
  public final ConstraintLayout constraintLayoutSum;

  @NonNull
  public final ConstraintLayout layoutButtons;

  @NonNull
  public final ConstraintLayout layoutCalc;

  @NonNull
  public final ConstraintLayout layoutPrice;

  @NonNull
  public final ConstraintLayout layoutServices;

  /**
   * Typed as plain View, so a view of any class with this id passes bind; callers that need a
   * specific type must cast it themselves.
   */
  @NonNull
  public final View linearLayoutValue;

  @NonNull
  public final AnimLongClickView topmostView;

  @NonNull
  public final TextView txPrice;

  @NonNull
  public final TextView txSpeedValue;

  @NonNull
  public final TextView txStatus;

  @NonNull
  public final TextView txWayTimeValue;

  @NonNull
  public final TextView txWayValue;

  @NonNull
  public final TextView typeCalcText;

  /**
   * Private, so instances come only from bind; every argument except constraintLayoutSum has
   * already been checked for null.
   */
  private TaximeterCalcBinding(@NonNull ConstraintLayout rootView, @NonNull SimpleButton btnCalc,
      @NonNull SimpleButton btnMap, @NonNull SimpleButton btnService,
      @NonNull SimpleButton btnStartOrStopping, @Nullable ConstraintLayout constraintLayoutSum,
      @NonNull ConstraintLayout layoutButtons, @NonNull ConstraintLayout layoutCalc,
      @NonNull ConstraintLayout layoutPrice, @NonNull ConstraintLayout layoutServices,
      @NonNull View linearLayoutValue, @NonNull AnimLongClickView topmostView,
      @NonNull TextView txPrice, @NonNull TextView txSpeedValue, @NonNull TextView txStatus,
      @NonNull TextView txWayTimeValue, @NonNull TextView txWayValue,
      @NonNull TextView typeCalcText) {
    this.rootView = rootView;
    this.btnCalc = btnCalc;
    this.btnMap = btnMap;
    this.btnService = btnService;
    this.btnStartOrStopping = btnStartOrStopping;
    this.constraintLayoutSum = constraintLayoutSum;
    this.layoutButtons = layoutButtons;
    this.layoutCalc = layoutCalc;
    this.layoutPrice = layoutPrice;
    this.layoutServices = layoutServices;
    this.linearLayoutValue = linearLayoutValue;
    this.topmostView = topmostView;
    this.txPrice = txPrice;
    this.txSpeedValue = txSpeedValue;
    this.txStatus = txStatus;
    this.txWayTimeValue = txWayTimeValue;
    this.txWayValue = txWayValue;
    this.typeCalcText = typeCalcText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaximeterCalcBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout params are not resolved against a container, and the
    // caller attaches the view later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaximeterCalcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent and attachToRoot false still gives the root layout params from
    // that parent; attaching here would make inflate return the parent instead of the layout root
    // that bind expects.
    View root = inflater.inflate(R.layout.taximeter_calc, parent, false);
    // With attachToParent true, a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaximeterCalcBinding bind(@NonNull View rootView) {
    int id;
    // Any required lookup that returns null breaks out of this labeled block to the throw after
    // it, and id keeps the id of the failed lookup.
    missingId: {
      id = R.id.btnCalc;
      SimpleButton btnCalc = ViewBindings.findChildViewById(rootView, id);
      if (btnCalc == null) {
        break missingId;
      }

      id = R.id.btnMap;
      SimpleButton btnMap = ViewBindings.findChildViewById(rootView, id);
      if (btnMap == null) {
        break missingId;
      }

      id = R.id.btnService;
      SimpleButton btnService = ViewBindings.findChildViewById(rootView, id);
      if (btnService == null) {
        break missingId;
      }

      id = R.id.btnStartOrStopping;
      SimpleButton btnStartOrStopping = ViewBindings.findChildViewById(rootView, id);
      if (btnStartOrStopping == null) {
        break missingId;
      }

      // Optional view: not present in every layout variant
      ConstraintLayout constraintLayoutSum = ViewBindings.findChildViewById(rootView, R.id.constraintLayoutSum);

      // id is not updated for constraintLayoutSum, but each required lookup sets id before it
      // searches, so a failure from here on still reports the right view.
      id = R.id.layoutButtons;
      ConstraintLayout layoutButtons = ViewBindings.findChildViewById(rootView, id);
      if (layoutButtons == null) {
        break missingId;
      }

      id = R.id.layoutCalc;
      ConstraintLayout layoutCalc = ViewBindings.findChildViewById(rootView, id);
      if (layoutCalc == null) {
        break missingId;
      }

      id = R.id.layoutPrice;
      ConstraintLayout layoutPrice = ViewBindings.findChildViewById(rootView, id);
      if (layoutPrice == null) {
        break missingId;
      }

      id = R.id.layoutServices;
      ConstraintLayout layoutServices = ViewBindings.findChildViewById(rootView, id);
      if (layoutServices == null) {
        break missingId;
      }

      id = R.id.linearLayoutValue;
      View linearLayoutValue = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutValue == null) {
        break missingId;
      }

      id = R.id.topmostView;
      AnimLongClickView topmostView = ViewBindings.findChildViewById(rootView, id);
      if (topmostView == null) {
        break missingId;
      }

      id = R.id.tx_price;
      TextView txPrice = ViewBindings.findChildViewById(rootView, id);
      if (txPrice == null) {
        break missingId;
      }

      id = R.id.tx_speed_value;
      TextView txSpeedValue = ViewBindings.findChildViewById(rootView, id);
      if (txSpeedValue == null) {
        break missingId;
      }

      id = R.id.tx_status;
      TextView txStatus = ViewBindings.findChildViewById(rootView, id);
      if (txStatus == null) {
        break missingId;
      }

      id = R.id.tx_way_time_value;
      TextView txWayTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (txWayTimeValue == null) {
        break missingId;
      }

      id = R.id.tx_way_value;
      TextView txWayValue = ViewBindings.findChildViewById(rootView, id);
      if (txWayValue == null) {
        break missingId;
      }

      id = R.id.typeCalcText;
      TextView typeCalcText = ViewBindings.findChildViewById(rootView, id);
      if (typeCalcText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or the cast throws ClassCastException;
      // constraintLayoutSum is passed through as found, possibly null.
      return new TaximeterCalcBinding((ConstraintLayout) rootView, btnCalc, btnMap, btnService,
          btnStartOrStopping, constraintLayoutSum, layoutButtons, layoutCalc, layoutPrice,
          layoutServices, linearLayoutValue, topmostView, txPrice, txSpeedValue, txStatus,
          txWayTimeValue, txWayValue, typeCalcText);
    }
    // Example: if the four buttons, layoutButtons and layoutCalc are found but layoutPrice is not,
    // id equals R.id.layoutPrice and the message names it whether or not constraintLayoutSum was
    // present.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

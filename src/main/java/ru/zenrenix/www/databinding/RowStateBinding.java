/*
 * Binds the row_state layout's views to typed fields: two TextViews, five ImageViews and one
 * SwitchCompat. Both inflate overloads build the layout and pass its root to bind, and a caller
 * can also pass an already inflated root to bind directly. bind looks up each child by id in a
 * fixed order, and it either returns a fully populated instance or throws naming the first id it
 * could not find.
 */
package ru.zenrenix.www.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zenrenix.www.R;

public final class RowStateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView currentCrewStateLabel;

  @NonNull
  public final ImageView iconDistrib;

  @NonNull
  public final ImageView iconFilter;

  @NonNull
  public final ImageView iconGps;

  @NonNull
  public final ImageView iconObd;

  @NonNull
  public final ImageView iconServer;

  @NonNull
  public final SwitchCompat switch1;

  @NonNull
  public final TextView switchText;

  /**
   * Private, so instances come only from bind, which has already rejected every null lookup.
   */
  private RowStateBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView currentCrewStateLabel, @NonNull ImageView iconDistrib,
      @NonNull ImageView iconFilter, @NonNull ImageView iconGps, @NonNull ImageView iconObd,
      @NonNull ImageView iconServer, @NonNull SwitchCompat switch1,
      @NonNull TextView switchText) {
    this.rootView = rootView;
    this.currentCrewStateLabel = currentCrewStateLabel;
    this.iconDistrib = iconDistrib;
    this.iconFilter = iconFilter;
    this.iconGps = iconGps;
    this.iconObd = iconObd;
    this.iconServer = iconServer;
    this.switch1 = switch1;
    this.switchText = switchText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can build the root's layout
    // params from it without attaching; with attachToRoot true inflate would return the parent,
    // and bind would search the wrong view.
    View root = inflater.inflate(R.layout.row_state, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowStateBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block to the throw below, and id still holds the
    // id that was being looked up.
    missingId: {
      id = R.id.currentCrewStateLabel;
      TextView currentCrewStateLabel = ViewBindings.findChildViewById(rootView, id);
      if (currentCrewStateLabel == null) {
        break missingId;
      }

      id = R.id.icon_distrib;
      ImageView iconDistrib = ViewBindings.findChildViewById(rootView, id);
      if (iconDistrib == null) {
        break missingId;
      }

      id = R.id.icon_filter;
      ImageView iconFilter = ViewBindings.findChildViewById(rootView, id);
      if (iconFilter == null) {
        break missingId;
      }

      id = R.id.icon_gps;
      ImageView iconGps = ViewBindings.findChildViewById(rootView, id);
      if (iconGps == null) {
        break missingId;
      }

      id = R.id.icon_obd;
      ImageView iconObd = ViewBindings.findChildViewById(rootView, id);
      if (iconObd == null) {
        break missingId;
      }

      id = R.id.icon_server;
      ImageView iconServer = ViewBindings.findChildViewById(rootView, id);
      if (iconServer == null) {
        break missingId;
      }

      id = R.id.switch1;
      SwitchCompat switch1 = ViewBindings.findChildViewById(rootView, id);
      if (switch1 == null) {
        break missingId;
      }

      id = R.id.switch_text;
      TextView switchText = ViewBindings.findChildViewById(rootView, id);
      if (switchText == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout, or it throws
      // ClassCastException.
      return new RowStateBinding((ConstraintLayout) rootView, currentCrewStateLabel, iconDistrib,
          iconFilter, iconGps, iconObd, iconServer, switch1, switchText);
    }
    // Example: if the first three views are found but icon_gps is not, id equals R.id.icon_gps and
    // the message ends with its full name, in the form package:id/icon_gps.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

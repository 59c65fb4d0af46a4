/*
 * Binds the compound_order_item layout, a ConstraintLayout holding a SimpleButton and two
 * EclipsingTextViews for source and destination. bind resolves the three children by id in field
 * order and throws with the resource name of the first one missing. The inflate overloads only
 * create the view tree and then delegate to bind.
 */
package ru.zenrenix.www.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zenrenix.www.R;
import ru.zenrenix.www.view.EclipsingTextView;
import ru.zenrenix.www.view.SimpleButton;

public final class CompoundOrderItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleButton btnFast;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final EclipsingTextView tvDest;

  @NonNull
  public final EclipsingTextView tvSource;

  private CompoundOrderItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleButton btnFast, @NonNull ConstraintLayout mainLayout,
      @NonNull EclipsingTextView tvDest, @NonNull EclipsingTextView tvSource) {
    this.rootView = rootView;
    this.btnFast = btnFast;
    this.mainLayout = mainLayout;
    this.tvDest = tvDest;
    this.tvSource = tvSource;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CompoundOrderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CompoundOrderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.compound_order_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompoundOrderItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_fast;
      SimpleButton btnFast = ViewBindings.findChildViewById(rootView, id);
      if (btnFast == null) {
        break missingId;
      }

      // mainLayout is taken from the root itself rather than found among its children, so
      // mainLayout and getRoot() return the same object. No null check is needed here, and a root
      // of another type fails with a ClassCastException.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      // id still holds R.id.btn_fast across the cast above, so the error path names tv_dest
      // correctly only because id is reassigned before its own lookup.
      id = R.id.tv_dest;
      EclipsingTextView tvDest = ViewBindings.findChildViewById(rootView, id);
      if (tvDest == null) {
        break missingId;
      }

      id = R.id.tv_source;
      EclipsingTextView tvSource = ViewBindings.findChildViewById(rootView, id);
      if (tvSource == null) {
        break missingId;
      }

      return new CompoundOrderItemBinding((ConstraintLayout) rootView, btnFast, mainLayout, tvDest,
          tvSource);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

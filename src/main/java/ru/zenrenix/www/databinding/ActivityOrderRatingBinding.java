/*
 * Binds the activity_order_rating layout, whose ConstraintLayout root contains a rating button, a
 * comment EditText, an OrderInfoView and a RatingBar. The inflate overloads create the layout and
 * hand it to bind. bind resolves all four children by id and returns a binding only when every one
 * is found; otherwise it throws with the missing view's resource name.
 */
package ru.zenrenix.www.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zenrenix.www.R;
import ru.zenrenix.www.view.OrderInfoView;

public final class ActivityOrderRatingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSetRating;

  @NonNull
  public final EditText etComment;

  @NonNull
  public final OrderInfoView orderInfo;

  @NonNull
  public final RatingBar ratingBar;

  private ActivityOrderRatingBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnSetRating, @NonNull EditText etComment, @NonNull OrderInfoView orderInfo,
      @NonNull RatingBar ratingBar) {
    this.rootView = rootView;
    this.btnSetRating = btnSetRating;
    this.etComment = etComment;
    this.orderInfo = orderInfo;
    this.ratingBar = ratingBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderRatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching yields a root with the parent's layout
    // params; the addView call then attaches it only on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_order_rating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderRatingBinding bind(@NonNull View rootView) {
    int id;
    // The four lookups run in field order and stop at the first null, so only one missing view is
    // reported even if several are absent.
    missingId: {
      id = R.id.btn_set_rating;
      Button btnSetRating = ViewBindings.findChildViewById(rootView, id);
      if (btnSetRating == null) {
        break missingId;
      }

      id = R.id.et_comment;
      EditText etComment = ViewBindings.findChildViewById(rootView, id);
      if (etComment == null) {
        break missingId;
      }

      id = R.id.order_info;
      OrderInfoView orderInfo = ViewBindings.findChildViewById(rootView, id);
      if (orderInfo == null) {
        break missingId;
      }

      id = R.id.rating_bar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type fails here
      // with a ClassCastException rather than with the missing-view error.
      return new ActivityOrderRatingBinding((ConstraintLayout) rootView, btnSetRating, etComment,
          orderInfo, ratingBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

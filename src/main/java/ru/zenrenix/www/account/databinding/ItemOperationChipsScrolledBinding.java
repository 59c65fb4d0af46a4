/*
 * Binds the item_operation_chips_scrolled layout, whose only required view is a date chip under a
 * LinearLayout root. The inflate overloads inflate without attaching, optionally add the root to a
 * parent, and call bind. bind throws a NullPointerException naming chip_date if that chip is
 * absent. It shares the chip_date ID with ItemOperationChipsBinding, and each lookup stays within
 * its own root.
 */
package ru.zenrenix.www.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zenrenix.www.account.R;

/**
 * Binds the date chip shown over the scrolled list.
 */
public final class ItemOperationChipsScrolledBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not the same view as the chip in ItemOperationChipsBinding, though both use R.id.chip_date.
   * Each instance holds the one inside its own root.
   */
  @NonNull
  public final TextView chipDate;

  private ItemOperationChipsScrolledBinding(@NonNull LinearLayout rootView, @NonNull TextView chipDate) {
    this.rootView = rootView;
    this.chipDate = chipDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOperationChipsScrolledBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOperationChipsScrolledBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, and the flag below decides whether the root is added.
    View root = inflater.inflate(R.layout.item_operation_chips_scrolled, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOperationChipsScrolledBinding bind(@NonNull View rootView) {
    // On the first missing required view, break out and report its ID.
    int id;
    missingId: {
      id = R.id.chip_date;
      TextView chipDate = ViewBindings.findChildViewById(rootView, id);
      if (chipDate == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout.
      return new ItemOperationChipsScrolledBinding((LinearLayout) rootView, chipDate);
    }
    // With one lookup, id can only be R.id.chip_date at this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

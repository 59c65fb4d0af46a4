/*
 * Binds the balance management account item, a LinearLayout root holding one required text view.
 * inflate reads the layout and hands its root to bind, which finds text_menu_item or throws naming
 * it.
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

public final class ItemBalanceManagementAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Always non-null in a built binding, since bind throws rather than construct one without it.
   */
  @NonNull
  public final TextView textMenuItem;

  private ItemBalanceManagementAccountBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textMenuItem) {
    this.rootView = rootView;
    this.textMenuItem = textMenuItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBalanceManagementAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBalanceManagementAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the layout root as the returned view; when attachToParent is
    // true, parent must not be null.
    View root = inflater.inflate(R.layout.item_balance_management_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBalanceManagementAccountBinding bind(@NonNull View rootView) {
    // On the first missing required view, break out and report its ID.
    int id;
    missingId: {
      id = R.id.text_menu_item;
      TextView textMenuItem = ViewBindings.findChildViewById(rootView, id);
      if (textMenuItem == null) {
        break missingId;
      }

      return new ItemBalanceManagementAccountBinding((LinearLayout) rootView, textMenuItem);
    }
    // With a single lookup, id can only be R.id.text_menu_item here; getResourceName turns it into
    // a full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

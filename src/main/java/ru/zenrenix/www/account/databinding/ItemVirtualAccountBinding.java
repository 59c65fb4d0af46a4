/*
 * Binds the virtual account item, a LinearLayout root with a remove image and a status text, both
 * required. The inflate overloads read the layout and pass its root to bind, and
 * FragmentVirtualAccountBinding also calls bind on its layout_virtual_account container. bind
 * checks the image first, then the text, and throws naming the first one missing.
 */
package ru.zenrenix.www.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zenrenix.www.account.R;

public final class ItemVirtualAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageRemoveVirtualAccount;

  @NonNull
  public final TextView textVirtualAccountStatus;

  private ItemVirtualAccountBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageRemoveVirtualAccount, @NonNull TextView textVirtualAccountStatus) {
    this.rootView = rootView;
    this.imageRemoveVirtualAccount = imageRemoveVirtualAccount;
    this.textVirtualAccountStatus = textVirtualAccountStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVirtualAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVirtualAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind gets the item root; attaching afterwards needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.item_virtual_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVirtualAccountBinding bind(@NonNull View rootView) {
    // On the first missing required view, break out and report its ID.
    int id;
    missingId: {
      id = R.id.image_remove_virtual_account;
      ImageView imageRemoveVirtualAccount = ViewBindings.findChildViewById(rootView, id);
      if (imageRemoveVirtualAccount == null) {
        break missingId;
      }

      // Reached only when the image was found; a missing text leaves id set to
      // text_virtual_account_status for the message.
      id = R.id.text_virtual_account_status;
      TextView textVirtualAccountStatus = ViewBindings.findChildViewById(rootView, id);
      if (textVirtualAccountStatus == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ItemVirtualAccountBinding((LinearLayout) rootView, imageRemoveVirtualAccount,
          textVirtualAccountStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

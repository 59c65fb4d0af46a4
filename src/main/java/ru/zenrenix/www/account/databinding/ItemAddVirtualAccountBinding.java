/*
 * Binds the add-virtual-account item, a LinearLayout root, to its image and two text views, all
 * three required. inflate reads the layout and passes the root to bind, which looks the children
 * up in order and stops at the first one missing. FragmentVirtualAccountBinding calls bind on its
 * layout_add_virtual_account container, so that container must hold these three children.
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

public final class ItemAddVirtualAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageAddVirtualAccount;

  @NonNull
  public final TextView textAddVirtualAccountDescription;

  @NonNull
  public final TextView textAddVirtualCard;

  private ItemAddVirtualAccountBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageAddVirtualAccount,
      @NonNull TextView textAddVirtualAccountDescription, @NonNull TextView textAddVirtualCard) {
    this.rootView = rootView;
    this.imageAddVirtualAccount = imageAddVirtualAccount;
    this.textAddVirtualAccountDescription = textAddVirtualAccountDescription;
    this.textAddVirtualCard = textAddVirtualCard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddVirtualAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddVirtualAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is honoured by hand after an unattached inflate, so a true flag with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.item_add_virtual_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddVirtualAccountBinding bind(@NonNull View rootView) {
    // On the first missing required view, break out and report its ID.
    int id;
    missingId: {
      // Each lookup first stores its ID in id so the message after the block can name whichever
      // view was missing.
      id = R.id.image_add_virtual_account;
      ImageView imageAddVirtualAccount = ViewBindings.findChildViewById(rootView, id);
      if (imageAddVirtualAccount == null) {
        break missingId;
      }

      id = R.id.text_add_virtual_account_description;
      TextView textAddVirtualAccountDescription = ViewBindings.findChildViewById(rootView, id);
      if (textAddVirtualAccountDescription == null) {
        break missingId;
      }

      // If the image and description exist but this text does not, id is
      // R.id.text_add_virtual_card and the exception names it.
      id = R.id.text_add_virtual_card;
      TextView textAddVirtualCard = ViewBindings.findChildViewById(rootView, id);
      if (textAddVirtualCard == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root and throws ClassCastException otherwise.
      return new ItemAddVirtualAccountBinding((LinearLayout) rootView, imageAddVirtualAccount,
          textAddVirtualAccountDescription, textAddVirtualCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

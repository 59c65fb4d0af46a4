/*
 * Binds the category_message_item layout, a ConstraintLayout row with a category image and four
 * TextViews for the category name, the last message, its time and an unread amount. Both inflate
 * overloads funnel into bind. bind resolves the five children in a fixed order and either returns
 * a fully populated binding or throws, naming the first child it could not find. Because every
 * field is final and checked non-null in bind, holders of this binding can use each view without
 * null checks.
 */
package ru.zenrenix.www.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zenrenix.www.R;

public final class CategoryMessageItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageCategory;

  @NonNull
  public final TextView textCategoryName;

  @NonNull
  public final TextView textLastMessage;

  @NonNull
  public final TextView textLastMessageTime;

  @NonNull
  public final TextView textNotReadAmount;

  private CategoryMessageItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageCategory, @NonNull TextView textCategoryName,
      @NonNull TextView textLastMessage, @NonNull TextView textLastMessageTime,
      @NonNull TextView textNotReadAmount) {
    this.rootView = rootView;
    this.imageCategory = imageCategory;
    this.textCategoryName = textCategoryName;
    this.textLastMessage = textLastMessage;
    this.textLastMessageTime = textLastMessageTime;
    this.textNotReadAmount = textNotReadAmount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryMessageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CategoryMessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from adding the view, and the explicit addView does that
    // instead; inflate(inflater) therefore yields a detached row whose root layout attributes have
    // no parent to apply to.
    View root = inflater.inflate(R.layout.category_message_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoryMessageItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight past the constructor to the error
    // path while id still holds that lookup's resource id; for example, a missing
    // text_last_message_time leaves id at R.id.text_last_message_time even though three earlier
    // views were found.
    missingId: {
      id = R.id.image_category;
      ImageView imageCategory = ViewBindings.findChildViewById(rootView, id);
      if (imageCategory == null) {
        break missingId;
      }

      id = R.id.text_category_name;
      TextView textCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (textCategoryName == null) {
        break missingId;
      }

      id = R.id.text_last_message;
      TextView textLastMessage = ViewBindings.findChildViewById(rootView, id);
      if (textLastMessage == null) {
        break missingId;
      }

      id = R.id.text_last_message_time;
      TextView textLastMessageTime = ViewBindings.findChildViewById(rootView, id);
      if (textLastMessageTime == null) {
        break missingId;
      }

      id = R.id.text_not_read_amount;
      TextView textNotReadAmount = ViewBindings.findChildViewById(rootView, id);
      if (textNotReadAmount == null) {
        break missingId;
      }

      return new CategoryMessageItemBinding((ConstraintLayout) rootView, imageCategory,
          textCategoryName, textLastMessage, textLastMessageTime, textNotReadAmount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

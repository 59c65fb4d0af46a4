/*
 * Wraps the add_category_message_item layout, whose root is itself a single TextView, so the
 * binding exposes that same view both as its root and as textName.
 */
package ru.zenrenix.www.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.zenrenix.www.R;

public final class AddCategoryMessageItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView textName;

  private AddCategoryMessageItemBinding(@NonNull TextView rootView, @NonNull TextView textName) {
    this.rootView = rootView;
    this.textName = textName;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static AddCategoryMessageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddCategoryMessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.add_category_message_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddCategoryMessageItemBinding bind(@NonNull View rootView) {
    // With no child lookups there is no missing-id path, so the only check is on rootView itself;
    // a root that is not a TextView fails the cast below with a ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // textName and the root are one object, so changing its text or visibility through either
    // reference affects the same view.
    TextView textName = (TextView) rootView;

    return new AddCategoryMessageItemBinding((TextView) rootView, textName);
  }
}

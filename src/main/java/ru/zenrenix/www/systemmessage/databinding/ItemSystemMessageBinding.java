/*
 * Holds typed references to the two text views of the system-message item layout. inflate never
 * attaches during inflation; it adds the root to the parent afterwards, only when asked. bind
 * looks up each required child by id, and at the first missing one it throws a
 * NullPointerException that names that id's resource.
 */
package ru.zenrenix.www.systemmessage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.zenrenix.www.systemmessage.R;

public final class ItemSystemMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textMessage;

  @NonNull
  public final TextView textTime;

  private ItemSystemMessageBinding(@NonNull LinearLayout rootView, @NonNull TextView textMessage, @NonNull TextView textTime) {
    this.rootView = rootView;
    this.textMessage = textMessage;
    this.textTime = textTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSystemMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated without a parent, so root layout attributes that depend on a parent are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSystemMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_system_message, parent, false);
    if (attachToParent) {
      // attachToParent requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSystemMessageBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a failed lookup breaks out with id set to the view that was not found, so one
    // error path serves every child.
    missingId: {
      id = R.id.text_message;
      TextView textMessage = ViewBindings.findChildViewById(rootView, id);
      if (textMessage == null) {
        break missingId;
      }

      id = R.id.text_time;
      TextView textTime = ViewBindings.findChildViewById(rootView, id);
      if (textTime == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so bind expects a root view of that type.
      return new ItemSystemMessageBinding((LinearLayout) rootView, textMessage, textTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

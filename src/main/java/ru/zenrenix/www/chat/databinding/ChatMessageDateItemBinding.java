/*
 * Binds the date row layout, whose root is itself the single TextView, so rootView and textDate
 * refer to the same view.
 */
package ru.zenrenix.www.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.zenrenix.www.chat.R;

public final class ChatMessageDateItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView textDate;

  private ChatMessageDateItemBinding(@NonNull TextView rootView, @NonNull TextView textDate) {
    this.rootView = rootView;
    this.textDate = textDate;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMessageDateItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatMessageDateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent only for layout params. Attaching happens below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.chat_message_date_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMessageDateItemBinding bind(@NonNull View rootView) {
    // A null root throws NullPointerException with the message rootView before any cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There is no id lookup here. The root is cast directly, and a root that is not a TextView
    // throws ClassCastException.
    TextView textDate = (TextView) rootView;

    return new ChatMessageDateItemBinding((TextView) rootView, textDate);
  }
}

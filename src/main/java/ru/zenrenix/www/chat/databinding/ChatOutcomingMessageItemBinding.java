/*
 * Binds one outgoing chat message row to typed fields. inflate expands
 * R.layout.chat_outcoming_message_item and passes the root to bind, which finds two images, the
 * message container and two text views by id and keeps them with the root ConstraintLayout. It
 * mirrors the incoming row binding but has no opponent text. A missing child stops binding with an
 * exception that names its id.
 */
package ru.zenrenix.www.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zenrenix.www.chat.R;

public final class ChatOutcomingMessageItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageSelect;

  @NonNull
  public final ImageView imageStatus;

  @NonNull
  public final LinearLayout messageLayout;

  @NonNull
  public final TextView textMessage;

  @NonNull
  public final TextView textTime;

  private ChatOutcomingMessageItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageSelect, @NonNull ImageView imageStatus,
      @NonNull LinearLayout messageLayout, @NonNull TextView textMessage,
      @NonNull TextView textTime) {
    this.rootView = rootView;
    this.imageSelect = imageSelect;
    this.imageStatus = imageStatus;
    this.messageLayout = messageLayout;
    this.textMessage = textMessage;
    this.textTime = textTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatOutcomingMessageItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the row stays detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatOutcomingMessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here. The addView below attaches the root
    // and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.chat_outcoming_message_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatOutcomingMessageItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      // Lookups run in this fixed order, so if several children are absent the exception names the
      // earliest, with image_select checked first.
      id = R.id.image_select;
      ImageView imageSelect = ViewBindings.findChildViewById(rootView, id);
      if (imageSelect == null) {
        break missingId;
      }

      id = R.id.image_status;
      ImageView imageStatus = ViewBindings.findChildViewById(rootView, id);
      if (imageStatus == null) {
        break missingId;
      }

      id = R.id.message_layout;
      LinearLayout messageLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageLayout == null) {
        break missingId;
      }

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

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ChatOutcomingMessageItemBinding((ConstraintLayout) rootView, imageSelect,
          imageStatus, messageLayout, textMessage, textTime);
    }
    // id is left at the lookup that failed and becomes the resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

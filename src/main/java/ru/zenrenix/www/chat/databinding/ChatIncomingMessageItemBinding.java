/*
 * Binds one incoming chat message row to typed fields. inflate expands
 * R.layout.chat_incoming_message_item, optionally adds it to a parent, and passes the root to
 * bind. bind looks up six required children (two images, the message container and three text
 * views) and stores them with the root ConstraintLayout. Unlike the outgoing row, this layout also
 * carries text_opponent. Any absent child stops binding with an exception that names its id.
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

public final class ChatIncomingMessageItemBinding implements ViewBinding {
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
  public final TextView textOpponent;

  @NonNull
  public final TextView textTime;

  private ChatIncomingMessageItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageSelect, @NonNull ImageView imageStatus,
      @NonNull LinearLayout messageLayout, @NonNull TextView textMessage,
      @NonNull TextView textOpponent, @NonNull TextView textTime) {
    this.rootView = rootView;
    this.imageSelect = imageSelect;
    this.imageStatus = imageStatus;
    this.messageLayout = messageLayout;
    this.textMessage = textMessage;
    this.textOpponent = textOpponent;
    this.textTime = textTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatIncomingMessageItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the row gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatIncomingMessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater. The root is added by the addView below, which
    // requires a non-null parent when attaching.
    View root = inflater.inflate(R.layout.chat_incoming_message_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatIncomingMessageItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      // The first child found missing in this order, starting with image_select, is the one named
      // in the exception.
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

      // text_opponent is required here, so an incoming row layout without it cannot be bound.
      id = R.id.text_opponent;
      TextView textOpponent = ViewBindings.findChildViewById(rootView, id);
      if (textOpponent == null) {
        break missingId;
      }

      id = R.id.text_time;
      TextView textTime = ViewBindings.findChildViewById(rootView, id);
      if (textTime == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ChatIncomingMessageItemBinding((ConstraintLayout) rootView, imageSelect,
          imageStatus, messageLayout, textMessage, textOpponent, textTime);
    }
    // id holds the lookup that failed, and it is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

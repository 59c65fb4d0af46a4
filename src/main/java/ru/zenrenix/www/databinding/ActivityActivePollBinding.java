/*
 * Gives typed access to the views of R.layout.activity_active_poll: the send button, comment
 * field, list, message text and toolbar are found once and kept as final fields. Both inflate
 * overloads go through bind, the one place that resolves ids. bind either returns a complete
 * binding or throws, so no field is ever null.
 */
package ru.zenrenix.www.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.MaterialToolbar;
import ru.zenrenix.www.R;

public final class ActivityActivePollBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonSend;

  @NonNull
  public final EditText editTextComment;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final TextView textMessage;

  @NonNull
  public final MaterialToolbar toolbar;

  private ActivityActivePollBinding(@NonNull LinearLayout rootView, @NonNull Button buttonSend, @NonNull EditText editTextComment, @NonNull RecyclerView recyclerview, @NonNull TextView textMessage, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.buttonSend = buttonSend;
    this.editTextComment = editTextComment;
    this.recyclerview = recyclerview;
    this.textMessage = textMessage;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityActivePollBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActivePollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attach set to false, so the parent only supplies layout
    // parameters, and it is added by hand afterwards. attachToParent true with a null parent
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_active_poll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityActivePollBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes id before searching, so when the labelled block is left, id names the
    // first absent view.
    missingId: {
      id = R.id.button_send;
      // findChildViewById searches the views below rootView, not rootView itself, and returns null
      // for an absent id.
      Button buttonSend = ViewBindings.findChildViewById(rootView, id);
      if (buttonSend == null) {
        break missingId;
      }

      id = R.id.edit_text_comment;
      EditText editTextComment = ViewBindings.findChildViewById(rootView, id);
      if (editTextComment == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.text_message;
      TextView textMessage = ViewBindings.findChildViewById(rootView, id);
      if (textMessage == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayout; any other root throws ClassCastException here.
      return new ActivityActivePollBinding((LinearLayout) rootView, buttonSend, editTextComment, recyclerview, textMessage, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name, for instance ru.zenrenix.www:id/toolbar.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of the activity_fcm_message layout to typed fields. inflate builds the layout
 * and hands its root to bind. bind looks up each required child by id and builds the binding only
 * if all five are found. The root must be a LinearLayout, because bind casts it to one.
 */
package ru.zenrenix.www.firebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.MaterialToolbar;
import ru.zenrenix.www.firebase.R;

public final class ActivityFcmMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonStartApp;

  @NonNull
  public final TextView textDate;

  @NonNull
  public final TextView textMessage;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final MaterialToolbar toolbar;

  private ActivityFcmMessageBinding(@NonNull LinearLayout rootView, @NonNull Button buttonStartApp, @NonNull TextView textDate, @NonNull TextView textMessage, @NonNull TextView textTitle, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.buttonStartApp = buttonStartApp;
    this.textDate = textDate;
    this.textMessage = textMessage;
    this.textTitle = textTitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFcmMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFcmMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and attached below, so the View returned is the
    // layout root itself and not the parent.
    View root = inflater.inflate(R.layout.activity_fcm_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFcmMessageBinding bind(@NonNull View rootView) {
    // id holds the id looked up last, so after a break it names the view that was missing.
    int id;
    // Labeled block: any break jumps past the return straight to the error path.
    missingId: {
      id = R.id.button_start_app;
      Button buttonStartApp = ViewBindings.findChildViewById(rootView, id);
      if (buttonStartApp == null) {
        break missingId;
      }

      id = R.id.text_date;
      TextView textDate = ViewBindings.findChildViewById(rootView, id);
      if (textDate == null) {
        break missingId;
      }

      id = R.id.text_message;
      TextView textMessage = ViewBindings.findChildViewById(rootView, id);
      if (textMessage == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityFcmMessageBinding((LinearLayout) rootView, buttonStartApp, textDate, textMessage, textTitle, toolbar);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the exception
    // message names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

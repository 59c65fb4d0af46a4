/*
 * Holds typed references to the splash layout's root and its three required children: a
 * permissions button, an inner linear layout and a permissions text. Callers either inflate the
 * layout through an inflate method or pass an existing view to bind. Both paths end in bind, which
 * looks each child up by ID and builds the instance only when all three are found.
 */
package ru.zenrenix.www.databinding;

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
import ru.zenrenix.www.R;

/**
 * View binding of activity_splash.xml.
 */
public final class ActivitySplashBinding implements ViewBinding {
  /**
   * The inflated root itself, which getRoot returns so the caller can place it on screen.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonGetPermissions;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView textPermissions;

  private ActivitySplashBinding(@NonNull LinearLayout rootView, @NonNull Button buttonGetPermissions, @NonNull LinearLayout linearLayout, @NonNull TextView textPermissions) {
    this.rootView = rootView;
    this.buttonGetPermissions = buttonGetPermissions;
    this.linearLayout = linearLayout;
    this.textPermissions = textPermissions;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, while the parent still supplies layout
    // params. Attaching, when asked for, is done by addView, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // id holds the ID being looked up, so after a break it names the first child that was not
    // found.
    int id;
    missingId: {
      id = R.id.button_get_permissions;
      Button buttonGetPermissions = ViewBindings.findChildViewById(rootView, id);
      if (buttonGetPermissions == null) {
        break missingId;
      }

      id = R.id.linear_layout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.text_permissions;
      TextView textPermissions = ViewBindings.findChildViewById(rootView, id);
      if (textPermissions == null) {
        break missingId;
      }

      return new ActivitySplashBinding((LinearLayout) rootView, buttonGetPermissions, linearLayout, textPermissions);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

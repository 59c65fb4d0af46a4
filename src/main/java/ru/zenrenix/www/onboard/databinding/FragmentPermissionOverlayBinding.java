/*
 * Holds typed references to the switch-on, skip and Next buttons of the overlay permission layout,
 * whose root is a LinearLayout. Both inflate overloads end in bind, which checks the buttons in
 * that order and throws on the first one absent, so a binding is returned only when all three
 * exist.
 */
package ru.zenrenix.www.onboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.zenrenix.www.onboard.R;

/**
 * View binding of fragment_permission_overlay.xml.
 */
public final class FragmentPermissionOverlayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonSwitchOn;

  @NonNull
  public final Button buttonSkip;

  @NonNull
  public final Button buttonNext;

  private FragmentPermissionOverlayBinding(@NonNull LinearLayout rootView, @NonNull Button buttonSwitchOn, @NonNull Button buttonSkip, @NonNull Button buttonNext) {
    this.rootView = rootView;
    this.buttonSwitchOn = buttonSwitchOn;
    this.buttonSkip = buttonSkip;
    this.buttonNext = buttonNext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPermissionOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPermissionOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind sees the layout's own root; adding it to the parent afterwards
    // requires a parent to be passed.
    View root = inflater.inflate(R.layout.fragment_permission_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPermissionOverlayBinding bind(@NonNull View rootView) {
    // Holds the last id tried, so the error below names the button where binding stopped.
    int id;
    missingId: {
      id = R.id.button_switch_on;
      Button buttonSwitchOn = ViewBindings.findChildViewById(rootView, id);
      if (buttonSwitchOn == null) {
        break missingId;
      }

      id = R.id.button_skip;
      Button buttonSkip = ViewBindings.findChildViewById(rootView, id);
      if (buttonSkip == null) {
        break missingId;
      }

      id = R.id.button_next;
      Button buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      // Casts the root to LinearLayout; a different root type throws ClassCastException.
      return new FragmentPermissionOverlayBinding((LinearLayout) rootView, buttonSwitchOn, buttonSkip, buttonNext);
    }
    // For example, when button_switch_on is absent, the later lookups never run and the message
    // names button_switch_on.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

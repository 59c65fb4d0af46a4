/*
 * Holds typed references to the welcome text and Enter button of the driver welcome layout, whose
 * root is a LinearLayout. Both inflate overloads end in bind, which looks up the text first and
 * the button second, and throws naming the first one absent, so a returned binding holds both.
 */
package ru.zenrenix.www.onboard.databinding;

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
import ru.zenrenix.www.onboard.R;

/**
 * View binding of fragment_driver_welcome.xml.
 */
public final class FragmentDriverWelcomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textWelcome;

  @NonNull
  public final Button buttonEnter;

  private FragmentDriverWelcomeBinding(@NonNull LinearLayout rootView, @NonNull TextView textWelcome, @NonNull Button buttonEnter) {
    this.rootView = rootView;
    this.textWelcome = textWelcome;
    this.buttonEnter = buttonEnter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDriverWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDriverWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that root is the layout root and not the parent; it is added by hand
    // only when asked, which then needs a parent.
    View root = inflater.inflate(R.layout.fragment_driver_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDriverWelcomeBinding bind(@NonNull View rootView) {
    // Holds the id of the latest lookup, so the error names the view that stopped binding.
    int id;
    missingId: {
      id = R.id.text_welcome;
      TextView textWelcome = ViewBindings.findChildViewById(rootView, id);
      if (textWelcome == null) {
        break missingId;
      }

      id = R.id.button_enter;
      Button buttonEnter = ViewBindings.findChildViewById(rootView, id);
      if (buttonEnter == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root; any other type throws ClassCastException.
      return new FragmentDriverWelcomeBinding((LinearLayout) rootView, textWelcome, buttonEnter);
    }
    // For example, with text_welcome found and button_enter absent, the message names button_enter
    // in full package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

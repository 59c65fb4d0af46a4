/*
 * Holds typed references to the views of the activity_main layout: a root LinearLayout, a
 * FrameLayout container, a StackTextView, a MainNavigationPanel and a StateView. Callers either
 * inflate the layout through one of the inflate overloads or wrap an already inflated view with
 * bind. Both paths end in bind, which looks up each required child once and throws as soon as one
 * is absent. The resulting object is immutable, so the view references stay fixed for its
 * lifetime.
 */
package ru.zenrenix.www.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zenrenix.www.R;
import ru.zenrenix.www.core.presentation.view.StackTextView;
import ru.zenrenix.www.view.MainNavigationPanel;
import ru.zenrenix.www.view.StateView;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final StackTextView mainActivityStackTextView;

  @NonNull
  public final MainNavigationPanel navPanel;

  @NonNull
  public final StateView state;

  private ActivityMainBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout fragmentContainer, @NonNull StackTextView mainActivityStackTextView,
      @NonNull MainNavigationPanel navPanel, @NonNull StateView state) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.mainActivityStackTextView = mainActivityStackTextView;
    this.navPanel = navPanel;
    this.state = state;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for it, while attaching is left
    // to the addView call below; when attachToParent is true the parent must not be null.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so a break leaves id naming the first missing
    // view; e.g. if only nav_panel is absent, id equals R.id.nav_panel and the message ends with
    // its resource name, such as ru.zenrenix.www:id/nav_panel.
    missingId: {
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.main_activity_stack_text_view;
      StackTextView mainActivityStackTextView = ViewBindings.findChildViewById(rootView, id);
      if (mainActivityStackTextView == null) {
        break missingId;
      }

      id = R.id.nav_panel;
      MainNavigationPanel navPanel = ViewBindings.findChildViewById(rootView, id);
      if (navPanel == null) {
        break missingId;
      }

      id = R.id.state;
      StateView state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      return new ActivityMainBinding((LinearLayout) rootView, fragmentContainer,
          mainActivityStackTextView, navPanel, state);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

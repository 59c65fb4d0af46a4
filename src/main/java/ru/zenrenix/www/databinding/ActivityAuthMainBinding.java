/*
 * Binds the auth main layout, rooted at a ConstraintLayout, to five typed fields: two image
 * buttons, a fragment container, a progress bar and a scroll view. inflate() creates the layout
 * from R.layout.activity_auth_main and passes its root to bind(), which resolves each child id in
 * a fixed order. The object exists only when all five are found; otherwise a NullPointerException
 * names the first missing resource.
 */
package ru.zenrenix.www.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zenrenix.www.R;

public final class ActivityAuthMainBinding implements ViewBinding {
  /**
   * Root view returned by getRoot(); the other fields are its descendants, found by id.
   */
  private final ConstraintLayout rootView;

  public final AppCompatImageView buttonPhone;

  public final AppCompatImageView buttonSettings;

  public final FrameLayout fragmentContainer;

  public final ProgressBar progressBar;

  public final NestedScrollView scrollFragment;

  private ActivityAuthMainBinding(ConstraintLayout rootView,
      AppCompatImageView buttonPhone, AppCompatImageView buttonSettings,
      FrameLayout fragmentContainer, ProgressBar progressBar,
      NestedScrollView scrollFragment) {
    this.rootView = rootView;
    this.buttonPhone = buttonPhone;
    this.buttonSettings = buttonSettings;
    this.fragmentContainer = fragmentContainer;
    this.progressBar = progressBar;
    this.scrollFragment = scrollFragment;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityAuthMainBinding inflate(LayoutInflater inflater) {
    // Shortcut with no parent and no attachment; the caller places the returned root itself.
    return inflate(inflater, null, false);
  }

  public static ActivityAuthMainBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to inflate, so the returned view is always the layout's own
    // root and not the parent.
    View root = inflater.inflate(R.layout.activity_auth_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityAuthMainBinding bind(View rootView) {
    int id;
    // Each lookup is checked before the next one, so the error reports the earliest missing id in
    // this order: button_phone, button_settings, fragment_container, progress_bar,
    // scroll_fragment.
    missingId: {
      id = R.id.button_phone;
      AppCompatImageView buttonPhone = ViewBindings.findChildViewById(rootView, id);
      if (buttonPhone == null) {
        break missingId;
      }

      id = R.id.button_settings;
      AppCompatImageView buttonSettings = ViewBindings.findChildViewById(rootView, id);
      if (buttonSettings == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.scroll_fragment;
      NestedScrollView scrollFragment = ViewBindings.findChildViewById(rootView, id);
      if (scrollFragment == null) {
        break missingId;
      }

      return new ActivityAuthMainBinding((ConstraintLayout) rootView, buttonPhone, buttonSettings,
          fragmentContainer, progressBar, scrollFragment);
    }
    // id still holds the value from the failing step, because it is overwritten only on the way to
    // the next lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the card's web confirmation screen: toolbar, progress bar and web view. inflate builds the
 * layout and passes the root to bind, which finds the three views by id in that order and throws,
 * naming the first one absent. The private constructor sets each field once, so every field of a
 * built binding is non-null.
 */
package ru.zenrenix.www.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import ru.zenrenix.www.account.R;

/**
 * Binds the bank page of a new card: toolbar, progress and web view.
 */
public final class FragmentAddBankCardWebConfirmationBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so a layout with another root type fails with
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final WebView webView;

  /**
   * Called only from bind, once all three views are found.
   */
  private FragmentAddBankCardWebConfirmationBinding(@NonNull LinearLayout rootView, @NonNull MaterialToolbar toolbar, @NonNull ProgressBar progressBar, @NonNull WebView webView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.progressBar = progressBar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddBankCardWebConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddBankCardWebConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to inflate, so bind always gets the layout root rather than the
    // parent.
    View root = inflater.inflate(R.layout.fragment_add_bank_card_web_confirmation, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddBankCardWebConfirmationBinding bind(@NonNull View rootView) {
    // On the first missing required view, break out and report its ID.
    int id;
    missingId: {
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // progress_bar is looked up after toolbar, so when both are absent the message names
      // toolbar.
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new FragmentAddBankCardWebConfirmationBinding((LinearLayout) rootView, toolbar, progressBar, webView);
    }
    // Example: a missing web_view leaves id at R.id.web_view, which getResourceName turns into its
    // package:id/web_view name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

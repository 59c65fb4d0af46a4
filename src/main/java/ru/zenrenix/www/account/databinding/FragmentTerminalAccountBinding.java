/*
 * Binds the fragment_terminal_account layout, which holds a toolbar and a RecyclerView. Either
 * inflate path inflates without attaching, adds the root to the parent only on request, and hands
 * it to bind. bind requires both views in the order toolbar, then list. It reports the first
 * missing one by resource name, and it requires the root to be a LinearLayout.
 */
package ru.zenrenix.www.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import ru.zenrenix.www.account.R;

/**
 * Binds the terminal accounts screen: toolbar and list.
 */
public final class FragmentTerminalAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * The list view. Its adapter and contents are left to callers, since this class only locates it.
   */
  @NonNull
  public final RecyclerView recyclerView;

  private FragmentTerminalAccountBinding(@NonNull LinearLayout rootView, @NonNull MaterialToolbar toolbar, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTerminalAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTerminalAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps attachment under the explicit flag. A non-null parent still lends
    // its layout params to the root.
    View root = inflater.inflate(R.layout.fragment_terminal_account, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent cannot succeed here, so the flag needs a real
      // container.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTerminalAccountBinding bind(@NonNull View rootView) {
    // On the first missing required view, break out and report its ID.
    int id;
    // id is updated before each lookup so that the code after the block knows which view failed.
    missingId: {
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Reached only with both views found. The cast can still fail if the root is not a
      // LinearLayout.
      return new FragmentTerminalAccountBinding((LinearLayout) rootView, toolbar, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views surface as NullPointerException with the resource name, not as a null field
    // later on.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Connects the four required children of the fragment_home layout to typed fields. The root is a
 * RelativeLayout. The inflate overloads build the tree and hand it to bind, and bind can also take
 * a root inflated elsewhere. bind looks up the card, the container, the navigation panel and the
 * top view in that order. It builds the binding only if all four are found and throws at the first
 * one that is missing.
 */
package ru.zenrenix.www.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zenrenix.www.R;
import ru.zenrenix.www.view.AnimLongClickView;
import ru.zenrenix.www.view.HomeNavigationPanel;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardViewNav;

  /**
   * fragmentHomeContainer is a FrameLayout, and bind requires it to be present in the layout.
   */
  @NonNull
  public final FrameLayout fragmentHomeContainer;

  @NonNull
  public final HomeNavigationPanel navPanel;

  @NonNull
  public final AnimLongClickView topmostView;

  /**
   * Private, so every instance passes through bind's null checks first.
   */
  private FragmentHomeBinding(@NonNull RelativeLayout rootView, @NonNull CardView cardViewNav,
      @NonNull FrameLayout fragmentHomeContainer, @NonNull HomeNavigationPanel navPanel,
      @NonNull AnimLongClickView topmostView) {
    this.rootView = rootView;
    this.cardViewNav = cardViewNav;
    this.fragmentHomeContainer = fragmentHomeContainer;
    this.navPanel = navPanel;
    this.topmostView = topmostView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container layout parameters and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always off in the inflate call, so the returned view is the layout root. Any
    // attaching happens through the explicit addView below.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID kept for the error message.
    int id;
    // Each lookup sets id before searching, so a break leaves id on the first child that was not
    // found.
    missingId: {
      id = R.id.cardViewNav;
      CardView cardViewNav = ViewBindings.findChildViewById(rootView, id);
      if (cardViewNav == null) {
        break missingId;
      }

      id = R.id.fragment_home_container;
      FrameLayout fragmentHomeContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeContainer == null) {
        break missingId;
      }

      id = R.id.nav_panel;
      HomeNavigationPanel navPanel = ViewBindings.findChildViewById(rootView, id);
      if (navPanel == null) {
        break missingId;
      }

      id = R.id.topmostView;
      AnimLongClickView topmostView = ViewBindings.findChildViewById(rootView, id);
      if (topmostView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout, or it fails with
      // ClassCastException.
      return new FragmentHomeBinding((RelativeLayout) rootView, cardViewNav, fragmentHomeContainer,
          navPanel, topmostView);
    }
    // Reached only through a break. The resource name of the missing ID is put into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

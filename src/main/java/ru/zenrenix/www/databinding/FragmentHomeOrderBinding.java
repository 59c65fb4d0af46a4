/*
 * Connects the four required children of the fragment_home_order layout to typed fields under a
 * RelativeLayout root. The inflate methods inflate the layout and call bind. bind finds the card,
 * the container, the navigation panel and the top view, and only then calls the private
 * constructor. The first child that cannot be found stops bind with an exception naming its
 * resource ID.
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
import ru.zenrenix.www.view.OrderHomeNavigationPanel;

public final class FragmentHomeOrderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardview;

  @NonNull
  public final FrameLayout fragmentOrderHomeContainer;

  /**
   * Uses the same R.id.nav_panel ID as FragmentHomeBinding but expects an
   * OrderHomeNavigationPanel. The type is fixed by this layout, not by the ID.
   */
  @NonNull
  public final OrderHomeNavigationPanel navPanel;

  @NonNull
  public final AnimLongClickView topmostView;

  /**
   * Only bind calls this, after it has found and type-checked all four children.
   */
  private FragmentHomeOrderBinding(@NonNull RelativeLayout rootView, @NonNull CardView cardview,
      @NonNull FrameLayout fragmentOrderHomeContainer,
      @NonNull OrderHomeNavigationPanel navPanel, @NonNull AnimLongClickView topmostView) {
    this.rootView = rootView;
    this.cardview = cardview;
    this.fragmentOrderHomeContainer = fragmentOrderHomeContainer;
    this.navPanel = navPanel;
    this.topmostView = topmostView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout parameters from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the result is always the layout root. If attachToParent is
    // set, addView attaches it to the parent.
    View root = inflater.inflate(R.layout.fragment_home_order, parent, false);
    // attachToParent true with a null parent calls addView on null, so attaching needs a real
    // container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeOrderBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID kept for the error message.
    int id;
    missingId: {
      id = R.id.cardview;
      CardView cardview = ViewBindings.findChildViewById(rootView, id);
      if (cardview == null) {
        break missingId;
      }

      // The lookup result is assigned to FrameLayout, so the layout element with this ID must be a
      // FrameLayout or a subclass of it.
      id = R.id.fragment_order_home_container;
      FrameLayout fragmentOrderHomeContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentOrderHomeContainer == null) {
        break missingId;
      }

      id = R.id.nav_panel;
      OrderHomeNavigationPanel navPanel = ViewBindings.findChildViewById(rootView, id);
      if (navPanel == null) {
        break missingId;
      }

      id = R.id.topmostView;
      AnimLongClickView topmostView = ViewBindings.findChildViewById(rootView, id);
      if (topmostView == null) {
        break missingId;
      }

      // The cast needs the layout root to be a RelativeLayout.
      return new FragmentHomeOrderBinding((RelativeLayout) rootView, cardview,
          fragmentOrderHomeContainer, navPanel, topmostView);
    }
    // id still holds the ID whose lookup returned null. Its resource name is put into the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Connects the fragment_menu_profile layout, whose FrameLayout root holds one child with the
 * profile_panel ID. bind finds that child and binds it in turn with MenuDriverProfileBinding. The
 * resulting binding is kept as the single field, next to the root.
 */
package ru.zenrenix.www.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zenrenix.www.R;

public final class FragmentMenuProfileBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * profilePanel is a binding object, not a view. Its own fields give access to the views of the
   * nested panel.
   */
  @NonNull
  public final MenuDriverProfileBinding profilePanel;

  private FragmentMenuProfileBinding(@NonNull FrameLayout rootView,
      @NonNull MenuDriverProfileBinding profilePanel) {
    this.rootView = rootView;
    this.profilePanel = profilePanel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMenuProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMenuProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_menu_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMenuProfileBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID kept for the error message.
    int id;
    missingId: {
      id = R.id.profile_panel;
      // The lookup is typed only as View, because the nested binding's bind checks the panel's
      // actual contents.
      View profilePanel = ViewBindings.findChildViewById(rootView, id);
      if (profilePanel == null) {
        break missingId;
      }
      // Any failure inside the nested bind belongs to MenuDriverProfileBinding and is not turned
      // into this method's missing-ID message.
      MenuDriverProfileBinding binding_profilePanel = MenuDriverProfileBinding.bind(profilePanel);

      // The cast needs the layout root to be a FrameLayout.
      return new FragmentMenuProfileBinding((FrameLayout) rootView, binding_profilePanel);
    }
    // Reached only when profile_panel itself is absent. The exception names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
